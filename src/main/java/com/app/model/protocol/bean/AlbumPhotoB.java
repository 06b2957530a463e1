/*
 * One album photo, with only its url readable through a getter.
 */
package com.app.model.protocol.bean;

public class AlbumPhotoB {
	private String id;
	private String url;

	public String getUrl() {
		return url;
	}
}
