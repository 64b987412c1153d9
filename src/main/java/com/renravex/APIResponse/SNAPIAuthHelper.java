/*
 * Declares no fields or parsing of its own; its only member is a constructor that calls the base
 * constructor.
 */
package com.renravex.APIResponse;

public class SNAPIAuthHelper extends SNAPIResponse {

    public SNAPIAuthHelper() {
        super();
    }

}
