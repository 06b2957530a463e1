package com.igexin.sdk;

import android.content.Context;

/**
 * Plain stand-in for the push SDK, which is not served: starting and stopping it does nothing.
 * The real service hands payloads to MsgPush.message(byte[]) and the client id to
 * MsgPush.cid(String).
 */
public class PushManager {
	private static PushManager _instance = null;

	public static PushManager getInstance() {
		if (_instance == null) {
			_instance = new PushManager();
		}
		return _instance;
	}

	public void initialize(Context context) {
	}

	public void stopService(Context context) {
	}
}
