/*
 * Pairs a message with its kind, a comment or an exception.
 */
package com.pelvemex.service.android.common;

public class MPFeedback {

	private static final long serialVersionUID = 1L;

	public enum Type {
		COMMENT, EXCEPTION
	}

	private String message;
	private Type type;

	/**
	 * This is the only constructor, so both values must be supplied when the object is created.
	 */
	public MPFeedback(String message, Type type) {
		this.message = message;
		this.type = type;
	}

	public String getMessage() {
		return message;
	}

	public Type getType() {
		return type;
	}

	@Override
	public final String toString() {
		return "MPFeedback{" +
				   "message='" + message + '\'' +
				   ", type=" + type +
				   '}';
	}
}
