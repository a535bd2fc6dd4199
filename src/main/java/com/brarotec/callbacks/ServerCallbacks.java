package com.brarotec.callbacks;

import com.badlogic.gdx.utils.Logger;
import com.brarotec.loteriagame.scenes.LoteriaGame;
import com.brarotec.server.ResponseCallback;

/**
 * <p>Canal de comunicacion con el servidor.</p>
 */
public final class ServerCallbacks {
	/** Instancia del juego. */
	LoteriaGame game;

	/**
	 * <p>main logger.</p>
	 */
	final Logger logger = new Logger(getClass().getName(), Logger.DEBUG);

	/** Respuesta del registro del device en el servidor. */
	public ResponseCallback deviceRegisterCallback;
	/** Respuesta de la sincronizacion del usuario con el servidor. */
	public ResponseCallback userSyncCallback;
	/** Respuesta del servidor despues de registrar una nueva bitacora. */
	public ResponseCallback bitacoraCallback;

	/**
	 * <p>Constructor de la clase.</p>
	 * 
	 * @param theGame Referencia a la instancia principal del juego.
	 */
	public ServerCallbacks(final LoteriaGame theGame) {
		deviceRegisterCallback = new DeviceRegisterCallback(this);
		userSyncCallback = new UserSyncCallback(this);
		bitacoraCallback = new BitacoraCallback(this);
		// The callbacks read owner.game only inside their handlers. Since none runs before this
		// constructor returns, assigning it last is enough.
		game = theGame;
	}
}
