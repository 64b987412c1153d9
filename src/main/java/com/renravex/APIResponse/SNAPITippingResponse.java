/*
 * Adds no fields, so it carries only the status and error code that SNAPIResponse parses.
 */
package com.renravex.APIResponse;

public class SNAPITippingResponse extends SNAPIResponse
{
}
