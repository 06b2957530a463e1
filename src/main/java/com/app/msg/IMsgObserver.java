package com.app.msg;

/**
 * What the push service calls: a payload as it arrived, and the client id it gave this device.
 */
public interface IMsgObserver {
	void message(byte[] data);

	void cid(String cid);
}
