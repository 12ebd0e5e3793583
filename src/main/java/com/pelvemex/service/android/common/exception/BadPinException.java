package com.pelvemex.service.android.common.exception;

/**
 * Исключение-причина: неверный PIN-код
 * 
 */
public class BadPinException extends CytenixException {

	/**
	 * Passed to CytenixException as the status code of every instance.
	 */
	public static final int STATUS_CODE = 403;

	private static final long serialVersionUID = 1L;

	public BadPinException() {
		super(STATUS_CODE, null);
	}

	public BadPinException(String msg) {
		super(STATUS_CODE, msg);
	}
}
