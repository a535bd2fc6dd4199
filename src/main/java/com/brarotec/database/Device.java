/*
 * Holds one device's description as eight strings (id, nombre, keyDevice, version, osType,
 * osVersion, languaje, resolucion) plus an int updateServer, with no logic beyond getters and
 * setters.
 */
package com.brarotec.database;

public class Device {

	
	/**
	 * A string id, unlike the int ids of Challenger, Email and Login.
	 */
	private String id;
		
	private String nombre;
	
	private String keyDevice;
	
	private String version;
	
	private String osType;
	
	private String osVersion;
	
	private String languaje;
	
	private String resolucion;

	/**
	 * The only field with a starting value; the string fields stay null until their setters run,
	 * so code that reads them must allow for null.
	 */
	private int updateServer = 0;
	
	public String getId() {
		return id;
	}

	public String getKeyDevice() {
		return keyDevice;
	}

	public String getLanguaje() {
		return languaje;
	}

	public String getNombre() {
		return nombre;
	}

	public String getOsType() {
		return osType;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public String getResolucion() {
		return resolucion;
	}

	public int getUpdateServer() {
		return updateServer;
	}

	public String getVersion() {
		return version;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setKeyDevice(String keyDevice) {
		this.keyDevice = keyDevice;
	}

	public void setLanguaje(String languaje) {
		this.languaje = languaje;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public void setOsType(String osType) {
		this.osType = osType;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public void setResolucion(String resolucion) {
		this.resolucion = resolucion;
	}

	public void setUpdateServer(int updateServer) {
		this.updateServer = updateServer;
	}

	public void setVersion(String version) {
		this.version = version;
	}
	
	
}
