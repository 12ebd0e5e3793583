/*
 * The ActionResult implementation here carries only a status enum value.
 */
package com.pelvemex.service.android.common;

public class RegalaResult implements ActionResult {

	/**
	 * This nested Status enum hides the package-level Status type inside this class.
	 */
	public enum Status {
		OK, REGALO_ALREADY_GIVEN, REGALO_NOT_GIVEN, MISSING_CONFIGURATION
	}

	private static final long serialVersionUID = 1L;
	private Status status;

	public RegalaResult() {}

	public RegalaResult(Status status) {
		this.status = status;
	}

	public Status getStatus() {
		return status;
	}

	@Override
	public final String toString() {
		return "RegalaResult{" +
				   "status=" + status +
				   '}';
	}
}
