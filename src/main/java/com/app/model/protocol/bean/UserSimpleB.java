/*
 * Holds a user's uid, nickname, age, height, province and two avatar urls, all read through
 * getters only. FollowerB, GuestB and VisitorB extend it without adding anything.
 */
package com.app.model.protocol.bean;

/**
 * A user as lists show it.
 */
public class UserSimpleB {
	private String uid;
	private String nickname;
	/**
	 * As int fields, age and height read 0 when never filled.
	 */
	private int age;
	private int height;
	private String province;
	private String big_avatar;
	private String small_avatar;

	public String getUid() {
		return uid;
	}

	public String getNickname() {
		return nickname;
	}

	public int getAge() {
		return age;
	}

	public int getHeight() {
		return height;
	}

	public String getProvince() {
		return province;
	}

	public String getBig_avatar() {
		return big_avatar;
	}

	public String getSmall_avatar() {
		return small_avatar;
	}
}
