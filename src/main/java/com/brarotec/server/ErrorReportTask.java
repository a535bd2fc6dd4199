package com.brarotec.server;

import com.badlogic.gdx.utils.StringBuilder;
import com.brarotec.loteriagame.scenes.LoteriaGame;

import java.util.HashMap;
import java.util.Map;

final class ErrorReportTask implements Runnable {
	private Exception exception;
	private LoteriaGame scene;

	ErrorReportTask(Exception exception, LoteriaGame scene) {
		this.exception = exception;
		this.scene = scene;
	}

	/**
	 * Builds a text report of the exception and posts it along with the device brand and model.
	 */
	public final void run() {
		try {
			StringBuilder prev = new StringBuilder(0);
			prev.append(this.exception.toString());
			prev.append("\nmessage: " + this.exception.getMessage());
			prev.append("\ncause: " + this.exception.getCause());
			// At most 51 frames are written (indices 0 to 50).
			for (int i = 0; (i < this.exception.getStackTrace().length)
					&& (i <= 50); i++) {
				prev.append("\nat "
						+ this.exception.getStackTrace()[i].toString());
			}
			// Keep the report within 5000 characters
			if (prev.length > 5000) {
				String str = prev.substring(0, 5000);
				prev.delete(0, prev.length);
				prev.append(str);
			}

			// Every outcome is ignored, so a failed report is neither retried nor reported again.
			ResponseCallback errorReportCallback = new NullResponseCallback(this);
			Map params = new HashMap(1);
			params.put("origen", "Mobile");
			params.put("mensaje", prev.toString());
			// If the device lookup throws, both fields become the text "null" and the report is
			// still sent.
			try {
				params.put("marca", this.scene.getMessenger().getDevice().getNombre());
				params.put("modelo",
						this.scene.getMessenger().getDevice().getVersion());
			} catch (Exception e) {
				params.put("marca", "null");
				params.put("modelo", "null");
			}
			ServerClient.post("notificaError.php", errorReportCallback, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
