package com.brarotec.analytics;

public interface Connectable {
	boolean isReady();
	void connect();
}
