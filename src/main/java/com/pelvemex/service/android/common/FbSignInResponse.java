/*
 * Wraps the ActionResult values sent back after a Facebook sign-in.
 */
package com.pelvemex.service.android.common;

import java.util.Arrays;

public class FbSignInResponse {

	private static final long serialVersionUID = 1L;

	private ActionResult[] actionResults;

	public FbSignInResponse() {}

	/**
	 * The varargs array is stored as given, not copied; toString prints its elements through
	 * Arrays.toString.
	 */
	public FbSignInResponse(ActionResult...actionResults) {
		this.actionResults = actionResults;
	}

	public ActionResult[] getActionResults() {
		return actionResults;
	}

	@Override
	public final String toString() {
		return "FbSignInResponse{" +
				   "actionResults=" + Arrays.toString(actionResults) +
				   '}';
	}
}
