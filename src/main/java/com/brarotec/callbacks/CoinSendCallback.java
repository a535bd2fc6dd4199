package com.brarotec.callbacks;

import com.brarotec.server.ResponseCallback;

/**
 * <p>
 * Despacha las respuestas del envio de monedas al servidor.
 * </p>
 * 
 */
final class CoinSendCallback implements ResponseCallback {
	/**
	 * <p>
	 * Instancia que recibe las respuestas.
	 * </p>
	 */
	private ServerHub owner;

	/**
	 * <p>
	 * Constructor de la clase.
	 * </p>
	 * 
	 * @param owner
	 *            El ServerHub del juego.
	 */
	CoinSendCallback(final ServerHub owner) {
		this.owner = owner;
	}

	@Override
	public String getErrorMessage() {
		return null;
	}

	@Override
	public void onFailure() {
		this.owner.logger.info("Error enviando las monedas el servidor");
	}

	@Override
	public boolean isEnabled() {
		return false;
	}

	@Override
	public void onResult(String result) {
		try {
			this.owner.logger.info("Respuesta: " + result);
			// Only the exact text "OK" counts as success. Null, a different case or any other
			// reply is logged as an error.
			if ("OK".equals(result)) {
				this.owner.logger.info("Monedas enviadas al server");
			} else {
				this.owner.logger.info("Error enviando las monedas el servidor: " + result);
			}
		} catch (Exception e) {
			// Exceptions are printed and swallowed, so this handler never throws to its caller.
			e.printStackTrace();
		}

	}
}
