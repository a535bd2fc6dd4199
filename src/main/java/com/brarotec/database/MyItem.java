package com.brarotec.database;

/**
 * An item the player owns. Stored with its class name inside LoteriaDB.myItems (the "fullDB"
 * preference) and sent to the server as JSON, so the field names are the stored format.
 */
public class MyItem {

	private String idItem;

	/**
	 * The item's picture name, for example "bean2".
	 */
	private String name;

	private boolean selected = false;

	/**
	 * False marks the item as still to be sent to the server.
	 */
	private boolean updateServer = false;

	public String getIdItem() {
		return idItem;
	}

	public String getName() {
		return name;
	}

	public boolean isSelected() {
		return selected;
	}

	public boolean isUpdateServer() {
		return updateServer;
	}

	public void setIdItem(String idItem) {
		this.idItem = idItem;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setUpdateServer(boolean updateServer) {
		this.updateServer = updateServer;
	}
}
