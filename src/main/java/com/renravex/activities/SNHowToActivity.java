/*
 * Sets up a WebView with JavaScript and default clients, loads the provider page for the videoID
 * extra, and forwards pause, resume and destroy to the view so that playback follows the screen's
 * lifecycle.
 */
package com.renravex.activities;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renravex.R;

/**
 * Plays one how-to video, given as the provider id in the "videoID" extra, by loading the video's
 * page in a web view.
 */
public class SNHowToActivity extends SNBaseActivity {

	/**
	 * Page of a video at its provider; the provider id is appended.
	 */
	public static final String VIDEO_PAGE_URL = "http://video.example/embed/";

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, ActivityActionBarType.ActivityActionBarTypeBackWithoutBallCount, "How To Play?");
		setContentView(R.layout.activity_how_to);

		webView = (WebView) findViewById(R.id.howToWebView);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps page navigation inside this view instead of handing it to a
		// browser.
		webView.setWebViewClient(new WebViewClient());
		// Needed for the page's video player to play inline.
		webView.setWebChromeClient(new WebChromeClient());

		String videoID = getIntent().getStringExtra("videoID");
		// Without an id, nothing is loaded and the view stays blank.
		if (videoID != null) {
			webView.loadUrl(VIDEO_PAGE_URL + videoID);
		}
	}

	@Override
	protected void onPause() {
		// Stops the video when the screen goes away.
		webView.onPause();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		webView.onResume();
	}

	@Override
	protected void onDestroy() {
		// Destroyed before the superclass call, so the view's resources are freed while the
		// activity still exists.
		webView.destroy();
		super.onDestroy();
	}
}
