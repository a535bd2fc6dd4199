/*
 * Holds one email address with an int id and an int updateServer, both starting at 0, and the
 * address itself starting as an empty string rather than null.
 */
package com.brarotec.database;

public class Email {

	
	private int idEmail=0;
	
	private String email="";

	private int updateServer = 0;

	public String getEmail() {
		return email;
	}

	public int getIdEmail() {
		return idEmail;
	}

	public int getUpdateServer() {
		return updateServer;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setIdEmail(int idEmail) {
		this.idEmail = idEmail;
	}

	public void setUpdateServer(int updateServer) {
		this.updateServer = updateServer;
	}
}
