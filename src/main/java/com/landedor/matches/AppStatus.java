/*
 * Answers whether the device has a connected active network, through one lazily created shared
 * instance whose check reads the connectivity service of the context passed each time.
 */
package com.landedor.matches;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a network connection.
 */
public class AppStatus {
	private static AppStatus instance;

	public static AppStatus getInstance(Context context) {
		if (instance == null) {
			instance = new AppStatus();
		}
		return instance;
	}

	public boolean isOnline(Context context) {
		NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return network != null && network.isConnected();
	}
}
