/*
 * Holds one lottery card's data: five string attributes set by the five-argument constructor,
 * three integer fields and a description filled in by setters, two boolean flags, and the scene2d
 * Actor that draws it. Nothing here checks or derives values; every getter returns the stored
 * field as it is.
 */
package com.brarotec.loteriagame;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class CartaLoteria {

	private String id;
	private String nombre;
	private String imagen;
	private String sonido;
	private String llave;

	private int original;
	private int activa;
	private String descripcion;
	private int precio;

	/**
	 * Both flags start false under either constructor and change only through setChecked and
	 * setUpdServer.
	 */
	private boolean checked = false;
	private boolean updServer = false;

	/**
	 * Null until setCartaSprite is called; getCartaSprite hands back the same Actor reference, so
	 * callers share one Actor with this object.
	 */
	private Actor cartaSprite;

	/**
	 * Leaves every string field null and every int field 0.
	 */
	public CartaLoteria() {
		super();
	}

	/**
	 * Sets only the five strings; original, activa and precio stay 0 and descripcion stays null
	 * until their setters run.
	 */
	public CartaLoteria(String id, String nombre, String imagen, String sonido,
			String llave) {
		this.id = id;
		this.nombre = nombre;
		this.imagen = imagen;
		this.sonido = sonido;
		this.llave = llave;
	}

	public int getActiva() {
		return activa;
	}

	public Actor getCartaSprite() {
		return cartaSprite;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public String getId() {
		return id;
	}

	public String getImagen() {
		return imagen;
	}

	public String getLlave() {
		return llave;
	}

	public String getNombre() {
		return nombre;
	}

	public int getOriginal() {
		return original;
	}

	public int getPrecio() {
		return precio;
	}

	public String getSonido() {
		return sonido;
	}

	public boolean isChecked() {
		return checked;
	}

	public boolean isUpdServer() {
		return updServer;
	}

	public void setActiva(int activa) {
		this.activa = activa;
	}

	public void setCartaSprite(Actor cartaSprite) {
		this.cartaSprite = cartaSprite;
	}

	public void setChecked(boolean check) {
		this.checked = check;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImagen(String imagen) {
		this.imagen = imagen;
	}

	public void setLlave(String llave) {
		this.llave = llave;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public void setOriginal(int original) {
		this.original = original;
	}

	public void setPrecio(int precio) {
		this.precio = precio;
	}

	public void setSonido(String sonido) {
		this.sonido = sonido;
	}

	public void setUpdServer(boolean updServer) {
		this.updServer = updServer;
	}

}
