/*
 * Holds one social-network entry as three strings, idRedSocial, redSocial and nombre, all null
 * until set; LoteriaDB keeps one instance.
 */
package com.brarotec.database;

public class RedSocial {

	
	private String idRedSocial;
	
	private String redSocial;

	private String nombre;
	
	public String getIdRedSocial() {
		return idRedSocial;
	}

	public String getNombre() {
		return nombre;
	}

	public String getRedSocial() {
		return redSocial;
	}

	public void setIdRedSocial(String idRedSocial) {
		this.idRedSocial = idRedSocial;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public void setRedSocial(String redSocial) {
		this.redSocial = redSocial;
	}
}
