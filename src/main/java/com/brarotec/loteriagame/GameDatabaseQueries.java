/*
 * Reads game data from a local SQLite database: the active level's description, option flags,
 * challengers, owned chip items and the game log. Each public method builds a helper from the
 * given Context and opens a readable database through it. It then walks a cursor row by row,
 * copying columns into a String, map or list, and in a finally block closes the cursor, the helper
 * and the database. When an exception is caught, it is printed and the method returns whatever it
 * collected before the failure, which may be empty.
 */
package com.brarotec.loteriagame;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brarotec.database.BitacoraDeJuegos;
import com.brarotec.database.MyItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * GameDatabaseQueries
 *
 * Lee las tablas de SQLITE
 */
public final class GameDatabaseQueries {
    /**
     * Shared by every method, which assigns it and closes it within the same call, so it holds no
     * open handle from one call to the next.
     */
    private SQLiteDatabase database;

    /**
     * getActiveLevelDescription
     *
     * @param context
     * @return String
     */
    public final String getActiveLevelDescription(Context context) {
        CreacionBDSQLite creacionBDSQLite = new CreacionBDSQLite(context);
        String result = "";
        Cursor c = null;
        try {
            database = creacionBDSQLite.getReadableDatabase();
            // The active flag is bound as the parameter "1". If several levels match, the loop
            // overwrites result on each row, so the last row returned wins. If no level matches,
            // the empty string set above is returned.
            c = database.rawQuery("SELECT descLevel FROM LevelGame WHERE active=?", new String[]{"1"});
            while (c.moveToNext()) {
                System.out.println("descLevel:" + c.getString(0));
                result = c.getString(0);
            }
        } catch (Exception e) {
            System.err.println("QuerysBDSQLite.ERROR.getLevelGame: " + e.getMessage());
        } finally {
            // The cursor is still null when the failure happens before rawQuery returns, so it is
            // closed only once it exists.
            if (c != null) {
                c.close();
            }
            creacionBDSQLite.close();
            database.close();
        }
        return result;
    }

    /**
     * getOptions
     *
     * @param context
     * @return HashMap
     */
    public final HashMap getOptions(Context context) {
        CreacionBDSQLite creacionBDSQLite = new CreacionBDSQLite(context);
        HashMap<String, String> hashMap = new HashMap<>();
        Cursor c = null;
        try {
            database = creacionBDSQLite.getReadableDatabase();
            // Reads every option row with no filter; both columns stay strings, so a caller reads
            // the active flag as text.
            c = database.rawQuery("SELECT option,active FROM Options", null);
            while (c.moveToNext()) {
                System.out.println("Configuracion de :" + c.getString(0) + " activo:" + c.getString(1));
                // Option names become keys, so a repeated name replaces the earlier value and the
                // last row read is kept.
                hashMap.put(c.getString(0), c.getString(1));
            }
        } catch (Exception e) {
            System.err.println("QuerysBDSQLite.ERROR.getOptions: " + e.getMessage());
        } finally {
            if (c != null) {
                c.close();
            }
            creacionBDSQLite.close();
            database.close();
        }
        return hashMap;
    }

    /**
     * getChallengers
     *
     * @param context
     * @return List
     */
    public final List getChallengers(Context context) {
        CreacionBDSQLite creacionBDSQLite = new CreacionBDSQLite(context);
        List<Challenger> listChallengers = new ArrayList<>();
        Cursor c = null;
        try {
            database = creacionBDSQLite.getReadableDatabase();
            c = database.rawQuery("SELECT  name, money, usuario, image  FROM Challenger", null);
            while (c.moveToNext()) {
                System.out.println("****getChallenger().name:" + c.getString(0)
                        + " money:" + c.getString(1)
                        + " usuario:" + c.getString(2)
                        + " image:" + c.getString(3));

                Challenger ch = new Challenger();
                ch.setNombre(c.getString(0));
                // The money column is parsed as a long. A non-numeric value throws, the exception
                // is caught below, and the list returned holds only the challengers added before
                // that row.
                ch.setMoney(Long.parseLong(c.getString(1)));
                // usuario = 0 means the challenger is played by the machine
                ch.setMachine(Integer.parseInt(c.getString(2)) == 0);
                // The image column is copied as it is, with no check against empty or null values.
                ch.setImage(c.getString(3));
                listChallengers.add(ch);
            }
        } catch (Exception e) {
            System.err.println("QuerysBDSQLite.ERROR.getChallenger: " + e.getMessage());
        } finally {
            if (c != null) {
                c.close();
            }
            creacionBDSQLite.close();
            database.close();
        }
        return listChallengers;
    }

    /**
     * getMyItems
     *
     * @param context
     * @return List
     */
    public final List getMyItems(Context context) {
        CreacionBDSQLite creacionBDSQLite = new CreacionBDSQLite(context);
        List<MyItem> listMyItems = new ArrayList<>();
        Cursor c = null;
        try {
            database = creacionBDSQLite.getReadableDatabase();
            // Joins owned items with the Items table on idItem, keeps only rows of type FICHAS and
            // orders them by idMyItem, so the list follows the order of the owned-item rows.
            c = database.rawQuery("SELECT A.idItem, B.image, A.selected FROM myItems A,Items B WHERE A.idItem=B.idItem AND B.type=? ORDER BY A.idMyItem", new String[]{"FICHAS"});
            while (c.moveToNext()) {
                MyItem myItem = new MyItem();
                myItem.setIdItem(c.getString(0));
                // The item's name field is filled from the image column of Items, not from a name
                // column.
                myItem.setName(c.getString(1));
                // Any non-zero value marks the item selected: "1" gives true and "0" gives false.
                // A non-numeric value throws and stops the loop.
                myItem.setSelected(Integer.parseInt(c.getString(2)) != 0);
                listMyItems.add(myItem);
                System.out.println("******getMyItems(). id: " + myItem.getIdItem() + " image: " + myItem.getName() + " selected: " + myItem.isSelected());
            }
        } catch (Exception e) {
            System.err.println("QuerysBDSQLite.ERROR.getMyItems: " + e.getMessage());
        } finally {
            if (c != null) {
                c.close();
            }
            creacionBDSQLite.close();
            database.close();
        }
        return listMyItems;
    }

    /**
     * getBitacoraDeJuegos
     *
     * @param context
     * @return List
     */
    public final List getBitacoraDeJuegos(Context context) {
        CreacionBDSQLite creacionBDSQLite = new CreacionBDSQLite(context);
        List<BitacoraDeJuegos> listBitJuegos = new ArrayList<>();
        Cursor c = null;
        try {
            database = creacionBDSQLite.getReadableDatabase();
            // No ORDER BY is given, so entries come back in whatever order SQLite returns them.
            // Every column, including money, is kept as a string.
            c = database.rawQuery("SELECT fecha, idMedio, result, money  FROM BITJUEGOS", null);
            while (c.moveToNext()) {
                System.out.println("fecha: " + c.getString(0)
                        + " idMedio:" + c.getString(1)
                        + " result:" + c.getString(2)
                        + " money:" + c.getString(3));

                BitacoraDeJuegos bitJuegos = new BitacoraDeJuegos();
                bitJuegos.setFecha(c.getString(0));
                bitJuegos.setIdMedio(c.getString(1));
                bitJuegos.setResult(c.getString(2));
                bitJuegos.setMoney(c.getString(3));
                listBitJuegos.add(bitJuegos);
            }
        } catch (Exception e) {
            System.err.println("QuerysBDSQLite.ERROR.getBitJuegos: " + e.getMessage());
        } finally {
            if (c != null) {
                c.close();
            }
            creacionBDSQLite.close();
            database.close();
        }
        return listBitJuegos;
    }
}
