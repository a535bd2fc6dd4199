/*
 * Supplies Android services to the shared game code through DeviceRepository: device identity,
 * network status and toast messages, all read from the Activity given to the constructor.
 * showToast hands the message to a ToastThread, which posts a ToastRunnable to that Activity's UI
 * thread.
 */
package com.brarotec.server;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.utils.Logger;
import com.brarotec.analytics.DeviceRepository;
import com.brarotec.database.Device;

import java.util.ArrayList;
import java.util.List;

public final class AndroidPlatform implements DeviceRepository {
	/**
	 * Package-visible so ToastThread and ToastRunnable can reach the Activity.
	 */
	Activity activity;

	public AndroidPlatform(Activity activity) {
		new Logger(getClass().getName(), Application.LOG_INFO);
		this.activity = activity;
	}

	public final List getAccountEmails() {
		List emails = new ArrayList();

		return emails;
	}

	/**
	 * Shows the message as a toast through the UI thread; returns immediately.
	 */
	public final void showToast(String message) {
		new ToastThread(this, message).start();
	}

	/**
	 * Builds a new Device on each call; id and key device both hold the secure ANDROID_ID, nombre
	 * holds Build.BRAND and version holds Build.MODEL.
	 */
	public final Device getDevice() {
		Device device = new Device();
		device.setId(Settings.Secure.getString(this.activity.getContentResolver(),
				Settings.Secure.ANDROID_ID));
		device.setNombre(Build.BRAND);
		device.setVersion(Build.MODEL);
		device.setKeyDevice(Settings.Secure.getString(
				this.activity.getContentResolver(), Settings.Secure.ANDROID_ID));
		device.setOsType("android");
		return device;
	}

	public final boolean isOnline() {
		boolean network = true;
		ConnectivityManager cm = (ConnectivityManager) this.activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		// True only when an active network exists and is connected or connecting; with no active
		// network getActiveNetworkInfo gives null and the result is false.
		network = (activeNetwork != null) && (activeNetwork.isConnectedOrConnecting());
		return network;
	}

}
