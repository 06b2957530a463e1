/*
 * A user's profile as parsed by Gson from the server's JSON, matched by field name, on top of the
 * album data it inherits. UserController also stores the signed-in user as one of these, with sid
 * as the session parameter sent on its requests. Most fields have only getters, so their values
 * come only from JSON. The enums list int codes as constants with their values.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.GuestB;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's whole profile as the server sends it, with the albums of AlbumsP.
 */
public class UserDetailP extends AlbumsP {
	/**
	 * Session id read by UserController.params for every request. A user built without saved data
	 * gets it from the signin_sid resource, with the other fields left at their defaults.
	 */
	private String sid;
	/**
	 * DetailsPresenter sends this uid to ask for the next user and to greet, follow or blacklist
	 * the user shown.
	 */
	private String uid;
	private String nickname;
	private int sex;
	private String avatar;
	private String big_avatar;
	private int avatar_auth;
	private int money;
	private int honest;
	private boolean monthly;
	/**
	 * Read for the signed-in user by DetailsPresenter.selfIsVip, so it is false until a profile
	 * with it set has been saved.
	 */
	private boolean vip;
	private boolean mobile_auth_status;
	private boolean idCard_auth_status;
	private boolean can_message;
	private boolean followed;
	/**
	 * One of the few fields with a setter: DetailsPresenter sets it after a greet succeeds, so
	 * isGreat answers true without reloading.
	 */
	private boolean greeted;
	private int online_status;
	private int age;
	private int height;
	private int weight;
	private String education;
	private String province;
	private String city;
	private String distance;
	private String monologue;
	private String constellation;
	private String blood_type;
	private String house;
	private String marriage;
	private String charm_position;
	private String interests;
	private String personalities;
	private String love_type;
	private String will_long_distance;
	private String will_premarital_sex;
	private String will_parent;
	private String occupation;
	private String car;
	private String will_child;
	private String income;
	private String qq;
	private String mobile;
	/**
	 * The re_ fields are all strings, so even heights and ages arrive as text, and nothing here
	 * checks them as numbers.
	 */
	private String re_province;
	private String re_city;
	private String re_min_height;
	private String re_max_height;
	private String re_income;
	private String re_min_age;
	private String re_max_age;
	private String re_education;
	/**
	 * The totals are counts as sent; nothing here keeps them in step with visitors or the albums.
	 */
	private int total_albums;
	private int total_visitors;
	private int total_followers;
	private int total_follows;
	private int integrity;
	/**
	 * Starts as an empty list and stays so when the JSON leaves it out, since Gson builds the
	 * object with the no-argument constructor; an explicit null in the JSON replaces it.
	 */
	private List<GuestB> visitors = new ArrayList<GuestB>();

	public enum HONEST {
		/**
		 * Codes 0 to 5, each equal to the constant's position.
		 */
		LEVEL_0(0), LEVEL_1(1), LEVEL_2(2), LEVEL_3(3), LEVEL_4(4), LEVEL_5(5);

		private final int value;

		HONEST(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	public enum ONLINE_STATUS {
		STATUS_OFFLINE(0), STATUS_ONLINE(1);

		private final int value;

		ONLINE_STATUS(int value) {
			this.value = value;
		}

		/**
		 * Returns the constant's code, 0 for offline or 1 for online.
		 */
		public int getVale() {
			return value;
		}
	}

	public enum AVATAR_AUTH {
		AvatarOk(0), AvatarWait(1), AvatarFail(2);

		private final int value;

		AVATAR_AUTH(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getUid() {
		return uid;
	}

	public String getNickname() {
		return nickname;
	}

	public int getSex() {
		return sex;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getBig_avatar() {
		return big_avatar;
	}

	public void setAvatar_auth(int avatar_auth) {
		this.avatar_auth = avatar_auth;
	}

	public int getMoney() {
		return money;
	}

	public int getHonest() {
		return honest;
	}

	public boolean getMonthly() {
		return monthly;
	}

	public boolean isVip() {
		return vip;
	}

	public boolean getMobile_auth_status() {
		return mobile_auth_status;
	}

	public boolean getidCard_auth_status() {
		return idCard_auth_status;
	}

	public boolean isCan_message() {
		return can_message;
	}

	public boolean isFollowed() {
		return followed;
	}

	public boolean isGreeted() {
		return greeted;
	}

	public void setGreeted(boolean greeted) {
		this.greeted = greeted;
	}

	/**
	 * Returns the int code, not a boolean, despite its prefix.
	 */
	public int isOnline_status() {
		return online_status;
	}

	public int getAge() {
		return age;
	}

	public int getHeight() {
		return height;
	}

	public int getWeight() {
		return weight;
	}

	public String getEducation() {
		return education;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistance() {
		return distance;
	}

	public String getMonologue() {
		return monologue;
	}

	public String getConstellation() {
		return constellation;
	}

	public String getBlood_type() {
		return blood_type;
	}

	public String getHouse() {
		return house;
	}

	public String getMarriage() {
		return marriage;
	}

	public String getCharm_position() {
		return charm_position;
	}

	public String getInterests() {
		return interests;
	}

	public String getPersonalities() {
		return personalities;
	}

	public String getLove_type() {
		return love_type;
	}

	public String getWill_long_distance() {
		return will_long_distance;
	}

	public String getWill_premarital_sex() {
		return will_premarital_sex;
	}

	public String getWill_parent() {
		return will_parent;
	}

	public String getOccupation() {
		return occupation;
	}

	public String getCar() {
		return car;
	}

	public String getWill_child() {
		return will_child;
	}

	public String getIncome() {
		return income;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getRe_province() {
		return re_province;
	}

	public String getRe_city() {
		return re_city;
	}

	public String getRe_min_height() {
		return re_min_height;
	}

	public String getRe_max_height() {
		return re_max_height;
	}

	public String getRe_income() {
		return re_income;
	}

	public String getRe_min_age() {
		return re_min_age;
	}

	public String getRe_max_age() {
		return re_max_age;
	}

	public String getRe_education() {
		return re_education;
	}

	public int getTotal_albums() {
		return total_albums;
	}

	public int getTotal_visitors() {
		return total_visitors;
	}

	public int getTotal_followers() {
		return total_followers;
	}

	public int getTotal_follows() {
		return total_follows;
	}

	public int getIntegrity() {
		return integrity;
	}

	/**
	 * Returns the field's own list, so changes made through it change this object.
	 */
	public List<GuestB> getVisitors() {
		return visitors;
	}
}
