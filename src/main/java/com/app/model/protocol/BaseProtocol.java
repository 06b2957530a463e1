package com.app.model.protocol;

/**
 * Common part of every server answer: an error code (0 when none) and its reason text.
 */
public class BaseProtocol {
	private int error;
	private String error_reason;

	public enum Error {
		ErrorNone(0);

		private final int value;

		Error(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	public int getError() {
		return error;
	}

	public String getError_reason() {
		return error_reason;
	}
}
