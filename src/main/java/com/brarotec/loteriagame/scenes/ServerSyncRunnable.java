/*
 * Background job started by the splash screen: it stores each device account email in the game
 * database, posts sync parameters when the database reports it is not synced, and posts the
 * game-log summary when the human player has an id. It then copies a legacy SQL database into
 * preferences, or saves the current database if none was found. Server replies go to the callbacks
 * held by the splash screen's serverConnection. Any exception stops the remaining steps and is
 * logged and reported.
 */
package com.brarotec.loteriagame.scenes;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter.OutputType;
import com.brarotec.database.BitacoraDeJuegos;
import com.brarotec.server.ServerClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class ServerSyncRunnable implements Runnable {
    private SplashScreen splash;
    ServerSyncRunnable(SplashScreen splash) {
		this. splash = splash;
	}
    public final void run() {
    	try {
    		splash.logger.info("Antes de el email");
            // This runs on the worker thread, not the render thread; an empty list adds nothing.
            List<String> correos = splash.game.getMessenger().getAccountEmails();
            splash.logger.info("correos: "+correos.size());
            for (String mail : correos) {
            	splash.logger.info("mail: "+mail);
                splash.game.getDatabase().addEmail(mail);
            }
            splash.logger.info("Despues del email");
            splash.logger.info("emailsToSync....");
            List<Object> emailsToSync = new ArrayList<Object>();
            splash.logger.info("devicesToSync...");
            List<Object> devicesToSync = new ArrayList<Object>();
            // Sync parameters are posted only while isSynced() is false.
            if (!splash.game.getDatabase().isSynced()) {
            	splash.logger.info("Sincronizando con el servidor");
            	Json json = new Json(OutputType.json);
				// All values are sent as strings, and the lists are written as JSON arrays with
				// Json's plain json output.
				Map<String, String> mParameters = new HashMap<String, String>(3);
				String jsonEmail = json.toJson(emailsToSync);
				mParameters.put("jsonEmail", jsonEmail);
				splash.logger.info(jsonEmail);
				String jsonDevice = json.toJson(devicesToSync);
				splash.logger.info(jsonDevice);
				mParameters.put("jsonDevice", jsonDevice);
				mParameters.put("versionName", splash.game.getFullAd().getVersionName());
				String versionName = splash.game.getFullAd().getVersionName();
				versionName = versionName==null? "":versionName; 
				// This put replaces the value set above, so a null version name is sent as an
				// empty string.
				mParameters.put("versionName", versionName);
				splash.logger.info("data to sync to server: "+mParameters.toString());
				// The server's reply is handled by userSyncCallback.
				ServerClient.post("InsertMultiPlatformLogin.php", splash.serverConnection.userSyncCallback, mParameters);
            }
            // An empty summary skips the whole log upload.
            List<BitacoraDeJuegos> lBitacora = splash.game.getDatabase().getBitacoraSummary();
            splash.logger.info("Sincronizando BITACORA, size: "+lBitacora.size());
            String jsonJuegos;
            if (!lBitacora.isEmpty()) {
            	splash.logger.info("Sincronizando BITACORA de juegos");
            	for (BitacoraDeJuegos bitacora:lBitacora) {
            		splash.logger.info("\n"+bitacora.toString());
            	}
	        	// The whole list becomes one JSON string, sent as the jsonBitacora parameter.
	        	jsonJuegos = new Json(OutputType.json).toJson(lBitacora);
	        	StringBuffer sb = new StringBuffer(150);
	        	splash.logger.info("SGM: JSON sincronizar: "+jsonJuegos);
	        	splash.logger.info("SGM: Registros por sincronizar: "+lBitacora.size());
        	
	        	splash.logger.info(sb.delete(0, sb.length()).append("INICIA CONEXION A PHP").toString());
	        	String idJugador = splash.game.getHumanPlayer().getId();
        	
        	
        		// The game log is sent only when idJugador is neither empty nor "0".
        		if (android.text.TextUtils.isEmpty(idJugador) || "0".equals(idJugador)) {
        			splash.logger.info("No se envia la bitacora porque no tiene id de usuario");
        		} else {
        			Map<String, String> parameters = new HashMap<String, String>(3);
        			splash.logger.info(String.format("SGM: Usuario: %s", idJugador));
        			parameters.put("idUsuario", idJugador);
        			splash.logger.info(String.format("SGM: json Bitacora: \n%s", jsonJuegos));
        			parameters.put("jsonBitacora", jsonJuegos);
        			// The server's reply is handled by bitacoraCallback.
        			ServerClient.post("recibeBitacoraDeJuegos.php", splash.serverConnection.bitacoraCallback, parameters);
        		}
        	}
            splash.logger.info("Termina Sincronizacion");
            splash.logger.info("saveSqlToPreferences");
			// A true result means the legacy SQL database was found and copied; otherwise,
			// including when the migration threw, the current database is saved here.
			boolean existeDB = splash.saveDatabaseToPreferences();
			splash.logger.info("!existeDB.1");
			if (!existeDB) {
				splash.logger.info("!existeDB.2");
				splash.game.getDatabase().save();
				splash.logger.info("!existeDB.3");
			}
            splash.logger.info("!existeDB.3");
		} catch (Exception e) {
			splash.logger.error("Thread-Error: "+e.getMessage()+", cause: "+e.getCause());
			ServerClient.reportError(splash.game, e);
		}
    }
}
