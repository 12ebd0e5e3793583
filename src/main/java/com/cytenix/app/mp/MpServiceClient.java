/*
 * Wraps the AppSession in a lazily created singleton and sends signed requests through a chosen
 * transport. Each send builds a RequestBuilder, signs its parameters and posts them.
 * selectTransport must run first, otherwise transport is null and a send throws
 * NullPointerException.
 */
package com.cytenix.app.mp;

import android.content.Context;

import com.pelvemex.service.android.common.MPFeedback.Type;

public final class MpServiceClient {
	
	private static MpServiceClient instance;
	
	/**
	 * The check is not synchronized, and only the first caller's context is used; later contexts
	 * are ignored.
	 */
	public static MpServiceClient getInstance(Context context) {
		if (instance == null) 
			instance = new MpServiceClient(context);
		return instance;
	}
	
	public final AppSession session;

	public RestClient transport;

	private MpServiceClient(Context context) {
		this.session = AppSession.from(context);
	}
	
	public final void selectTransport() {
		if (session.isActive())
			transport = new RestClient();
		else
			transport = new StubRestClient();

	}

	public final boolean sendAck(final String pin) {
		final RequestBuilder builder = new RequestBuilder(this);
		builder.signWith(pin);
		// Signed with the key the caller passes. Unboxing throws NullPointerException if the
		// transport returns null.
		return transport.request("/ack4", builder.params, Boolean.class).booleanValue();
	}

	public final boolean sendFeedback(final String message, final Type type) {
		final RequestBuilder builder = new RequestBuilder(this);
		builder.addParam("message", message);
		builder.addParam("type", type.name());
		// Signed with the fixed key "nada", not with the PIN.
		builder.signWith("nada");
		return transport.request("/feedback4", builder.params, Boolean.class).booleanValue();
	}

}
