/*
 * Stand-in for the Play in-app billing helper (IabResult of the in-app billing v3 util classes).
 * The Play billing service can't be had here; this is a plain stand-in.
 */
package com.renravex.inappbilling.util;

/**
 * The outcome of a billing operation: a response code (0 is success).
 */
public class IabResult {

	private final int response;

	/**
	 * Takes only the response code, unlike the v3 helper's IabResult, which also takes a message
	 * and offers getResponse() and getMessage(); this stub has neither.
	 */
	IabResult(int response) {
		this.response = response;
	}

	public boolean isSuccess() {
		return response == IabHelper.BILLING_RESPONSE_RESULT_OK;
	}

	public boolean isFailure() {
		return !isSuccess();
	}
}
