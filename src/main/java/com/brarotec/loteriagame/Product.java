package com.brarotec.loteriagame;

/**
 * A coin pack for sale, read with libGDX Json from the server's product list. The field names
 * are those of the JSON.
 */
public class Product {

	private String id_product;

	private String sku;

	private String name;

	/**
	 * The number of coins in the pack, as a string.
	 */
	private String value;

	public String getId_product() {
		return id_product;
	}

	public String getName() {
		return name;
	}

	public String getSku() {
		return sku;
	}

	public String getValue() {
		return value;
	}
}
