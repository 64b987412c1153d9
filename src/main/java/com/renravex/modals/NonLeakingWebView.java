/*
 * A WebView built on the application context, with a plain WebViewClient so pages load inside the
 * view.
 */
package com.renravex.modals;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A WebView that does not keep its activity alive: the web view itself is built on the
 * application context.
 */
public class NonLeakingWebView extends WebView {

    /**
     * Set by the hosting activity.
     */
    public Context activityContext;

    public NonLeakingWebView(Context context, AttributeSet attrs) {
        // The application context outlives every activity, so the view's own context never holds
        // one; code that needs the activity must use activityContext.
        super(context.getApplicationContext(), attrs);
        // Links open inside this view, so no activity is needed to start a browser.
        setWebViewClient(new WebViewClient());
    }
}
