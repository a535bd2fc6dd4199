package com.brarotec.loteriagame;

/**
 * An item for sale in the shop. LoteriaGame builds them for each category and stores them as
 * JSON in the "catItems" preference, so the field names are the stored format.
 */
public class Item {

	private String id;

	private String name;

	/**
	 * The price as a string, for example "1000".
	 */
	private String money;

	private String categoria;

	public String getId() {
		return id;
	}

	public String getMoney() {
		return money;
	}

	public String getName() {
		return name;
	}

	public void setCategoria(String categoria) {
		this.categoria = categoria;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setName(String name) {
		this.name = name;
	}
}
