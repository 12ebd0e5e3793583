/*
 * Produces a Base64 HMAC-SHA1 signature over a sequence of values.
 */
package com.pelvemex.service.android.common;

import java.security.SignatureException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Signature {

	/**
	 * The caller supplies the Base64 implementation; only encode is used in this class.
	 */
	public interface Base64Encoder {
		String encode(byte[] bytes);

		byte[] decode(String str);
	}

	private static final String HMAC_SHA1_ALGORITHM = "HmacSHA1";

	/**
	 * Key and data go through String.getBytes() with the platform charset, so both sides must
	 * share it. Any failure becomes a SignatureException carrying only the message text.
	 */
	private static String calculateRFC2104HMAC(Base64Encoder base64Encoder, String key, String data) throws SignatureException {
		try {
			SecretKeySpec signingKey = new SecretKeySpec(key.getBytes(), HMAC_SHA1_ALGORITHM);
			Mac mac = Mac.getInstance(HMAC_SHA1_ALGORITHM);
			mac.init(signingKey);
			byte[] rawHmac = mac.doFinal(data.getBytes());
			return base64Encoder.encode(rawHmac);
		} catch (Exception e) {
			throw new SignatureException("Failed to generate HMAC : " + e.getMessage());
		}
	}

	/**
	 * Concatenates String.valueOf of each value with no separator, so null becomes "null". For
	 * example ("abc", 12) and ("ab", "c12") both sign "abc12", and argument order matters.
	 */
	public static String sign(Base64Encoder base64Encoder, String privateKey, Object... enteredData) throws SignatureException {
		StringBuilder sb = new StringBuilder();
		for (Object obj : enteredData) {
			sb.append(obj);
		}
		return calculateRFC2104HMAC(base64Encoder, privateKey, sb.toString());
	}

}
