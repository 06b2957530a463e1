/*
 * Avatar upload answer: the error fields plus an int avatar_auth code.
 */
package com.app.model.protocol;

public class AvatarUploadResultP extends BaseProtocol {
	private int avatar_auth;

	public int getAvatar_auth() {
		return avatar_auth;
	}
}
