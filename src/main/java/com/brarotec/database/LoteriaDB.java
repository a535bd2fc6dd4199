/*
 * Gathers the stored game data in one object: raw lists of emails, devices, challengers, bitacora
 * entries, items and tables, plus one Login, one RedSocial, a sync flag and a messaging id.
 */
package com.brarotec.database;

import java.util.ArrayList;
import java.util.List;

public class LoteriaDB {

	/**
	 * Emails, Devices, challengers and bitacora have getters but no setters, so they change only
	 * by mutating the list a getter returns; being raw lists, nothing checks what type is added.
	 */
	List Emails = new ArrayList();
	
	List Devices =  new ArrayList();
	
	List challengers = new ArrayList();
	
	List bitacora = new ArrayList();
	
	Login login = new Login();
	
	RedSocial redSocial = new RedSocial();
	
	private boolean sincronizado = false;
	
	String deviceGoogleCloudMessageId= null;
	
	/**
	 * setMyItems and setMyTables replace the list itself, so lists fetched earlier through the
	 * getters keep pointing at the old one.
	 */
	List myItems=  new ArrayList();
	
	List myTables= new ArrayList();
	

	public List getBitacora() {
		return bitacora;
	}

	public List getChallengers() {
		return challengers;
	}

	public String getDeviceGoogleCloudMessageId() {
		return deviceGoogleCloudMessageId;
	}

	public List getDevices() {
		return Devices;
	}

	public List getEmails() {
		return Emails;
	}

	public Login getLogin() {
		return login;
	}

	public List getMyItems() {
		return myItems;
	}

	public List getMyTables() {
		return myTables;
	}

	public RedSocial getRedSocial() {
		return redSocial;
	}

	public boolean isSincronizado() {
		return sincronizado;
	}

	public void setDeviceGoogleCloudMessageId(String deviceGoogleCloudMessageId) {
		this.deviceGoogleCloudMessageId = deviceGoogleCloudMessageId;
	}

	public void setLogin(Login login) {
		this.login = login;
	}

	public void setMyItems(List myItems) {
		this.myItems = myItems;
	}

	public void setMyTables(List myTables) {
		this.myTables = myTables;
	}

	public void setRedSocial(RedSocial redSocial) {
		this.redSocial = redSocial;
	}

	public void setSincronizado(boolean sincronizado) {
		this.sincronizado = sincronizado;
	}
	
}
