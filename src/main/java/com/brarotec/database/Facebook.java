/*
 * Holds a Facebook idFacebook and a nombre, both strings that stay null until set.
 */
package com.brarotec.database;

public class Facebook {

	
	private String idFacebook;
	
	private String nombre;

	public String getIdFacebook() {
		return idFacebook;
	}

	public String getNombre() {
		return nombre;
	}

	public void setIdFacebook(String idFacebook) {
		this.idFacebook = idFacebook;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}
}
