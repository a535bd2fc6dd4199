package com.brarotec.callbacks;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.brarotec.server.ServerClient;
import com.brarotec.server.ResponseCallback;

/**
 * <p>Actualizacion de la bitacora para el servidor.</p>
 * 
 * <p>Despacha las respuestas del registro de la bitacora del usuario.</p>
 *
 */
final class BitacoraCallback implements ResponseCallback {
	/** Instancia que recibe las respuestas. */
	private ServerCallbacks owner;

	/**
	 * Constructor de la clase.
	 * @param owner Instancia que escucha la respuesta.
	 */
	BitacoraCallback(final ServerCallbacks owner) {
		this.owner = owner;
	}

	@Override
	public String getErrorMessage() {
		return null;
	}

	@Override
	public void onFailure() {
		
	}

	@Override
	public boolean isEnabled() {
		return false;
	}

	@Override
	public void onResult(String result) {
		owner.logger.info("********callback.respBitacora.onCompleted result: " + result);
		try {
			owner.logger.info("SGM: Respuesta: " + result);
			// Only the exact text "OK" records today's date. Anything else, including null, is
			// only logged.
			if ("OK".equals(result)) {

				String todayDate;
				// The pattern uses the default time zone, so the stored day follows the device
				// clock.
				SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd");
				todayDate = formatDate.format(new Date());
				owner.game.getDatabase().clearBitacora(todayDate);
				owner.game.getDatabase().save();
			}
			else {// error server
				owner.logger.info("Error en bitacora: " + result);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure while formatting or saving is printed and reported, not rethrown.
			ServerClient.reportError(owner.game, e);
		}
		
	}
}
