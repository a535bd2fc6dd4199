package com.brarotec.loteriagame.scenes.roulette;

/**
 * Where one seat card sits on the wheel: x and y are fractions of the wheel image size, and the
 * rotation is in degrees.
 */
final class SeatLayout {
	private float x;
	private float y;
	private int rotation;

	SeatLayout(float x, float y, int angle) {
		this.x = x;
		this.y = y;
		this.rotation = angle;
	}

	float getX() {
		return x;
	}

	float getY() {
		return y;
	}

	int getRotation() {
		return rotation;
	}
}
