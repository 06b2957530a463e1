package com.app.model.form;

import java.io.Serializable;

/**
 * Opens a user's photos at one of them.
 */
public class PhotoForm implements Serializable {
	private String uid;
	private int position;

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setPosition(int position) {
		this.position = position;
	}
}
