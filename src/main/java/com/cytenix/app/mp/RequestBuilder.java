/*
 * Collects request parameters as name/value pairs in insertion order. sign() then computes a
 * signature over simId, appName and the parameter values, and rebuilds the list so that signature,
 * simId, appName and linkId come first.
 */
package com.cytenix.app.mp;

import com.cytenix.app.mp.util.Signer;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class RequestBuilder {
	
	public final MpServiceClient client;
	public List<NameValuePair> params;
	
	public RequestBuilder(MpServiceClient client) {
		this.client = client;
		this.params = new ArrayList<NameValuePair>();
	}
	
	public final RequestBuilder addParam(final String name, final String value) {
		params.add(new BasicNameValuePair(name, value));
		return this;
	}
	
	public final void signWithPin() {
		// If no PIN has been set, the key passed to the signer is null.
		sign(client.session.getPin(),
				client.session.getUniqueId().getUpperCase());
	}

	public final void signWith(final String key) {
		sign(key, client.session.getUniqueId().getUpperCase());
	}

	// firma los parametros y antepone signature, simId, appName y linkId
	public final void sign(
			final String key,
			final String linkId) {

		String simId = client.session.getSimId();
		String appName = client.session.getAppName();

		// The array holds values only, never names. With params a=x and b=y it becomes [simId,
		// appName, x, y]. Adding the same values in a different order therefore changes the
		// signature, and linkId is sent but never signed.
		final String[] objects = new String[params.size() + 2];
		objects[0] = simId;
		objects[1] = appName;

		for (int i = 0; i < params.size(); i++) {
			objects[i + 2] = params.get(i).getValue();
		}

		final String signature = Signer.sign(key, (Object[]) objects);

		final RequestBuilder builder = new RequestBuilder(client);
		builder.addParam("signature", signature);
		builder.addParam("simId", simId);
		builder.addParam("appName", appName);
		builder.addParam("linkId", linkId);

		for (NameValuePair p : params)
			builder.addParam(p.getName(), p.getValue());

		// This replaces params, so a second call would also sign the added signature fields. Call
		// one sign method only once per builder.
		params = builder.params;
	}

}
