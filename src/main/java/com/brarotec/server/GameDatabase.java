/*
 * Keeps the game's local data (emails, login, items, tables, game log, devices, sync flag) in one
 * LoteriaDB held in memory and stored as a single JSON string under "fullDB" in the
 * "LoteriaGameDB" preferences. The constructor loads it, or starts empty when nothing is stored.
 * Mutators change only memory, so callers must call save to persist them; setTableColor is the one
 * mutator that saves by itself. Most methods catch any exception, log it and return a default such
 * as null, false, 0 or an empty collection.
 */
package com.brarotec.server;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.Logger;
import com.brarotec.database.BitacoraDeJuegos;
import com.brarotec.database.Device;
import com.brarotec.database.Email;
import com.brarotec.database.LoteriaDB;
import com.brarotec.database.MyItem;
import com.brarotec.database.MyTable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class GameDatabase {
	private Logger logger = new Logger(getClass().getName(),
			Application.LOG_DEBUG);
	private Json json;
	private Preferences prefs;
	private LoteriaDB db;

	public GameDatabase() {
		this.json = new Json();
		this.prefs = Gdx.app.getPreferences("LoteriaGameDB");
		// A null default marks a first run, where no stored database exists yet.
		String fullDB = this.prefs.getString("fullDB", null);
		if (fullDB == null){
			this.db = new LoteriaDB();
		}else{
			this.db = this.json.fromJson(LoteriaDB.class, fullDB);
		}
	}

	/**
	 * Fills the last table in the list, such as one just appended by addTable; the cards are added
	 * to its existing list, not put in its place. With no tables, get(-1) throws, which is logged
	 * and null is returned.
	 */
	public final MyTable createTable(List listaSelectedCards,
			String colorAssigned) {
		MyTable myTable = null;
		try {
			myTable = (MyTable) this.db.getMyTables().get(
					this.db.getMyTables().size() - 1);
			myTable.getListaCartas().addAll(listaSelectedCards);
			myTable.setCreate(true);
			myTable.setColor(colorAssigned);
		} catch (Exception e) {
			this.logger.error(e.getMessage());
		}
		return myTable;
	}

	/**
	 * Exact, case-sensitive match against stored emails. A new email gets id count+1 (3 when two
	 * are stored) and updateServer 0, which markEmailsUpdated later turns to 1. The argument is
	 * returned whether it was added or not.
	 */
	public final String addEmail(String email) {
		try {
			boolean exist = false;
			for (Email e : (List<Email>) this.db.getEmails()) {
				if (e.getEmail().equals(email)) {
					exist = true;
					break;
				}
			}
			if (exist) {
				this.logger.info("El email ya existe: " + email);
			} else {
				Email e = new Email();
				e.setIdEmail(this.db.getEmails().size() + 1);
				e.setEmail(email);
				e.setUpdateServer(0);
				this.logger.info("Agregando nuevo email: " + email);
				this.db.getEmails().add(e);
			}
		} catch (Exception e) {
			this.logger.error(e.getMessage());
		}
		return email;
	}

	public final void save() {
		try {
			this.prefs.putString("fullDB", this.json.toJson(this.db));
			this.prefs.flush();
		} catch (Exception e) {
			this.logger.error(e.getMessage());
		}
	}

	public final void setLoginId(int idLogin) {
		try {
			this.db.getLogin().setUpdateServer(1);
			this.db.getLogin().setIdLogin(idLogin);
		} catch (Exception e) {
			this.logger.error(e.getMessage());
		}
	}

	/**
	 * The id is the log size plus one as text, "4" when three entries exist; the caller's object
	 * itself is changed and stored.
	 */
	public final void addGameLog(BitacoraDeJuegos bitacoraDeJuegos) {
		try {
			bitacoraDeJuegos.setIdJuego(String
					.valueOf(this.db.getBitacora().size() + 1));

			this.db.getBitacora().add(bitacoraDeJuegos);
		} catch (Exception e) {
			this.logger.error(e.getMessage());
		}
	}

	/**
	 * New items are stored already marked as sent, so getItemsPendingUpdate will not list them; no
	 * duplicate check is made.
	 */
	public final void addItem(String id, String name) {
		try {
			MyItem m = new MyItem();
			m.setIdItem(id);
			m.setName(name);
			m.setUpdateServer(true);
			this.db.getMyItems().add(m);
		} catch (Exception e) {
			this.logger.error(e.getMessage());
		}
	}

	public final void addTables(List tables) {
		try {
			this.db.getMyTables().addAll(tables);
		} catch (Exception e) {
			this.logger.error(e.getMessage());
		}
	}

	public final void setSynced(boolean b) {
		this.db.setSincronizado(b);
	}

	public final void markEmailsUpdated() {
		try {
			for (Email e : (List<Email>) this.db.getEmails()) {
				if (e.getUpdateServer() == 0) {
					e.setUpdateServer(1);
				}
			}
		} catch (Exception e) {
			this.logger.error(e.getMessage());
		}
	}

	/**
	 * Keeps only entries whose fecha string equals dateToday exactly, so the date must use the
	 * stored format. Removals are gathered first and removed afterwards, because removing during
	 * the for-each would throw ConcurrentModificationException. Failures here are printed, not
	 * logged.
	 */
	public final void clearBitacora(String dateToday) {
		try {
			List<BitacoraDeJuegos> bitacoraDeJuegos = this.db.getBitacora();

			this.logger.info(String
					.format("SGM: LIMPIAR LA BITACORA", bitacoraDeJuegos.size()));

			List juegosToBeRemoved = new ArrayList();
			for (BitacoraDeJuegos juego : bitacoraDeJuegos) {
				if (!juego.getFecha().equals(dateToday)) {

					juegosToBeRemoved.add(juego);
				}
			}
			this.logger.info(String.format("SGM: Se borraran %s juegos",
					juegosToBeRemoved.size()));

			bitacoraDeJuegos.removeAll(juegosToBeRemoved);
			this.logger.info(String.format("SGM: BITACORA BORRADA %s",
					bitacoraDeJuegos.size()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only the first table with that local id is changed, and save runs even when none matches.
	 */
	public final void setTableColor(String idTable, String color) {
		try {
			for (MyTable myTable : (List<MyTable>) this.db.getMyTables()) {
				if (myTable.getIdTableLocal().equals(idTable)) {
					myTable.setColor(color);
					break;
				}
			}
			save();
		} catch (Exception e) {
			this.logger.error(e.getMessage());
		}
	}



	public final void markDevicesUpdated() {
		try {
			for (Device device : (List<Device>) this.db.getDevices()) {
				device.setUpdateServer(1);
			}
		} catch (Exception e) {
			this.logger.error(e.getMessage());
		}
	}

	/**
	 * Leaves only items with that id selected; an unknown id clears every selection.
	 */
	public final void selectItem(String id) {
		try {
			for (MyItem myItem : (List<MyItem>) this.db.getMyItems()) {
				if (myItem.getIdItem().equals(id)) {
					myItem.setSelected(true);
				} else {
					myItem.setSelected(false);
				}
			}
		} catch (Exception e) {
			this.logger.error(e.getMessage());
		}
	}

	public final boolean isLoggedIn() {
		try {
			// Only loginF decides login; loginG is not checked here.
			return this.db.getLogin().getLoginF() != 0;
		} catch (Exception e) {
			this.logger.error(e.getMessage());
		}
		return false;
	}

	public final boolean hasItem(String id) {
		try {
			for (MyItem myItem : (List<MyItem>) this.db.getMyItems()) {
				if (myItem.getIdItem().equals(id))
					return true;
			}
			return false;
		} catch (Exception e) {
			this.logger.error(e.getMessage());
		}
		return false;
	}

	/**
	 * Clears both login flags in memory only; save is needed to keep the change.
	 */
	public final void logout() {
		try {
			this.db.getLogin().setLoginF(0);
			this.db.getLogin().setLoginG(0);
		} catch (Exception e) {
			this.logger.error(e.getMessage());
		}
	}

	public final void setGoogleCloudMessageId(String id) {
		this.db.setDeviceGoogleCloudMessageId(id);
	}

	// Groups past game logs by date, medium and result, summing money and counts
	public final List getBitacoraSummary() {
		// First pass builds fecha, then idMedio, then result, mapped to a merged entry. A group's
		// first entry is cloned so stored log entries stay as they were; each later entry adds its
		// money, parsed as long, and raises cantidad by one. Two entries with money "100" and
		// "250" in one group give money "350".
		List summary = new ArrayList(16);

		HashMap byFecha = new HashMap();
		HashMap byMedio = new HashMap();
		HashMap byResult = new HashMap();
		try {
			for (BitacoraDeJuegos entry : (List<BitacoraDeJuegos>) this.db.getBitacora()) {
				HashMap medioGroups;
				if (byFecha.containsKey(entry.getFecha())) {
					medioGroups = (HashMap) byFecha.get(entry.getFecha());
					HashMap resultGroups;
					if (medioGroups.containsKey(entry.getIdMedio())) {
						resultGroups = (HashMap) medioGroups.get(entry.getIdMedio());

						if (resultGroups.containsKey(entry.getResult())) {
							BitacoraDeJuegos merged = (BitacoraDeJuegos) resultGroups
									.get(entry.getResult());
							// A money value that is not a whole number throws here; since the
							// summary is filled only in the second pass, the catch then returns an
							// empty list.
							merged.setMoney(String.valueOf(Long.parseLong(merged.getMoney())
									+ Long.parseLong(entry.getMoney())));
							merged.setCantidad(merged.getCantidad() + 1);
						} else {
							resultGroups.put(entry.getResult(), entry.clone());
						}
					} else {
						resultGroups = new HashMap();
						resultGroups.put(entry.getResult(), entry.clone());
						// A shallow copy is stored, so clearing resultGroups afterwards leaves the
						// stored map intact.
						medioGroups.put(entry.getIdMedio(), (HashMap) resultGroups.clone());
						resultGroups.clear();
					}
				} else {
					medioGroups = new HashMap();
					HashMap map;
					map = new HashMap();
					map.put(entry.getResult(), entry.clone());
					medioGroups.put(entry.getIdMedio(), (HashMap) map.clone());
					map.clear();
					byFecha.put(entry.getFecha(), (HashMap) medioGroups.clone());
					medioGroups.clear();
					medioGroups = null;
				}

			}

			// Entries dated today, as yyyy-MM-dd in the default time zone, are left out; every
			// other group is returned as a clone.
			String ahora = new SimpleDateFormat("yyyy-MM-dd")
					.format(new Date());
			Iterator fechas = byFecha.keySet().iterator();
			while (fechas.hasNext()) {
				String fecha = (String) fechas.next();
				if (ahora.equals(fecha)) {
					this.logger.info("SGM: Ignorar estos registros: " + fecha);
				} else {
					this.logger.info("SGM: Bitacorizar estos registros" + fecha);
					byMedio = (HashMap) byFecha.get(fecha);
					Iterator medios = byMedio.keySet().iterator();
					while (medios.hasNext()) {
						String idMedio = (String) medios.next();
						byResult = (HashMap) byMedio.get(idMedio);
						Iterator results = byResult.keySet().iterator();
						while (results.hasNext()) {
							String result = (String) results.next();
							BitacoraDeJuegos group = (BitacoraDeJuegos) byResult
									.get(result);
							summary.add(group.clone());
						}
					}
				}
			}
		} catch (Exception e) {
			this.logger.info("QuerysBDSQLite.ERROR.getInformacionBitacora(): "
					+ e.getMessage());
		}
		this.logger.info("SGM: REGISTROS PARA BITACORIZAR " + summary.size());
		return summary;
	}

	/**
	 * Returns the first selected item, or null when none is selected.
	 */
	public final MyItem getSelectedItem() {
		try {
			for (MyItem m : (List<MyItem>) this.db.getMyItems()) {
				if (m.isSelected()) {
					return m;
				}
			}
		} catch (Exception e) {
			this.logger.error(e.getMessage());
		}
		return null;
	}

	public final void addTable(){
		try {
			MyTable myTable = new MyTable();
			// The local id is the table count plus one as text, so the first table gets "1".
			myTable.setIdTableLocal(String.valueOf(this.db.getMyTables().size() + 1));
			this.db.getMyTables().add(myTable);
		} catch (Exception e) {
			this.logger.error(e.getMessage());
		}
	}

	/**
	 * Counts tables whose create flag is not set, which createTable sets.
	 */
	public final int countPendingTables() {
		int count = 0;
		try {
			for (MyTable myTable : (List<MyTable>) this.db.getMyTables()) {
				if (!myTable.isCreate()) {
					count++;
				}
			}
		} catch (Exception e) {
			this.logger.error(e.getMessage());
		}
		return count;
	}

	public final Map getTableColors() {
		Map colors = new HashMap();
		try {
			for (MyTable myTable : (List<MyTable>) this.db.getMyTables()) {
				colors
						.put(myTable.getIdTableLocal(), myTable.getColor());
			}
		} catch (Exception e) {
			this.logger.error(e.getMessage());
		}
		return colors;
	}

	/**
	 * Local ids are parsed as int: created tables above 10 go here, 10 and below to
	 * getSmallTables. A non-numeric id throws, which is logged, and the tables gathered so far are
	 * returned.
	 */
	public final Map getLargeTables() {
		Map largeTables = new HashMap();
		try {
			for (MyTable m : (List<MyTable>) this.db.getMyTables()) {
				if (Integer.parseInt(m.getIdTableLocal()) > 10 && m.isCreate()) {
					this.logger.info("myTable.getIdTableLocal():"
							+ m.getIdTableLocal());
					this.logger.info("myTable.lista cartas size:"
							+ m.getListaCartas());
					largeTables.put(m.getIdTableLocal(), m);
				}
			}
		} catch (Exception e) {
			this.logger.error(e.getMessage());
		}
		return largeTables;
	}

	public final Map getSmallTables() {
		Map smallTables = new HashMap();
		try {
			for (MyTable m : (List<MyTable>) this.db.getMyTables()) {
				if ((Integer.parseInt(m.getIdTableLocal()) <= 10) && (m.isCreate())) {
					smallTables.put(m.getIdTableLocal(), m);
				}
			}
		} catch (Exception e) {
			this.logger.error(e.getMessage());
		}
		return smallTables;
	}

	public final void markItemsUpdated() {
		try {
			for (MyItem m : (List<MyItem>) this.db.getMyItems()) {
				if (!m.isUpdateServer()) {
					m.setUpdateServer(true);
				}
			}
		} catch (Exception e) {
			this.logger.error(e.getMessage());
		}
	}

	/**
	 * Lists items whose updateServer flag is false.
	 */
	public final List getItemsPendingUpdate() {
		List pending = new ArrayList();
		try {
			for (MyItem i : (List<MyItem>) this.db.getMyItems()) {
				if (!i.isUpdateServer()) {
					pending.add(i);
				}
			}
		} catch (Exception e) {
			this.logger.error(e.getMessage());
		}
		return pending;
	}

	/**
	 * Returns the stored list itself, so changes the caller makes go into the database and into
	 * the next save.
	 */
	public final List getItems() {
		return this.db.getMyItems();
	}
	
	public final boolean isSynced(){
		return this.db.isSincronizado();
	}
}
