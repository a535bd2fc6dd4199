package com.brarotec.loteriagame;

import android.app.Activity;

import com.badlogic.gdx.utils.Json;
import com.brarotec.analytics.Connectable;
import com.brarotec.database.BitacoraDeJuegos;
import com.brarotec.database.MyItem;
import com.brarotec.server.ResponseCallback;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Copies difficulty, options, game log, opponents and items from the old SQLite database loteriaDB
 * into gameEngine, then deletes it. isReady reports whether that file exists.
 */
public final class LegacyDataMigrator implements Connectable {

	private Activity activity = null;
	private ResponseCallback callback = null;

	public LegacyDataMigrator(Activity applicationContext) {
		callback = new LoginCallback();
		new InstallLotMexCallback();

		// Must be an AndroidLauncher, because connect casts it without checking.
		activity = applicationContext;
	}

	@Override
	public final boolean isReady() {
		File oldDatabase = activity.getDatabasePath("loteriaDB");
		System.out.println("********Existe Base de datos sqllite: " + oldDatabase.exists());
		return oldDatabase.exists();
	}

	@Override
	public final void connect() {
		GameDatabaseQueries queries = new GameDatabaseQueries();

		/*
		 * Dificultad del juego, obtenida directamente de la BD de sqlite
		 */
		String dificultad = queries.getActiveLevelDescription(activity);
		// Trimming and upper-casing make the match ignore case and spaces. Any other value leaves
		// "level" unchanged.
		if ("FACIL".equals(dificultad.trim().toUpperCase())) {
			((AndroidLauncher) activity).gameEngine.getPrefs().putInteger("level", 1500);
		} else if ("NORMAL".equals(dificultad.trim().toUpperCase())) {
			((AndroidLauncher) activity).gameEngine.getPrefs().putInteger("level", 1150);			
		} else if ("DIFICIL".equals(dificultad.trim().toUpperCase())) {
			((AndroidLauncher) activity).gameEngine.getPrefs().putInteger("level", 850);
		}

		// Opciones  obtenidas directamente de la BD de sqlite
		HashMap opciones = queries.getOptions(activity);
		Set openSet = opciones.keySet();
		// Loop through set elements
		for (Object aux_key : openSet) {
			boolean habilitado;
			// Each option value must parse as an int: 0 gives false, any other number true. Keys
			// are stored lower-cased.
			habilitado = Integer.parseInt((String) opciones.get(aux_key)) == 0 ? false : true;
			((AndroidLauncher) activity).gameEngine.getPrefs().putBoolean(((String) aux_key).toLowerCase(), habilitado);
		}		

		//obtiene bitacora de juegos
		List bitacoraSql = queries.getBitacoraDeJuegos(activity);
		System.out.println("**********bitacora sql size:" + bitacoraSql.size());
		for(Object aux_obj: bitacoraSql){
			BitacoraDeJuegos bitacora = (BitacoraDeJuegos)aux_obj;
			((AndroidLauncher) activity).gameEngine.getDatabase().addGameLog(bitacora);
		}//fin de for 

		// Oponentes almacenados por mi
		List oponentesSql = queries.getChallengers(activity);
		Map oponentes = ((AndroidLauncher)activity).gameEngine.getOpponents(); 
		String id2 = null;
		Challenger oponente = null;
		for(Object aux_obj: oponentesSql){
			oponente = (Challenger)aux_obj;
			// Machine opponents only update the money of existing engine opponents whose names
			// match, ignoring case and outer spaces. No new ones are created.
			if(oponente.isMachine()){
				// Modificar oponentes con monedas de oro que obtube por la bd
				for(Object aux_key: oponentes.keySet()){
					Challenger aux = (Challenger)oponentes.get(aux_key);
					if (aux.isMachine()) {
						if (((String)oponente.getNombre().trim().toUpperCase()).equals(((String)aux.getNombre().trim().toUpperCase()))) {
							aux.setMoney(oponente.getMoney());
						}					
					}
				}
			}else{
				Challenger newOponent = ((AndroidLauncher)activity).gameEngine.getHumanPlayer();
				newOponent.setNombre(oponente.getNombre());
				newOponent.setMoney(oponente.getMoney());

				System.out.println("*******image challenger: "+oponente.getImage());
				newOponent.setImage(oponente.getImage());

				// Reread for every human opponent, so the items are applied once per such
				// opponent.
				List itemsSql =  queries.getMyItems(activity);
				for(Object item_obj:itemsSql){
					MyItem item2 = (MyItem)item_obj;	

					// "ficha.png" gives "ficha". A name without a dot leaves id2 holding the
					// previous item's value.
					if(item2.getName().indexOf('.') >= 0){
						id2 = item2.getName().substring(0, item2.getName().indexOf('.'));
					}

					System.out.println("******item id:"+item2.getIdItem()+" name: "+item2.getName()+" name2: "+id2);

					// Old ids shift down by one, so old id 1 becomes 0. It is skipped, along with
					// anything lower.
					int idItemManual = Integer.parseInt(item2.getIdItem()) - 1;

					if(idItemManual > 0){
						((AndroidLauncher)activity).gameEngine.getDatabase().addItem(String.valueOf(idItemManual),id2);						

						if(item2.isSelected()){
							((AndroidLauncher) activity).gameEngine.getDatabase().selectItem(String.valueOf(idItemManual));
						}
					}

				}//fin de for
			}			

		}//fin de for aux_obj


		// Serializes the engine's opponent map, including the money updated above.
		Json json = new Json();
		((AndroidLauncher) activity).gameEngine.getPrefs().putString("oponentes", json.toJson(oponentes));

		System.out.println("**********Salva preferencias");
		((AndroidLauncher) activity).gameEngine.getDatabase().save();
		((AndroidLauncher) activity).gameEngine.getPrefs().flush();


		System.out.println("**********Elimina base de datos");
		// Runs only after save and flush. An exception earlier leaves the database in place, and
		// isReady stays true.
		activity.deleteDatabase("loteriaDB");
	}//fin metodo

	
}//fin de clase
