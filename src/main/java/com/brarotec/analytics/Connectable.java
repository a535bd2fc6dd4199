/*
 * Contract for checking whether an SQL database exists and saving SQL to preferences.
 */
package com.brarotec.analytics;

public interface Connectable {
	boolean hasSqlDatabase();
	void saveSqlToPreferences();
}
