/*
 * One-shot background call to /bill, carrying only the PIN signature. The result is the server's
 * BillingResult, or null when the request throws.
 */
package com.cytenix.app.mp.task;

import android.content.Context;
import android.os.AsyncTask;

import com.cytenix.app.mp.MpServiceClient;
import com.cytenix.app.mp.RequestBuilder;
import com.pelvemex.service.android.common.BillingResult;

/**
 * Bills the user, signed with the PIN. On failure the result is null and the failure is kept in
 * error.
 */
public class BillingTask extends AsyncTask {

	private final Context context;
	/**
	 * Set only when the request throws, so read it after the task has finished and returned null.
	 */
	public Exception error;

	public BillingTask(Context context) {
		this.context = context;
	}

	protected Object doInBackground(Object... params) {
		try {
			MpServiceClient client = MpServiceClient.getInstance(context);
			RequestBuilder builder = new RequestBuilder(client);
			builder.signWithPin();
			return client.transport.request("/bill", builder.params, BillingResult.class);
		} catch (Exception e) {
			error = e;
			return null;
		}
	}
}
