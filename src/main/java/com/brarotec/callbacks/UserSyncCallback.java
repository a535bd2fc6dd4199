package com.brarotec.callbacks;

import android.text.TextUtils;

import com.badlogic.gdx.utils.Json;
import com.brarotec.loteriagame.Challenger;
import com.brarotec.server.ServerClient;
import com.brarotec.server.ResponseCallback;

/**
 * <p>Despacha las respuestas del registro de un nuevo usuario.</p>
 * <p>Sincronizacion de informacion local con el servidor.</p> 
 */
final class UserSyncCallback implements ResponseCallback {
	private ServerCallbacks owner;
	
	UserSyncCallback(ServerCallbacks owner) {
		this.owner = owner;
	}

	@Override
	public String getErrorMessage() {
		return null;
	}

	@Override
	public void onFailure() {
		owner.logger.error("fallo la sincroniza");
	}

	@Override
	public boolean isEnabled() {
		return false;
	}

	@Override
	public void onResult(String result) {
		StringBuffer bufferTool = new StringBuffer();
		Challenger challenger;
		owner.logger.info("********callback.onCompleted sync user info result: " + result);
		Json jsonClient = new Json();
		try {
			jsonClient = new Json();
			challenger = jsonClient.fromJson(Challenger.class, result);
			owner.logger.info("********challenger id:" + challenger.getId());
			owner.logger.info(bufferTool.delete(0, bufferTool.length())
					.append("TERMINA CONEXION idUsuario:")
					.append(challenger.getId())
					.append(" moneyUserServer: ").append(challenger.getMoney())
					.toString());

			// Besides being non-empty, the id must parse to a nonzero long. "0" changes nothing,
			// and non-numeric text throws into the catch below.
			if (challenger != null
					&& !TextUtils.isEmpty(challenger.getId())
					&& Long.parseLong(challenger.getId()) != 0L) { // hay informaacion
				// CambiarID del usuario por el que proporiciuono el servidor.
				owner.logger.info("Estableciendo el nuevo id del usuario");
				// The opponents map is keyed by player id. The player is removed under the old id
				// and re-added under the new one, so moving the setId call would leave a stale
				// key.
				owner.game.getOpponents().remove(
						owner.game.getHumanPlayer().getId());
				owner.game.getHumanPlayer()
						.setId(challenger.getId());
				owner.game.getOpponents().put(
						owner.game.getHumanPlayer().getId(),
						owner.game.getHumanPlayer());

				owner.logger.info(bufferTool.delete(0, bufferTool.length())
						.append("actualiza idUsuario").toString());

				owner.game.getDatabase().setLoginId(
						Integer.parseInt(challenger.getId()));

				// actualizar dinero del usuario del servidor
				if (challenger.getMoney() > 200L) {
					owner.logger.info(bufferTool
							.delete(0, bufferTool.length())
							.append("Monedas en el server: ")
							.append(challenger.getMoney()).toString());
					// sincronizar dinero con el servidor
					owner.game.getHumanPlayer().setMoney(
							challenger.getMoney());
				} else { // dinero de servidor es menor
					// A server balance of 200 or less, for example 150, is replaced by a fixed
					// 1000. Above 200, for example 350, the server value is kept.
					owner.game.getHumanPlayer().setMoney(1000L);
				}
				// User and money are written before the sync flag is set, and save() then persists
				// all three.
				owner.game.getDatabase().markEmailsUpdated();
				owner.game.getDatabase().markDevicesUpdated();
				owner.game.getDatabase().setSynced(true);

				// actualiza en la base de datos
				owner.game.getDatabase().save();

				// actualiza en el preference de oponentes
				owner.game.getPrefs().putString("oponentes",
						jsonClient.toJson(owner.game.getOpponents())); 
				// The opponents map, now keyed by the new id, goes to the "oponentes" preference,
				// and flush writes it out.
				owner.game.getPrefs().flush();
			} // informaacion es valida
		} catch (Exception e) {
			e.printStackTrace();
			// Errors are printed and reported. Steps that already ran before the failure are not
			// undone.
			ServerClient.reportError(owner.game, e);
		} finally {
			// Runs on every path, leaving the buffer empty.
			bufferTool.delete(0, bufferTool.length());
		}
	}
}
