/*
 * Base type for every API response. It turns the server's "status" and "errorCode" fields, or a
 * Volley exception, into a SNAPIResponseStatus and a SNAPIResponseErrorCode. Subclasses call
 * initWithDictionary here first and then parse their own "data" payload. Callers read
 * getResponseStatus and getResponseErrorCode to branch.
 */
package com.renravex.APIResponse;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.renravex.SNGlobalAlert;
import com.renravex.fragments.SNMenuFragment;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SNAPIResponse
{
	/**
	 * Set only from the server's "errorDescription" on a failed response, or through the setter.
	 * It is null on success.
	 */
	private String errorDescription;

	/**
	 * Classifies a request failure by the exception's cause. A cause that is none of the three
	 * Volley types leaves status and error code unchanged, so they stay null on a fresh instance.
	 */
	public SNAPIResponse initWithException(Exception e)
	{
		if(e.getCause() instanceof NoConnectionError) //No Network connection error
		{
			this.responseStatus = SNAPIResponseStatus.SNAPIResponseStatusFailure;
			this.responseErrorCode = SNAPIResponseErrorCode.SNAPIResponseErrorNetworkFailure;
		}
		else if(e.getCause() instanceof ServerError) //Server error
		{
			this.responseStatus = SNAPIResponseStatus.SNAPIResponseStatusFailure;
			this.responseErrorCode = SNAPIResponseErrorCode.SNAPIResponseErrorServerError;
		}
		else if(e.getCause() instanceof AuthFailureError)
		{
			// Only a 401 inside an AuthFailureError counts as an invalidated session. Any other
			// status code maps to SNAPIResponseErrorUnknown.
			if(((AuthFailureError)e.getCause()).networkResponse.statusCode == 401)
			{
				this.responseStatus = SNAPIResponseStatus.SNAPIResponseStatusFailure;
				this.setResponseErrorCode(SNAPIResponseErrorCode.SNAPIResponseErrorUserSessionInvalidated);
				SNGlobalAlert globalAlert = SNGlobalAlert.getInstance();
				// Shows a global alert right away, using the context held by SNMenuFragment, in
				// addition to setting the error code.
				globalAlert.showAlert("Sorry","Your account may has been accessed on another device, please close the app and restart.",SNMenuFragment.getContextReferance());
			}
			else
			{
				this.responseStatus = SNAPIResponseStatus.SNAPIResponseStatusFailure;
				this.setResponseErrorCode(SNAPIResponseErrorCode.SNAPIResponseErrorUnknown);
			}
		}

		return this;
	}

	/**
	 * Common status parsing that every subclass runs before its own fields are read. It returns
	 * this, or null when jsonObject is null.
	 */
	public SNAPIResponse initWithDictionary(JSONObject jsonObject)
	{

		 // The instanceof test is false only for null, so this is a null check.
		 if (!(jsonObject instanceof JSONObject))
		{
			return null;
		}
		String statusString = null;

		try
		{
			// A missing "status" key leaves statusString null. The case-insensitive comparison
			// below is then false, so the response counts as a failure.
			statusString = jsonObject.getString("status");
		}
		catch (JSONException e1)
		{
			e1.printStackTrace();
		}
		// Any casing of "ok" ("OK", "Ok") means success. Every other value means failure.
		if ("ok".equalsIgnoreCase(statusString))
		{
			this.responseStatus = SNAPIResponseStatus.SNAPIResponseStatusSuccess;
		}
		else
		{
			this.responseStatus = SNAPIResponseStatus.SNAPIResponseStatusFailure;
		}
		if (this.responseStatus != SNAPIResponseStatus.SNAPIResponseStatusSuccess)
		{
			try
			{
				// Read before errorDescription, so a failure body with no "errorCode" skips the
				// description too. The error code then stays at its prior value, which is null on
				// a new instance.
				String errorCodeString = jsonObject.getString("errorCode");
				if (jsonObject.has("errorDescription"))
				{
					this.errorDescription = jsonObject.getString("errorDescription");
				}

				// The codes are compared case-insensitively. For example, "BETNOTFOUND" falls to
				// the ChallengeNotFound branch below.
				if (errorCodeString.equalsIgnoreCase("invalid-credentials"))
				{
					this.setResponseErrorCode(SNAPIResponseErrorCode.SNAPIResponseErrorInvalidCredentials);
				}
				else if (errorCodeString.equalsIgnoreCase("invalid-email"))
				{
					this.setResponseErrorCode(SNAPIResponseErrorCode.SNAPIResponseErrorInvalidEmail);
				}
				else if (errorCodeString.equalsIgnoreCase("emailAlreadyRegistered"))
				{
					this.setResponseErrorCode(SNAPIResponseErrorCode.SNAPIResponseErrorEmailAlreadyRegistered);
				}
				else if (errorCodeString.equalsIgnoreCase("twitterSignupEmailMandatory"))
				{
					this.setResponseErrorCode(SNAPIResponseErrorCode.SNAPIResponseErrorTwitterSignUpEmailMandatory);
				}
				else if (errorCodeString.equalsIgnoreCase("twitterSignupEmailExisting"))
				{
					this.setResponseErrorCode(SNAPIResponseErrorCode.SNAPIResponseErrorTwitterSignUpEmailExisting);
				}
				else if (errorCodeString.equalsIgnoreCase("facebookIdAlreadyAttached"))
				{
					this.setResponseErrorCode(SNAPIResponseErrorCode.SNAPIResponseErrorFacebookIdAlreadyAttached);
				}
				else if (errorCodeString.equalsIgnoreCase("twitterIdAlreadyAttached"))
				{
					this.setResponseErrorCode(SNAPIResponseErrorCode.SNAPIResponseErrorTwitterIdAlreadyAttached);
				}
				else if (errorCodeString.equalsIgnoreCase("authRequired"))
				{
					this.setResponseErrorCode(SNAPIResponseErrorCode.SNAPIResponseErrorAuthRequired);
				}
				else if (errorCodeString.equalsIgnoreCase("betAcceptInvalid"))
				{
					this.setResponseErrorCode(SNAPIResponseErrorCode.SNAPIResponseErrorBetAlreadyAccepted);
				}
				else if (errorCodeString.equalsIgnoreCase("challengeAlreadyExists"))
				{
					this.setResponseErrorCode(SNAPIResponseErrorCode.SNAPIResponseErrorChallengeAlreadyExists);
				}
				else if (errorCodeString.equalsIgnoreCase("betNotFound") || errorCodeString.equalsIgnoreCase("unableToFindBet")
						|| errorCodeString.equalsIgnoreCase("invalidChallengeBetId"))
				{
					this.setResponseErrorCode(SNAPIResponseErrorCode.SNAPIResponseErrorChallengeNotFound);
				}
				else if (errorCodeString.equalsIgnoreCase("emailNotFound"))
				{
					this.setResponseErrorCode(SNAPIResponseErrorCode.SNAPIRespoceEmailNotFound);
				}
				else if (errorCodeString.equalsIgnoreCase("leaderboardOutofDate"))
				{
					this.setResponseErrorCode(SNAPIResponseErrorCode.SNAPIResponseErrorLeaderboardOutofDate);
				}
				else if (errorCodeString.equalsIgnoreCase("invalidFunds"))
				{
					this.setResponseErrorCode(SNAPIResponseErrorCode.SNAPIResponseErrorInvalidFunds);
				}
				else if (errorCodeString.equalsIgnoreCase("purchaseAlreadyCredited"))
				{
					this.setResponseErrorCode(SNAPIResponseErrorCode.SNAPIResponseErrorPurchaseAlreadyCredited);
				}
				else
				{
					// Any unrecognised error code string, including an empty one, maps to
					// SNAPIResponseErrorGeneralError.
					this.setResponseErrorCode(SNAPIResponseErrorCode.SNAPIResponseErrorGeneralError);
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			// Only a success status sets the no-error code, so a success response always ends with
			// SNAPIResponseErrorCodeNoError.
			this.setResponseErrorCode(SNAPIResponseErrorCode.SNAPIResponseErrorCodeNoError);
		}
		return this;
	}

	public String getErrorDescription()
	{
		return errorDescription;
	}

	public void setErrorDescription(String errorDescription)
	{
		this.errorDescription = errorDescription;
	}

	/**
	 * Client-side error codes, each paired with an int: 0 for no error and negative values from -1
	 * to -21 for failures. getValue returns that number, for example -16 for
	 * SNAPIResponseErrorChallengeNotFound.
	 */
	public enum SNAPIResponseErrorCode
	{
		SNAPIResponseErrorCodeNoError(0),
		SNAPIResponseErrorGeneralError(-1),

		SNAPIResponseErrorInvalidCredentials(-2),
		SNAPIResponseErrorInvalidEmail(-3),
		SNAPIResponseErrorEmailAlreadyRegistered(-4),
		SNAPIResponseErrorTwitterSignUpEmailMandatory(-5),
		SNAPIResponseErrorTwitterSignUpEmailExisting(-6),
		SNAPIResponseErrorFacebookIdAlreadyAttached(-7),
		SNAPIResponseErrorTwitterIdAlreadyAttached(-8),
		SNAPIResponseErrorUserSessionInvalidated(-9),
		SNAPIResponseErrorUnknown(-10),
		SNAPIResponseErrorNetworkFailure(-11),
		SNAPIResponseErrorServerError(-12),
		SNAPIResponseErrorAuthRequired(-13),
		SNAPIResponseErrorBetAlreadyAccepted(-14),
		SNAPIResponseErrorChallengeAlreadyExists(-15),
		SNAPIResponseErrorChallengeNotFound(-16),
		SNAPIResponcePrivateMessageNotFriends(-17),
		SNAPIResponseErrorLeaderboardOutofDate(-18),
		SNAPIRespoceEmailNotFound(-19),
		SNAPIResponseErrorInvalidFunds(-20),
		SNAPIResponseErrorPurchaseAlreadyCredited(-21);

		private int value;

		SNAPIResponseErrorCode(int value)
		{
			this.setValue(value);
		}

		public int getValue()
		{
			return value;
		}

		public void setValue(int value)
		{
			this.value = value;
		}
	}

	/**
	 * Null until initWithDictionary, initWithException or the setter assigns it.
	 */
	private SNAPIResponseErrorCode responseErrorCode;

	public SNAPIResponseErrorCode getResponseErrorCode()
	{
		return responseErrorCode;
	}

	public void setResponseErrorCode(SNAPIResponseErrorCode responseErrorCode)
	{
		this.responseErrorCode = responseErrorCode;
	}

	public enum SNAPIResponseStatus
	{
		SNAPIResponseStatusSuccess,
		SNAPIResponseStatusFailure
	}

	/**
	 * Success only when the server's status equalled "ok". Every other parsed outcome is failure.
	 */
	private SNAPIResponseStatus responseStatus;

	public SNAPIResponseStatus getResponseStatus()
	{
		return responseStatus;
	}

	public void setResponseStatus(SNAPIResponseStatus responseStatus)
	{
		this.responseStatus = responseStatus;
	}
}
