/*
 * Keeps the last server status in memory for up to five minutes and submits question answers, with
 * the "free-mode" boolean status choosing the endpoints. The two static fields are shared by all
 * callers: answerQuestion always overwrites them from its result, while getCurrentStatus writes
 * them only after a non-null fetch. currentStatus starts null, so the first getCurrentStatus
 * always fetches.
 */
package com.cytenix.app.mp.manager;

import android.content.Context;

import com.cytenix.app.mp.MpServiceClient;
import com.cytenix.app.mp.RequestBuilder;
import com.pelvemex.service.android.common.AnswerResult;
import com.pelvemex.service.android.common.MPStatus;

public final class MpStatusCache {

	private static MPStatus currentStatus = null;
	private static long cacheTime = Long.MIN_VALUE;

	/**
	 * free-mode uses /answeredNoSig4 signed with "nada"; otherwise /answered4 signed with the PIN.
	 */
	public static AnswerResult answerQuestion(final Context context, final int answeredQuestionId, final Boolean isGood) {
		AnswerResult result;
		final boolean freeMode = StatusChecker.isBooleanStatusActive("free-mode", context);
		if (freeMode) {
			final MpServiceClient client = MpServiceClient.getInstance(context);

			RequestBuilder builder = new RequestBuilder(client);

			builder.addParam("answeredQuestionId", Integer.toString(answeredQuestionId));
			// isGood must be non-null; its toString sends "true" or "false".
			builder.addParam("success", isGood.toString());

			builder.signWith("nada");

			result = client.transport.request("/answeredNoSig4", builder.params, AnswerResult.class);
		} else {
			final MpServiceClient client = MpServiceClient.getInstance(context);

			RequestBuilder builder = new RequestBuilder(client);

			builder.addParam("answeredQuestionId", Integer.toString(answeredQuestionId));
			builder.addParam("success", isGood.toString());

			builder.signWithPin();

			result = client.transport.request("/answered4", builder.params, AnswerResult.class);
		}
		// Also resets the five-minute window; a null status, or no result, forces a fetch on the
		// next getCurrentStatus.
		currentStatus = result != null ? result.getCurrentStatus() : null;
		cacheTime = System.currentTimeMillis();
		return result;
	}

	public static MPStatus getCurrentStatus(Context context) {
		MPStatus tmp;

		// Example: a status cached at t=0 is reused through t=299999 ms; at t=300000 ms the age
		// equals the limit and a new request is made.
		if (currentStatus != null && (System.currentTimeMillis() - cacheTime) < (5 * 60 * 1000L)) {
			tmp = currentStatus;
		} else {
			final boolean freeMode = StatusChecker.isBooleanStatusActive("free-mode", context);
			if (freeMode) {
				final MpServiceClient client = MpServiceClient.getInstance(context);

				final RequestBuilder builder = new RequestBuilder(client);

				builder.signWith("nada");

				tmp = client.transport.request("/currentStatusNoSig4", builder.params, MPStatus.class);
				// In free mode no status, or one without a question, counts as none: null is
				// returned and the cache is untouched.
				if (tmp != null && tmp.getQuestion() == null)
					tmp = null;
			} else {
				final MpServiceClient client = MpServiceClient.getInstance(context);

				final RequestBuilder builder = new RequestBuilder(client);

				// Both branches sign with "nada"; they differ only in the endpoint and in the
				// free-mode question check.
				builder.signWith("nada");

				tmp = client.transport.request("/currentStatus4", builder.params, MPStatus.class);
			}
			// A null result is returned as is and leaves the expired entry in place, so the next
			// call fetches again.
			if (tmp != null) {
				currentStatus = tmp;
				cacheTime = System.currentTimeMillis();
			}
		}
		return tmp;
	}

}
