/*
 * The four outcomes of StartupTask; the task itself acts only on ERROR.
 */
package com.cytenix.app.mp.task;

/**
 * Where the splash screen goes once the session is prepared.
 */
public enum StartupResult {
	UPDATE, ACTIVATE, CONTINUE, ERROR;
}
