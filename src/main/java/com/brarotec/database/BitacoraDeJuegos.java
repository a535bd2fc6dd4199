/*
 * Plain record for one game entry: idJuego, result, money, fecha and idMedio are kept as strings
 * and cantidad as an int, and clone makes a field-by-field copy.
 */
package com.brarotec.database;

public class BitacoraDeJuegos {

	private String idJuego;
	
	private String result;
	
	private String money;
	
	private String fecha;
	
	/**
	 * cantidad starts at 1, not 0; every other field starts null until its setter runs.
	 */
	private int cantidad = 1;
	
	private String idMedio;
	public int getCantidad() {
		return cantidad;
	}
	public void setCantidad(int cantidad) {
		this.cantidad = cantidad;
	}
	public String getFecha() {
		return fecha;
	}
	public void setFecha(String fecha) {
		this.fecha = fecha;
	}
	public String getIdJuego() {
		return idJuego;
	}
	public void setIdJuego(String idJuego) {
		this.idJuego = idJuego;
	}
	public String getIdMedio() {
		return idMedio;
	}
	public void setIdMedio(String idMedio) {
		this.idMedio = idMedio;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	
	/**
	 * Builds the copy through the setters instead of super.clone, so the class need not implement
	 * Cloneable; the strings are shared, which is harmless because String is immutable, and later
	 * setter calls on either record leave the other unchanged.
	 */
	public BitacoraDeJuegos clone(){
		BitacoraDeJuegos bitacoraDeJuegos = new BitacoraDeJuegos();
		
		bitacoraDeJuegos.setCantidad(this.getCantidad());
		bitacoraDeJuegos.setIdJuego(this.getIdJuego());
		bitacoraDeJuegos.setFecha(this.getFecha());
		bitacoraDeJuegos.setIdMedio(this.getIdMedio());
		bitacoraDeJuegos.setMoney(this.getMoney());
		bitacoraDeJuegos.setResult(this.getResult());
		return bitacoraDeJuegos;
	}
	
}
