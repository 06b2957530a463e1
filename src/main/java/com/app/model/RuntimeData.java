/*
 * Lazily created single instance holding the app's Context; getContext returns null until
 * setContext has been called.
 */
package com.app.model;

import android.content.Context;

/**
 * The application's context, set when the application starts.
 */
public class RuntimeData {
	private static RuntimeData _instance = null;
	private Context context = null;

	public static RuntimeData getInstance() {
		if (_instance == null) {
			_instance = new RuntimeData();
		}
		return _instance;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}
}
