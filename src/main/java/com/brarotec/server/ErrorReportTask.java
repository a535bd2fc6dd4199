/*
 * Sends one exception to the server's error script. run builds text from the exception's toString,
 * message, cause and stack frames, cuts it to 5000 characters, adds the device brand and model,
 * and posts it through ServerClient.post with a callback that ignores the reply. Any failure while
 * reporting is only printed.
 */
package com.brarotec.server;

import com.badlogic.gdx.utils.StringBuilder;
import com.brarotec.loteriagame.scenes.LoteriaGame;

import java.util.HashMap;
import java.util.Map;

final class ErrorReportTask implements Runnable {
	private Exception exception;
	private LoteriaGame game;

	ErrorReportTask(Exception exception, LoteriaGame game) {
		this.exception = exception;
		this.game = game;
	}

	public final void run() {
		try {
			StringBuilder report = new StringBuilder(0);
			report.append(this.exception.toString());
			report.append("\nmessage: " + this.exception.getMessage());
			report.append("\ncause: " + this.exception.getCause());
			// The i <= 50 bound admits frames 0 through 50, so at most 51 frames are listed.
			for (int i = 0; (i < this.exception.getStackTrace().length)
					&& (i <= 50); i++) {
				report.append("\nat "
						+ this.exception.getStackTrace()[i].toString());
			}
			// Keep the report within 5000 characters
			if (report.length > 5000) {
				String str = report.substring(0, 5000);
				report.delete(0, report.length);
				report.append(str);
			}

			ResponseCallback errorReportCallback = new NullResponseCallback(this);
			Map params = new HashMap(1);
			params.put("origen", "Mobile");
			params.put("mensaje", report.toString());
			try {
				params.put("marca", this.game.getMessenger().getDevice().getNombre());
				params.put("modelo",
						this.game.getMessenger().getDevice().getVersion());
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
