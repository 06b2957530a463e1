package com.app.model.net;

/**
 * Told how much of an upload has been sent.
 */
public interface HttpProgress {
	void progress(long sent, long total);
}
