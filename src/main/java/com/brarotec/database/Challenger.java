/*
 * Holds one challenger's data: ids and money as ints starting at 0, name and fechaPublica as
 * strings starting null, and an image file name.
 */
package com.brarotec.database;

public class Challenger {

	
	private int idChallenger=0;
	
	private String name;
	
	private String fechaPublica;
	
	/**
	 * Kept as an int here, unlike the string money field in BitacoraDeJuegos.
	 */
	private int money=0;
	
	private int usuario=0;
	
	/**
	 * New challengers show player.png until setImage replaces it.
	 */
	private String image="player.png";
	
	private int publicaUsr=0;

	public String getFechaPublica() {
		return fechaPublica;
	}

	public int getIdChallenger() {
		return idChallenger;
	}

	public String getImage() {
		return image;
	}

	public int getMoney() {
		return money;
	}

	public String getName() {
		return name;
	}

	public int getPublicaUsr() {
		return publicaUsr;
	}

	public int getUsuario() {
		return usuario;
	}

	public void setFechaPublica(String fechaPublica) {
		this.fechaPublica = fechaPublica;
	}

	public void setIdChallenger(int idChallenger) {
		this.idChallenger = idChallenger;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPublicaUsr(int publicaUsr) {
		this.publicaUsr = publicaUsr;
	}

	public void setUsuario(int usuario) {
		this.usuario = usuario;
	}
	
	
}
