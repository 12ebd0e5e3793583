/*
 * Reports a server failure to CytenixException with status 500 unless the caller supplies another
 * code; the message is always null.
 */
package com.pelvemex.service.android.common.exception;

/**
 * Исключение-причина: ошибка на сервере
 * 
 */
public class ServerException extends CytenixException {

	public static final int STATUS_CODE = 500;

	private static final long serialVersionUID = 1L;

	public ServerException() {
		super(STATUS_CODE, null);
	}

	public ServerException(int statusCode) {
		super(statusCode, null);
	}

}
