/*
 * Callbacks through which an operation reports a filled response or a failure.
 */
package com.renravex.volleyHelper;

import com.renravex.APIResponse.SNAPIResponse;

public interface SNConnectionOprListener {
	
	public void OperationSuceed(SNAPIResponse response);
	public void OperationFailed(SNAPIResponse errorResponse);
}
