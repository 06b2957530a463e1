/*
 * Holds one ad's fields, readable only through getters. ADType ties each tap action to a numeric
 * code from 1 to 5 and compares those codes against an ad's action_type. ADPosition names the one
 * placement shown, USER_MAIN.
 */
package com.app.model.protocol.bean;

/**
 * An ad: its image, how long it shows and what a tap does (action_type).
 */
public class ADB {
	private String id;
	private String image;
	private int action_type;
	private String url;
	private String content;
	private int big_image_show_time;

	public enum ADType {
		DOWN(1), BROWSER(2), EMBED(3), SMS(4), TEL(5);

		private final int value;

		ADType(int value) {
			this.value = value;
		}

		/**
		 * True when actionType equals this constant's code; for example, SMS.equeal(4) is true and
		 * SMS.equeal(5) is false.
		 */
		public boolean equeal(int actionType) {
			return value == actionType;
		}
	}

	public enum ADPosition {
		USER_MAIN
	}

	public String getImage() {
		return image;
	}

	public int getAction_type() {
		return action_type;
	}

	public String getUrl() {
		return url;
	}

	public String getContent() {
		return content;
	}

	public int getBig_image_show_time() {
		return big_image_show_time;
	}
}
