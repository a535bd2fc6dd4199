/*
 * Holds one lottery board: identity strings, color, size and position, its cards as both a list
 * and a map, a 16 by 16 int matrix, the ids of winning cards, and three maps for card stacks and
 * groups. Everything is plain get and set. The class does not keep the list, the maps and the
 * matrix consistent with each other, so changing one leaves the others as they were.
 */
package com.brarotec.loteriagame;

import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TablaLoteria {

	private String id;
	private String nombre;
	private String descripcion;
	private String editable;

	private String color;
	/**
	 * ancho, alto, posX and posY stay 0 until their setters run, because neither constructor sets
	 * them.
	 */
	private int ancho;
	private int alto;
	private int posX;
	private int posY;
	private boolean custom = false;
	/**
	 * Null until setTableContainer is called, so getTableContainer can return null.
	 */
	private Actor tableContainer = null; 
	
	/**
	 * Starts with capacity 0 and grows as cards are added; setCartas replaces the reference, and
	 * getCartas returns whatever was set, null included.
	 */
	private List cartas = new ArrayList(0);	
	private HashMap hashmapCartas = new HashMap();	
	
	/**
	 * Every instance starts with its own 16 by 16 array of zeros, 256 cells; getTablaMatrix
	 * returns that array itself, so callers edit it in place.
	 */
	private int[][] tablaMatrix = new int[16][16]; //Trae el arreglo unicamente al numero (numero de carta)
	
	private List listaIdCartaWin = null; //Arreglo con las ids de las cartas ganadoras, cuando no hay ganadores siempre sera null, cuando llego la primera carta ganadora contendra un arreglo de 0
	private boolean selected = false; //indica si la tabla seleccionada es para visualizarla	
	
	
	
	
	//Se incluye para el controlrapido de la seleccion de cartas, sus estados, valores, etc.
	Map cartasStack = new HashMap(16);
	/**
	 * Package-visible like cartasStack, so classes in this package can reach it without
	 * getCartasGroup; initial capacity 16.
	 */
	Map cartasGroup = new HashMap(16);
	private HashMap mapGroupCards = new HashMap();	
	
	
	
	/**
	 * All strings stay null, ints 0, and custom and selected false; the collections and matrix are
	 * still created by their field initializers.
	 */
	public TablaLoteria(){
		
	}
	
	/**
	 * Sets only id, nombre and descripcion.
	 */
	public TablaLoteria(String id, String nombre, String descripcion){
		this.id = id;
		this.nombre = nombre;
		this.descripcion = descripcion;		
	}
	
	
	public int getAlto() {
		return alto;
	}
	public int getAncho() {
		return ancho;
	}
	public List getCartas() {
		return cartas;
	}
	public Map getCartasGroup() {
		return cartasGroup;
	}
	public Map getCartasStack() {
		return cartasStack;
	}
	public String getColor() {
		return color;
	}
	public String getDescripcion() {
		return descripcion;
	}
	public String getEditable() {
		return editable;
	}
	public HashMap getHashmapCartas() {
		return hashmapCartas;
	}
	public String getId() {
		return id;
	}
	/**
	 * Never returns null: the first call creates and stores an empty list, so from then on the
	 * field holds a list and no winners shows as an empty list.
	 */
	public List getListaIdCartaWin() {
		if(listaIdCartaWin == null)
			listaIdCartaWin = new ArrayList(0);
		return listaIdCartaWin;
	}

	public HashMap getMapGroupCards() {
		return mapGroupCards;
	}
	
	
	public String getNombre() {
		return nombre;
	}

	public int getPosX() {
		return posX;
	}
	public int getPosY() {
		return posY;
	}
	public int[][] getTablaMatrix() {
		return tablaMatrix;
	}
	public Actor getTableContainer() {
		return tableContainer;
	}
	public boolean isCustom() {
		return custom;
	}
	public boolean isSelected() {
		return selected;
	}
	
	public void setAlto(int alto) {
		this.alto = alto;
	}
	public void setAncho(int ancho) {
		this.ancho = ancho;
	}
	
	public void setCartas(List cartas) {
		this.cartas = cartas;
	}
	public void setCartasGroup(Map cartasGroup) {
		this.cartasGroup = cartasGroup;
	}
	public void setCartasStack(Map cartasStack) {
		this.cartasStack = cartasStack;
	}
	public void setColor(String color) {
		this.color = color;
	}
	
	public void setCustom(boolean custom) {
		this.custom = custom;
	}
	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}
	public void setEditable(String editable) {
		this.editable = editable;
	}
	public void setHashmapCartas(HashMap hashmapCartas) {
		this.hashmapCartas = hashmapCartas;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setMapGroupCards(HashMap mapGroupCards) {
		this.mapGroupCards = mapGroupCards;
	}
	public void setNombre(String nombre) {
		this.nombre = nombre;
	}
	
	
	public void setPosX(int posX) {
		this.posX = posX;
	}
	public void setPosY(int posY) {
		this.posY = posY;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	/**
	 * Replaces the whole matrix by reference; nothing checks that the new array is 16 by 16.
	 */
	public void setTablaMatrix(int[][] tablaMatrix) {
		this.tablaMatrix = tablaMatrix;
	}
	public void setTableContainer(Actor tableContainer) {
		this.tableContainer = tableContainer;
	}

	
}
