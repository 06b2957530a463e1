package com.app.model.form;

import java.io.Serializable;

/**
 * Opens a user's details: the uid, and status true when the screen shows only that user.
 */
public class UIDForm implements Serializable {
	private String uid;
	private boolean status;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public boolean isStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}
}
