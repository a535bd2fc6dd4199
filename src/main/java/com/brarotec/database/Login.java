/*
 * Holds login state as five ints that all start at 0 (idLogin, loginG, installLotMex,
 * updateServer, loginF) plus the string dateNoMoney.
 */
package com.brarotec.database;

public class Login {

	
	private int idLogin=0;
	
	private int loginG=0;
	
	private int installLotMex=0;

	private int updateServer = 0;

	private int loginF=0;

	/**
	 * Starts as an empty string rather than null, so string calls on a fresh Login do not throw.
	 */
	private String dateNoMoney="";
	
	
	public String getDateNoMoney() {
		return dateNoMoney;
	}

	public int getIdLogin() {
		return idLogin;
	}

	public int getInstallLotMex() {
		return installLotMex;
	}

	public int getLoginF() {
		return loginF;
	}

	public int getLoginG() {
		return loginG;
	}

	public int getUpdateServer() {
		return updateServer;
	}

	public void setDateNoMoney(String dateNoMoney) {
		this.dateNoMoney = dateNoMoney;
	}

	public void setIdLogin(int idLogin) {
		this.idLogin = idLogin;
	}

	public void setInstallLotMex(int installLotMex) {
		this.installLotMex = installLotMex;
	}

	public void setLoginF(int loginF) {
		this.loginF = loginF;
	}

	public void setLoginG(int loginG) {
		this.loginG = loginG;
	}

	public void setUpdateServer(int updateServer) {
		this.updateServer = updateServer;
	}
}
