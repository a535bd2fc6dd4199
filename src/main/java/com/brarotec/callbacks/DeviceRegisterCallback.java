package com.brarotec.callbacks;

import com.brarotec.server.ResponseCallback;

/**
 * <p>Despacha las respuestas del registro del device en el servidor.</p>
 * 
 *
 */
final class DeviceRegisterCallback implements ResponseCallback {
	/** Instancia que recibe las respuestas. */
	private ServerCallbacks owner;

	/**
	 * <p>Constructor de la clase.</p>
	 * 
	 * @param owner
	 *            El ServerCallbacks del juego.
	 */
	DeviceRegisterCallback(final ServerCallbacks owner) {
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
	public void onResult(String result) {
		owner.logger.info("Response after register device in server: " + result);
		// A null or empty reply leaves the stored id untouched. Any other text is stored as is.
		if (result != null && result.length() > 0) {
			owner.game.getDatabase().setGoogleCloudMessageId(result);
			owner.logger.info("to save DeviceGoogleCloudMsgId.");
			// The id is set first so that save() persists it.
			owner.game.getDatabase().save();
		}
		
	}

	@Override
	public boolean isEnabled() {
		return false;
	}
}
