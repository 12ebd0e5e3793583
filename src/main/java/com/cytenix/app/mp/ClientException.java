/*
 * Wraps a lower-level failure in a CytenixException, keeping the original throwable in its own
 * field so callers can read it back through getError.
 */
package com.cytenix.app.mp;

import com.pelvemex.service.android.common.exception.CytenixException;

@SuppressWarnings("serial")
public final class ClientException extends CytenixException {
	private Throwable cause;

	public ClientException(String detailMessage, Throwable cause) {
		super(0, detailMessage);
		
		this.cause = cause;
	}

	public ClientException(Throwable cause) {
		super();
		this.cause = cause;
	}
	
	public final Throwable getError() {
		return cause;
	}
	
}
