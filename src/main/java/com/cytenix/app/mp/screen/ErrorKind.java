/*
 * Error categories sent to ErrorScreen as the "ERROR" intent extra, such as BAD_PIN.
 */
package com.cytenix.app.mp.screen;

public enum ErrorKind {
	CONNECTION_PROBLEM, BAD_PIN, CONNECTION_TIMEOUT, SERVER_UNAVAILABLE, SOCKET_EXCEPTION, ;
}
