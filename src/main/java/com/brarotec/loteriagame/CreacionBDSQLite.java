package com.brarotec.loteriagame;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the SQLite database "loteriaDB" of older versions of the game. It is only read, by
 * GameDatabaseQueries, to move the old data over; the tables are created only if missing.
 */
public class CreacionBDSQLite extends SQLiteOpenHelper {

	public CreacionBDSQLite(Context context) {
		super(context, "loteriaDB", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS LevelGame (idLevel INTEGER PRIMARY KEY, descLevel TEXT, active INTEGER)");
		db.execSQL("CREATE TABLE IF NOT EXISTS Options (idOption INTEGER PRIMARY KEY, option TEXT, active INTEGER)");
		db.execSQL("CREATE TABLE IF NOT EXISTS Challenger (idChallenger INTEGER PRIMARY KEY, name TEXT, fechaPublica TEXT, money INTEGER, usuario INTEGER, image TEXT, publicaUsr INTEGER)");
		db.execSQL("CREATE TABLE IF NOT EXISTS Items (idItem INTEGER PRIMARY KEY, image TEXT, type TEXT)");
		db.execSQL("CREATE TABLE IF NOT EXISTS myItems (idMyItem INTEGER PRIMARY KEY, idItem INTEGER, selected INTEGER)");
		db.execSQL("CREATE TABLE IF NOT EXISTS BITJUEGOS (idJuego INTEGER PRIMARY KEY, fecha TEXT, idMedio TEXT, result TEXT, money TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
