/*
 * Shows one web page in a NonLeakingWebView, chosen by the int extra under Constants.KEY_LOAD,
 * which defaults to 0. Index 5 loads the competition terms URL from the "CTC_URL" extra and 6 the
 * follow-user URL from "FOLLOW_USER_URL", both with JavaScript enabled; every other index goes to
 * loadPage, which maps 1 to 4 onto fixed site pages and falls back to the terms page. Each path
 * also sets the action bar title.
 */
package com.renravex.activities;

import android.os.Bundle;
import android.webkit.WebSettings;

import com.renravex.R;
import com.renravex.modals.NonLeakingWebView;
import com.renravex.utility.Constants;

public class TCActivity extends SNBaseActivity {

	private NonLeakingWebView nonLeakingWebView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, SNBaseActivity.ActivityActionBarType.ActivityActionBarTypeBackWithoutBallCount, "T&C");
		setContentView(R.layout.terms_conditions);
		
		nonLeakingWebView = (NonLeakingWebView) findViewById(R.id.webView);
		// Overview mode with a wide viewport zooms the page out to the screen width, and
		// SINGLE_COLUMN reflows the text to fit it.
		nonLeakingWebView.getSettings().setLoadWithOverviewMode(true);
		nonLeakingWebView.getSettings().setUseWideViewPort(true);
		nonLeakingWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		nonLeakingWebView.activityContext = this;
		
		
		int requestIndex = getIntent().getIntExtra(Constants.KEY_LOAD, 0);
		
		if(requestIndex==5)
		{
			String compUrl = getIntent().getStringExtra("CTC_URL");
			loadCompTermsAndConditionsPage(compUrl);
		}
		else if(requestIndex==6)
		{
			String followUrl = getIntent().getStringExtra("FOLLOW_USER_URL");
			loadFollowUser(followUrl);
		}
		else
		{
			loadPage(requestIndex);
		}
	}

	private void loadPage(int requestIndex) 
	{
		switch (requestIndex) 
		{
			case 1:
				nonLeakingWebView.loadUrl("http://app-site.example/index.php/faq/");
				
				// A javascript: URL queued after the page load sets the body font size to 20pt.
				nonLeakingWebView.loadUrl(
						"javascript:(document.body.style.fontSize ='20pt');");
				setTitleString("FAQ");
				break;
				
			case 2:
				nonLeakingWebView.loadUrl("http://app-site.example/index.php/about-us/");
				
				nonLeakingWebView.loadUrl(
						"javascript:(document.body.style.fontSize ='20pt');");
				setTitleString("About");
				break;
				
			case 3:
				nonLeakingWebView.loadUrl("http://app-site.example/index.php/terms-of-use/");
				
				nonLeakingWebView.loadUrl(
						"javascript:(document.body.style.fontSize ='20pt');");
				setTitleString("Terms & Conditions");
				break;
				
			case 4:
				nonLeakingWebView.loadUrl("http://app-site.example/index.php/privacy-policy-2/");
				
				nonLeakingWebView.loadUrl(
						"javascript:(document.body.style.fontSize ='20pt');");
				setTitleString("Privacy Policy");
				break;

			// Covers 0, the value used when the extra is absent, and any unknown index, so these
			// show the terms page rather than nothing.
			default:
				nonLeakingWebView.loadUrl("http://app-site.example/index.php/terms-of-use/");
				
				nonLeakingWebView.loadUrl(
						"javascript:(document.body.style.fontSize ='20pt');");
				setTitleString("Terms & Conditions");
				break;
		}
	}	
	
	private void loadCompTermsAndConditionsPage(String URL)
	{
		nonLeakingWebView.loadUrl(URL);
		nonLeakingWebView.getSettings().setJavaScriptEnabled(true);
		
		setTitleString("Terms & Conditions");
	}
	private void loadFollowUser(String URL)
	{
		nonLeakingWebView.loadUrl(URL);
		nonLeakingWebView.getSettings().setJavaScriptEnabled(true);
		
		setTitleString("Follow");
	}
}
