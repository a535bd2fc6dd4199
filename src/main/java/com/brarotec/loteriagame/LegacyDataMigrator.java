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
 * into gameEngine, then deletes it. hasSqlDatabase reports whether that file exists.
 */
public final class LegacyDataMigrator implements Connectable {

	private Activity activity = null;
	private ResponseCallback callback = null;

	public LegacyDataMigrator(Activity applicationContext) {
		callback = new LoginCallback();
		new InstallLotMexCallback();

		// Must be an AndroidLauncher, because saveSqlToPreferences casts it without checking.
		activity = applicationContext;
	}

	@Override
	public final boolean hasSqlDatabase() {
		File oldDatabase = activity.getDatabasePath("loteriaDB");
		System.out.println("********Existe Base de datos sqllite: " + oldDatabase.exists());
		return oldDatabase.exists();
	}

	@Override
	public final void saveSqlToPreferences() {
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
		Set optionNames = opciones.keySet();
		// Loop through set elements
		for (Object optionName : optionNames) {
			boolean habilitado;
			// Each option value must parse as an int: 0 gives false, any other number true. Keys
			// are stored lower-cased.
			habilitado = Integer.parseInt((String) opciones.get(optionName)) == 0 ? false : true;
			((AndroidLauncher) activity).gameEngine.getPrefs().putBoolean(((String) optionName).toLowerCase(), habilitado);
		}		

		//obtiene bitacora de juegos
		List bitacoraSql = queries.getBitacoraDeJuegos(activity);
		System.out.println("**********bitacora sql size:" + bitacoraSql.size());
		for(Object row: bitacoraSql){
			BitacoraDeJuegos bitacora = (BitacoraDeJuegos)row;
			((AndroidLauncher) activity).gameEngine.getDatabase().addGameLog(bitacora);
		}//fin de for 

		// Oponentes almacenados por mi
		List oponentesSql = queries.getChallengers(activity);
		Map oponentes = ((AndroidLauncher)activity).gameEngine.getOpponents(); 
		String itemName = null;
		Challenger oponente = null;
		for(Object row: oponentesSql){
			oponente = (Challenger)row;
			// Machine opponents only update the money of existing engine opponents whose names
			// match, ignoring case and outer spaces. No new ones are created.
			if(oponente.isMachine()){
				// Modificar oponentes con monedas de oro que obtube por la bd
				for(Object key: oponentes.keySet()){
					Challenger engineOponente = (Challenger)oponentes.get(key);
					if (engineOponente.isMachine()) {
						if (oponente.getNombre().trim().toUpperCase().equals(engineOponente.getNombre().trim().toUpperCase())) {
							engineOponente.setMoney(oponente.getMoney());
						}					
					}
				}
			}else{
				Challenger human = ((AndroidLauncher)activity).gameEngine.getHumanPlayer();
				human.setNombre(oponente.getNombre());
				human.setMoney(oponente.getMoney());

				System.out.println("*******image challenger: "+oponente.getImage());
				human.setImage(oponente.getImage());

				// Reread for every human opponent, so the items are applied once per such
				// opponent.
				List itemsSql =  queries.getMyItems(activity);
				for(Object itemRow:itemsSql){
					MyItem item = (MyItem)itemRow;	

					// "ficha.png" gives "ficha". A name without a dot leaves itemName holding the
					// previous item's value.
					if(item.getName().indexOf('.') >= 0){
						itemName = item.getName().substring(0, item.getName().indexOf('.'));
					}

					System.out.println("******item id:"+item.getIdItem()+" name: "+item.getName()+" name2: "+itemName);

					// Old ids shift down by one, so old id 1 becomes 0. It is skipped, along with
					// anything lower.
					int idItemManual = Integer.parseInt(item.getIdItem()) - 1;

					if(idItemManual > 0){
						((AndroidLauncher)activity).gameEngine.getDatabase().addItem(String.valueOf(idItemManual),itemName);						

						if(item.isSelected()){
							((AndroidLauncher) activity).gameEngine.getDatabase().selectItem(String.valueOf(idItemManual));
						}
					}

				}//fin de for
			}			

		}//fin de for row


		// Serializes the engine's opponent map, including the money updated above.
		Json json = new Json();
		((AndroidLauncher) activity).gameEngine.getPrefs().putString("oponentes", json.toJson(oponentes));

		System.out.println("**********Salva preferencias");
		((AndroidLauncher) activity).gameEngine.getDatabase().save();
		((AndroidLauncher) activity).gameEngine.getPrefs().flush();


		System.out.println("**********Elimina base de datos");
		// Runs only after save and flush. An exception earlier leaves the database in place, and
		// hasSqlDatabase stays true.
		activity.deleteDatabase("loteriaDB");
	}//fin metodo

	
}//fin de clase
