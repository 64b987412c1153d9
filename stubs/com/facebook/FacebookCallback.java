// Stand-in for the Facebook SDK's FacebookCallback, through which sign-in and sharing report.
// The Facebook SDK is replaced by plain stand-ins here.
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
