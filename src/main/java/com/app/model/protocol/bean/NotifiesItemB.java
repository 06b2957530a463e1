package com.app.model.protocol.bean;

/**
 * A notification payload from the push service.
 */
public class NotifiesItemB {
	private String receiver_uid;
	private String sender_uid;
	private String content;

	public String getReceiver_uid() {
		return receiver_uid;
	}

	public String getContent() {
		return content;
	}
}
