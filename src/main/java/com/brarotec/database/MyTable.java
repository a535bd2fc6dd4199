/*
 * Holds one table: local and server ids as strings starting empty, the raw lists listaCartas,
 * listaCombiLineas and listaCombiLLenas, a color name and the two boolean flags updateServer and
 * create.
 */
package com.brarotec.database;

import java.util.ArrayList;
import java.util.List;

public class MyTable {

	
	private String idTableLocal="";
	
	private String idTableServer="";

	private List listaCartas= new ArrayList();
	
	private List listaCombiLineas= new ArrayList();

	private List listaCombiLLenas= new ArrayList();

	/**
	 * New tables use the color name blanco until setColor runs.
	 */
	private String color = "blanco";
	
	/**
	 * A boolean here, unlike the int updateServer field in Device, Email and Login.
	 */
	private boolean updateServer=false;
	
	private boolean create =false;
	
	public MyTable(){
		updateServer=false;
		create=false;
	}
	
	
	public String getColor() {
		return color;
	}


	public String getIdTableLocal() {
		return idTableLocal;
	}


	public String getIdTableServer() {
		return idTableServer;
	}


	/**
	 * The getters hand out the stored lists themselves, so adding to a returned list changes this
	 * table.
	 */
	public List getListaCartas() {
		return listaCartas;
	}


	public List getListaCombiLLenas() {
		return listaCombiLLenas;
	}


	public List getListaCombiLineas() {
		return listaCombiLineas;
	}


	public boolean isCreate() {
		return create;
	}


	public boolean isUpdateServer() {
		return updateServer;
	}


	public void setColor(String color) {
		this.color = color;
	}


	public void setCreate(boolean create) {
		this.create = create;
	}


	public void setIdTableLocal(String idTableLocal) {
		this.idTableLocal = idTableLocal;
	}


	public void setIdTableServer(String idTableServer) {
		this.idTableServer = idTableServer;
	}


	/**
	 * Replaces the list reference; any list fetched earlier is no longer the table's list.
	 */
	public void setListaCartas(List listaCartas) {
		this.listaCartas = listaCartas;
	}


	public void setListaCombiLLenas(List listaCombiLLenas) {
		this.listaCombiLLenas = listaCombiLLenas;
	}


	public void setListaCombiLineas(List listaCombiLineas) {
		this.listaCombiLineas = listaCombiLineas;
	}


	public void setUpdateServer(boolean updateServer) {
		this.updateServer = updateServer;
	}
	
}
