/*
 * Unchecked exception carrying an HTTP status code next to its message. The code has no getter and
 * appears only through toString.
 */
package com.pelvemex.service.android.common.exception;

/**
 * Base of the unchecked exceptions that the client and the server share, with the HTTP status
 * code that goes with it.
 */
public class CytenixException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private int statusCode;

	public CytenixException() {}

	public CytenixException(int statusCode, String message) {
		super(message);
		this.statusCode = statusCode;
	}

	@Override
	public String toString() {
		// For status 404 and message "x" this gives the class name, ": x (status 404)"; the empty
		// constructor shows status 0 and a null message.
		return super.toString() + " (status " + statusCode + ")";
	}
}
