package com.igexin.sdk;

import android.content.Context;

/**
 * Plain stand-in for the push SDK, which is not served: it only keeps whether the service was
 * started. The real service hands payloads to MsgPush.message(byte[]) and the client id to
 * MsgPush.cid(String).
 */
public class PushManager {
	private static PushManager _instance = null;
	private boolean started = false;

	public static PushManager getInstance() {
		if (_instance == null) {
			_instance = new PushManager();
		}
		return _instance;
	}

	public void initialize(Context context) {
		started = true;
	}

	public void stopService(Context context) {
		started = false;
	}
}
