/*
 * Builds the token by hand. It Base64url-encodes the fixed header and an iat payload, joins them
 * with a dot, then appends the HMAC-SHA256 of that text in the same encoding.
 */
package com.renravex.utility;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Makes the value of the "Security-Token" request header: a compact JWT (HS256) whose payload
 * carries the time it was issued at, signed with the app's secret.
 */
public class JWTHelper {

	private static final String SECRET = "YOUR_JWT_SECRET";
	private static final String HEADER = "{\"alg\":\"HS256\",\"typ\":\"JWT\"}";
	private static final Charset UTF_8 = Charset.forName("UTF-8");
	/**
	 * URL-safe alphabet, no '=' padding and no line breaks, as compact JWT segments require.
	 */
	private static final int BASE64_FLAGS = Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP;

	public String sign() {
		// Seconds, not milliseconds, since the JWT iat claim is counted in seconds. Tokens made in
		// the same second are identical.
		long issuedAt = System.currentTimeMillis() / 1000;
		String payload = "{\"iat\":" + issuedAt + "}";
		String signingInput = encode(HEADER.getBytes(UTF_8)) + "." + encode(payload.getBytes(UTF_8));
		try {
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec(SECRET.getBytes(UTF_8), "HmacSHA256"));
			byte[] signature = mac.doFinal(signingInput.getBytes(UTF_8));
			return signingInput + "." + encode(signature);
		} catch (GeneralSecurityException e) {
			// HmacSHA256 is on every platform, so this does not happen.
			throw new IllegalStateException(e);
		}
	}

	private static String encode(byte[] bytes) {
		return Base64.encodeToString(bytes, BASE64_FLAGS);
	}
}
