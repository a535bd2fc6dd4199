/*
 * Holds a point as two doubles plus an int direction, all set by the constructor; the fields are
 * package-visible, so code in this package can change them without the setters.
 */
package com.brarotec.loteriagame;

public class Punto {
	double xPoint;
	double yPoint;
	int direction;
	
	public Punto(double x, double y, int direction){
		this.xPoint=x;
		this.yPoint=y;
		this.direction = direction;
	}
	
	public int getDirection() {
		return direction;
	}
	public double getxPoint() {
		return xPoint;
	}
	public double getyPoint() {
		return yPoint;
	}
	
	public void setDirection(int direction) {
		this.direction = direction;
	}
	public void setxPoint(double xPoint) {
		this.xPoint = xPoint;
	}
	public void setyPoint(double yPoint) {
		this.yPoint = yPoint;
	}
	
	
	
	
}
