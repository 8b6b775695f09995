/*
 * Lazily created singleton over the default SharedPreferences; the Context passed on the first
 * call is the one used.
 */
package com.hpplay.sdk.sink.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class APIPreference {
	
	private static APIPreference instance;
	private static final String KEY_APP_VERSION = "app_version";
	
	private SharedPreferences preferences;
	
	public synchronized static APIPreference getInstance(Context context) {
		if (instance == null) {
			instance = new APIPreference(context);
		}
		return instance;
	}
	
	private APIPreference(Context context) {
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
	}
	
	/**
	 * getBoolean defaults to true, so a key reads true until it is reset here; commit writes
	 * synchronously.
	 */
	public void resetBoolean(String key) {
		preferences.edit().putBoolean(key, false).commit();
	}
	
	public boolean getBoolean(String key) {
		return preferences.getBoolean(key, true);
	}
	
	public void setAppVersion(int version) {
		preferences.edit().putInt(KEY_APP_VERSION, version).commit();
	}
	
	/**
	 * Returns 0 when no version has been stored.
	 */
	public int getAppVersion() {
		return preferences.getInt(KEY_APP_VERSION, 0);
	}
	
}
