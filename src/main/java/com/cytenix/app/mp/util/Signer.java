/*
 * Signs request parameters with a key through the library's Signature using the Android Base64
 * adapter, turning a SignatureException into an unchecked ClientException. The comma-joined string
 * is built only for that error message; for example, parameters "a" and 1 give "a,1,".
 */
package com.cytenix.app.mp.util;

import com.cytenix.app.mp.ClientException;
import com.pelvemex.service.android.common.Signature;
import com.pelvemex.service.android.common.Signature.Base64Encoder;

import java.security.SignatureException;

public final class Signer {

	public static final Base64Encoder encoder = new AndroidBase64Encoder();

	public static String sign(final String key, final Object... requestParams) {
		final StringBuilder data = new StringBuilder();
		for (final Object field : requestParams) {
			data.append(field).append(",");
		}
		try {
			return Signature.sign(encoder, key, requestParams);
		} catch (SignatureException e) {
			throw new ClientException("Error when signing: key=" + key + ", data=" + data.toString(), e);
		}
	}

}
