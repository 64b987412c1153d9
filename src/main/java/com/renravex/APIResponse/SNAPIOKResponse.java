/*
 * Response for calls whose body carries only status and error fields, so it adds nothing to the
 * base parsing.
 */
package com.renravex.APIResponse;

import org.json.JSONObject;

public class SNAPIOKResponse extends SNAPIResponse
{
	public SNAPIOKResponse initWithDictionary(JSONObject jsonObject)
	{
		super.initWithDictionary(jsonObject);

		return this;
	}
}
