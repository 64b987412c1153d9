// Stand-in for Twitter Kit's Result, the value handed to Callback.success. Twitter Kit is not
// served.
package com.twitter.sdk.android.core;

public class Result<T> {

    public final T data;

    /**
     * Lacks the HTTP response that the library's Result also carries.
     */
    public Result(T data) {
        this.data = data;
    }
}
