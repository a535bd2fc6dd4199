/*
 * Describes one game participant, human or machine, with a name, an image, a coin balance held as
 * a long, and flags for table side, selection and whether it stays in play. Its boards are kept
 * both as a list and as a map, and this class does not keep the two in step; callers fill
 * whichever one they use. toString serializes the whole object to JSON.
 */
package com.brarotec.loteriagame;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter.OutputType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Challenger {

	private String id;
	private String nombre;		
	private boolean machine = false;
	private long money;
	private boolean isBlueOponent = false; //Define si el operario esta en la zona azul de la mesa	
	private boolean selected = false;
	private boolean enabled = true; //Define si el operario seguira participado o no	
	private String image;
	private boolean textureRotated = false;
	
	//Cada participante puede tener una o mas tablas
	private List tablas = new ArrayList();
	/**
	 * Starts empty; keys and values come from callers, and setHashmapTablas replaces it by
	 * reference.
	 */
	private HashMap hashmapTablas = new HashMap();
	
	public Challenger(){
		
	}
	
	/**
	 * selected, enabled and isBlueOponent keep their defaults of false, true and false, and both
	 * board collections start empty.
	 */
	public Challenger(String id, String nombre, long money, boolean machine, String image, boolean textureRotated){
		this.id = id;
		this.nombre = nombre;
		this.money = money;
		this.machine = machine;
		this.image = image;
		this.textureRotated = textureRotated;
	}
	
	public HashMap getHashmapTablas() {
		return hashmapTablas;
	}
	
	public String getId() {
		return id;
	}
	
	public String getImage() {
		return image;
	}
	
	public long getMoney() {
		return money;
	}
	
	public String getNombre() {
		return nombre;
	}

	/**
	 * Never returns null: a null field is replaced with a new empty list that is stored, so later
	 * calls get that same list.
	 */
	public List getTablas() {
		if(tablas == null){
			tablas = new ArrayList(0);
		}
		return tablas;
	}

	public boolean isBlueOponent() {
		return isBlueOponent;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public boolean isMachine() {
		return machine;
	}
	
	public boolean isSelected() {
		return selected;
	}
	
	public boolean isTextureRotated() {
		return textureRotated;
	}
	
	public void setBlueOponent(boolean isBlueOponent) {
		this.isBlueOponent = isBlueOponent;
	}
	
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	public void setHashmapTablas(HashMap hashmapTablas) {
		this.hashmapTablas = hashmapTablas;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	public void setImage(String image) {
		this.image = image;
	}
	
	public void setMachine(boolean machine) {
		this.machine = machine;
	}

	public void setMoney(long money) {
		this.money = money;
	}
	
	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	
	public void setTextureRotated(boolean textureRotated) {
		this.textureRotated = textureRotated;
	}

	@Override
	public String toString() {
		// Uses libGDX Json with plain JSON output, which writes this object's fields, including
		// both board collections, so many boards give a long string.
		Json json = new Json();
		json.setOutputType(OutputType.json);
		return json.toJson(this);
	}
}
