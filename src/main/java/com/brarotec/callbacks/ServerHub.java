package com.brarotec.callbacks;

import com.badlogic.gdx.utils.Logger;
import com.brarotec.server.ResponseCallback;

/**
 * <p>Canal de comunicacion con el servidor.</p>
 */
public final class ServerHub {

	/**
	 * <p>
	 * Constante para imprimir logs a consola.
	 * </p>
	 */
	final Logger logger = new Logger(getClass().getName(),
			Logger.DEBUG);

	/**
	 * <p>
	 * Respuesta de envio de morenda al server
	 * </p>
	 */
	public ResponseCallback coinCallback;

	/**
	 * <p>
	 * Constructor de la clase.
	 * </p>
	 *
	 */
	public ServerHub() {
		// The callback keeps this hub as its owner and logs through this hub's logger.
		coinCallback = new CoinSendCallback(this);
	}
}
