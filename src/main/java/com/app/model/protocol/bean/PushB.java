package com.app.model.protocol.bean;

/**
 * A push payload; the push service sends it with a next_time.
 */
public class PushB {
	private String receiver_uid;
	private String title;
	private String content;
	private long next_time;

	public String getReceiver_uid() {
		return receiver_uid;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}
