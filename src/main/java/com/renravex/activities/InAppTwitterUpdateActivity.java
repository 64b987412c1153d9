/*
 * Shows a Twitter sign-in page in a WebView and catches the redirect that carries the OAuth
 * result. The intent extras "url" and "callBackURL" give the page to load and a tag naming the
 * calling screen. When a verifier arrives, the request token held by the BYBTwitterUtility
 * singleton is exchanged for an access token, and the token, secret, login flag and user id are
 * saved to the default SharedPreferences. The callBackUrl tag then decides whether to set a result
 * for the caller or start another activity, and the screen closes. A denied redirect shows a toast
 * and closes the screen instead.
 */
package com.renravex.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.renravex.R;
import com.renravex.modals.BYBUser;
import com.renravex.utility.BYBTwitterUtility;
import com.renravex.utility.Constants;

import java.util.ArrayList;

import twitter4j.PagableResponseList;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.User;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

public class InAppTwitterUpdateActivity extends  SNBaseActivity {
	
	/**
	 * Mirrors the loaded address; the Go button reads it back.
	 */
	private EditText urlEditText;
	private WebView webView;
	/**
	 * Caller tag from the "callBackURL" extra; the branches below compare it case-insensitively to
	 * choose where the login outcome goes.
	 */
	private String callBackUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    	// Window features must be requested before setContentView, or the framework throws.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_inapp_twitter_update);

		urlEditText = (EditText) findViewById( R.id.urlField );
        webView     =  (WebView)    findViewById( R.id.webView  );   
        webView.setWebViewClient(new MyWebViewClient()); 
        // If no "url" extra is passed, no page is loaded and the field is set to null, which shows
        // as empty.
        String URL=getIntent().getStringExtra("url");
        callBackUrl=getIntent().getStringExtra("callBackURL");
	    if(URL!=null ) {
	    	webView.getSettings().setJavaScriptEnabled(true);
	    	webView.loadUrl((URL));
	    	
	    }
		urlEditText.setText( URL );

		// the "Go" button only validates the entered url
		Button openUrl = (Button) findViewById( R.id.goButton );
		openUrl.setOnClickListener( new View.OnClickListener() {

			@Override
			public void onClick( View view ) {
				String url = urlEditText.getText().toString();
				validateUrl( url );
			}            
		}); 
		
		
		// Replaces the MyWebViewClient set above, so only this client sees URL loads.
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Intent returnIntent = new Intent();
				Uri uri = Uri.parse(url);
				String oauthVerifier = uri.getQueryParameter(Constants.URL_PARAMETER_TWITTER_OAUTH_VERIFIER);

				String oauthDenied = uri.getQueryParameter(Constants.URL_PARAMETER_TWITTER_OAUTH_DENIED);
				// A success is handled only when the URL starts with the shared callback prefix
				// and has an oauth_verifier parameter, even an empty one.
				if( uri != null && uri.toString().startsWith(Constants.TWITTER_CALLBACK_URL) && (oauthVerifier !=null)) {
					
				/* If the user has allowed access, the callback contains oauth_verifier; if the user denied access, it contains denied. */
						Twitter twitter = BYBTwitterUtility.getInstance().getTwitter();
						// The request token must already be stored in the singleton by the code
						// that built the sign-in URL, since the verifier is only valid with that
						// token.
						RequestToken requestToken = BYBTwitterUtility.getInstance().getRequestToken();
               
					if (oauthVerifier != null && oauthVerifier.length() > 0 ) {
					try {
						
						// This callback runs on the main thread, and the Twitter calls below do
						// network I/O there, which the default policy would reject.
						StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
					     StrictMode.setThreadPolicy(policy);
						
						AccessToken accessToken = twitter.getOAuthAccessToken(requestToken, oauthVerifier);
							// Cursor -1 asks for the first page of followers; each follower's name
							// is copied into a new BYBUser.
							final PagableResponseList<twitter4j.User> pagableFollowing = BYBTwitterUtility.getInstance().getTwitter().getFollowersList(accessToken.getUserId(), -1);
							 ArrayList<BYBUser> users = new ArrayList<BYBUser>();
							 for (int j = 0; j <pagableFollowing.size(); j++) {
								 BYBUser bybuser = new BYBUser();
								 bybuser.setmFirstName((pagableFollowing.get(j).getName()));
								 users.add(bybuser);
						    }
						SharedPreferences settings = PreferenceManager
								.getDefaultSharedPreferences(getApplicationContext());
						SharedPreferences.Editor editor = settings.edit();
						editor.putString(Constants.PREFERENCE_TWITTER_OAUTH_TOKEN, accessToken.getToken());
						    returnIntent.putExtra("oauthToken", accessToken.getToken());
						editor.putString(Constants.PREFERENCE_TWITTER_OAUTH_TOKEN_SECRET, accessToken.getTokenSecret());
						    returnIntent.putExtra("oauthSecret", accessToken.getTokenSecret());
						editor.putBoolean(Constants.PREFERENCE_TWITTER_IS_LOGGED_IN, true);
						// The numeric user id is stored as text in both the result intent and the
						// preferences, e.g. 12345 becomes "12345".
						Long twitter_Id=BYBTwitterUtility.getInstance().getTwitter().showUser(accessToken.getUserId()).getId();
						returnIntent.putExtra("twitter_Id", String.valueOf(twitter_Id));
						editor.putString(Constants.PREFERENCE_TWITTER_ID, String.valueOf(twitter_Id));
						// commit writes the preferences synchronously before the screen moves on.
						editor.commit();
					} catch (TwitterException e) {
						e.printStackTrace();
						// Nothing was saved, so the login is reported as failed, not as done.
						finish();
						// The toast uses the application context, so it still shows after finish.
						Toast.makeText(getApplicationContext(), "Twitter Login Failed. Please try again.", Toast.LENGTH_LONG).show();
						return true;
					}
					}else{
						// Reached when oauth_verifier is present but empty; stored credentials are
						// reused, with "" for any that were never saved.
						SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
						String oauthToken = settings.getString(Constants.PREFERENCE_TWITTER_OAUTH_TOKEN, "");
						String oauthTokenSecret = settings.getString(Constants.PREFERENCE_TWITTER_OAUTH_TOKEN_SECRET, "");
						AccessToken accessToken  = new AccessToken(oauthToken, oauthTokenSecret);
						try {
							 // Overwrites the app-wide callback prefix, which changes what later
							 // redirects are matched against.
							 Constants.TWITTER_CALLBACK_URL=callBackUrl;
							BYBTwitterUtility.getInstance().setTwitterFactory(accessToken);
						} catch (Exception e) {
							e.printStackTrace();
						} 
					}
					// WelcomeActivity receives a result intent carrying the status and full
					// callback URI; the Settings and friends tags get an empty OK result; the
					// other tags start a new activity instead.
					if(callBackUrl.equalsIgnoreCase("oauth://com.renravex.activities.WelcomeActivity")){
						Intent   loginR	=   new Intent(InAppTwitterUpdateActivity.this, WelcomeActivity.class);
						loginR.putExtra("inAppTwitterStatus","logedIn");
						loginR.putExtra("uri",uri.toString());
						InAppTwitterUpdateActivity.this.setResult(Activity.RESULT_OK, loginR); 
					} else if (callBackUrl.equalsIgnoreCase("oauth://com.byb.gambler.Settings")){
						Intent session = new Intent();
						InAppTwitterUpdateActivity.this.setResult(Activity.RESULT_OK, session);
						finish();
					}else  if (callBackUrl.equalsIgnoreCase("oauth://com.byb.gambler")){
						Intent   loginR	=   new Intent(InAppTwitterUpdateActivity.this, SNTweetActivity.class);
						loginR.putExtra("inAppTwitterStatus","logedIn");
						loginR.putExtra("uri",uri.toString());
				 
						 startActivity(loginR); 
					}else  if (callBackUrl.equalsIgnoreCase("oauth://com.renravex.activities.SNTweetActivity")){
						Intent   loginR	=   new Intent(InAppTwitterUpdateActivity.this, SNTweetActivity.class);
						loginR.putExtra("inAppTwitterStatus","logedIn");
						loginR.putExtra("uri",uri.toString());
				 
						 startActivity(loginR); 
					}else  if (callBackUrl.equalsIgnoreCase("oauth://com.renravex.activities.LoginActivity")){
						Intent   loginR	=   new Intent(InAppTwitterUpdateActivity.this, LoginActivity.class);
						loginR.putExtra("inAppTwitterStatus","logedIn");
						loginR.putExtra("uri",uri.toString());
				 
						 startActivity(loginR); 
					}else  if (callBackUrl.equalsIgnoreCase("oauth://com.renravex.activities.SNFriendsOnTwitterActivity")){
						Intent session = new Intent();
						InAppTwitterUpdateActivity.this.setResult(Activity.RESULT_OK, session);
						finish();
				 }
				  
				//	 login is done, so clear the cache and close this screen
					view.clearCache(true);
					finish();
					return true;
				} else if (oauthVerifier==null && oauthDenied!=null) {
				  if(callBackUrl.equalsIgnoreCase("oauth://com.renravex.activities.WelcomeActivity")){
					  Intent   loginR	=   new Intent(InAppTwitterUpdateActivity.this, WelcomeActivity.class);
				      loginR.putExtra("inAppTwitterStatus","loginFailed");
				      loginR.putExtra("uri",uri.toString());
                      startActivity(loginR); 
                       // The animation applies to the WelcomeActivity start just above.
                       overridePendingTransition( R.anim.slide_right_to_left, R.anim.fadeout_animation);
				 
				} else if (callBackUrl.equalsIgnoreCase("oauth://com.byb.gambler.Settings")){
					  // nothing extra for the settings screen
				}else  if (callBackUrl.equalsIgnoreCase("oauth://com.byb.gambler")){
					// This caller also gets the canceled toast below, so two messages appear.
					finish();
					Toast.makeText(getApplicationContext(), "Twitter Login Failed. Please try again.", Toast.LENGTH_LONG).show();
			 }
				finish();
				Toast.makeText(getApplicationContext(), "Twitter Login Canceled. Please try again.", Toast.LENGTH_LONG).show();
			  
			}
			// Only the callback is handled here; any other page loads in the web view.
			return oauthVerifier == null && oauthDenied != null;

			}
			
		});
}
	

	/**
	 * Returns true for every input, so pressing Go changes nothing on screen.
	 */
	private boolean validateUrl( String url ) {
		return true;
	}   

	
	
	/**
	 * Adds no behavior to WebViewClient beyond this menu method, which inflates the invite menu
	 * and returns true.
	 */
	private class MyWebViewClient extends WebViewClient {
		public boolean onCreateOptionMenu(Menu menu) {
			getMenuInflater().inflate(R.menu.bybinvite_menu, menu);
			return true;
		}
	}
}
