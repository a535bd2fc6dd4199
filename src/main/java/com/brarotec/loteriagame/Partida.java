/*
 * Holds one match's player, its opponents map, a float bet and a string naming the bet's win type.
 * The no-argument constructor starts with an empty Challenger and an empty map, so those getters
 * return non-null values until a setter passes null.
 */
package com.brarotec.loteriagame;

import java.util.HashMap;
import java.util.Map;

public class Partida {
	private Challenger jugador;
	private Map oponentes;
	private float apuesta;
	private String apuestaTipoGane;
	
	public Partida (){
		jugador = new Challenger();
		oponentes = new HashMap();
	}
	
	public float getApuesta() {
		return apuesta;
	}
	public String getApuestaTipoGane() {
		return apuestaTipoGane;
	}
	public Challenger getJugador() {
		return jugador;
	}
	
	public Map getOponentes() {
		return oponentes;
	}
	public void setApuesta(float apuesta) {
		this.apuesta = apuesta;
	}
	public void setApuestaTipoGane(String apuestaTipoGane) {
		this.apuestaTipoGane = apuestaTipoGane;
	}
	
	public void setJugador(Challenger jugador) {
		this.jugador = jugador;
	}
	
	public void setOponentes(Map oponentes) {
		this.oponentes = oponentes;
	}
		
}
