/*
 * Pairs a status name with a flag and has no setters. The empty constructor leaves name null and
 * value false, so only the two-argument constructor or field-level mapping sets them.
 */
package com.pelvemex.service.android.common;

/**
 * A named on/off status, such as "free-mode" or "new-user".
 */
public class BooleanStatus implements Status {

	private static final long serialVersionUID = 1L;

	private String name;
	private boolean value;

	public BooleanStatus() {}

	public BooleanStatus(String name, boolean value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public boolean getValue() {
		return value;
	}
}
