/*
 * Pairs an id and a name, both starting as empty strings, with a raw list of items that starts
 * empty; setListaItems keeps the caller's list reference instead of copying it.
 */
package com.brarotec.loteriagame;

import java.util.ArrayList;
import java.util.List;

public class Categoria {
	private String id = "";
	private String name = "";	
	private List listaItems = new ArrayList();
	
	public String getId() {
		return id;
	}
	
	public List getListaItems() {
		return listaItems;
	}
	public String getName() {
		return name;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	public void setListaItems(List listaItems) {
		this.listaItems = listaItems;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	
}
