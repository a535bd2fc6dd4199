/*
 * Contract supplying the Device, online status and account emails, plus a toast message display.
 */
package com.brarotec.analytics;

import com.brarotec.database.Device;

import java.util.List;

public interface DeviceRepository {
	void showToast(final String message);
	Device getDevice();
	boolean isOnline();
	@SuppressWarnings("rawtypes")
	List getAccountEmails();
}
