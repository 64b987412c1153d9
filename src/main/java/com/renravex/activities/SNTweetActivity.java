/*
 * Shows a prepared invitation or share message and posts it as a tweet through the Twitter SDK.
 * When Tweet is tapped with an active session the text goes straight to the statuses service;
 * otherwise a TwitterLoginButton built in code is clicked to start login, and its success callback
 * sends the same text. onActivityResult must hand the login result back to that button, or its
 * callback does not run. Both paths report through one shared callback that refreshes the user
 * object on success and shows a toast on failure.
 */
package com.renravex.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renravex.R;
import com.renravex.modals.SNInvitationMessage;
import com.renravex.utility.BYBPreferences;
import com.renravex.utility.Utility;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterApiClient;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.core.services.StatusesService;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import io.fabric.sdk.android.Fabric;

public class SNTweetActivity extends SNBaseActivity
{
	RelativeLayout backButtonContainer;
	Button tweetButton;
	TextView postMessageTextView;
	/**
	 * Shared by the direct and post-login paths so both report the outcome the same way.
	 */
	Callback<Tweet> tweetCallBack;
	BYBPreferences preferences;
	TwitterLoginButton button;
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_tweet);
		backButtonContainer = (RelativeLayout)findViewById(R.id.backButtonContainer);
		tweetButton = (Button)findViewById(R.id.tweetButton);
		postMessageTextView = (TextView) findViewById(R.id.textView1);
		preferences = BYBPreferences.getInstance(this.getApplicationContext());
		tweetCallBack = new Callback<Tweet>()
		{
			@Override
			public void failure(TwitterException exception) 
			{
				// A failure whose message is "403 Forbidden", ignoring case, is reported as a
				// repeated tweet; any other failure shows the generic network message.
				if(exception.getMessage().equalsIgnoreCase("403 Forbidden"))
				{
					Toast.makeText(SNTweetActivity.this, "Same tweet can't be done.", Toast.LENGTH_LONG).show();
				}
				else
					Toast.makeText(SNTweetActivity.this, R.string.network_message, Toast.LENGTH_LONG).show();
				Log.d("twitterException", exception.getMessage());
			}

			@Override
			public void success(Result<Tweet> result) 
			{
				// A successful post refreshes the stored user object through Utility before
				// confirming.
				Utility.updateUserObject(SNTweetActivity.this);
				Toast.makeText(SNTweetActivity.this, R.string.message_done, Toast.LENGTH_SHORT).show();
			}
		};
		// Registers the TweetComposer kit with Fabric before the login button and API client are
		// used.
		Fabric.with(this, new TweetComposer());
		// Not added to the layout; it serves only as the login trigger through performClick and as
		// the receiver of the auth result.
		button = new TwitterLoginButton(this);
		
		button.setCallback(new Callback<TwitterSession>() 
		{
			@Override
			public void success(Result<TwitterSession> result) 
			{
				try 
				{
					TwitterApiClient twitterApiClient = TwitterCore.getInstance().getApiClient();
					StatusesService statusesService = twitterApiClient.getStatusesService();
					// Posts whatever text the label shows; every optional argument of update is
					// passed as null.
					statusesService.update((String) postMessageTextView.getText(), null, null, null, null,
							null, null, null, tweetCallBack);
				}
				catch (Exception e) 
				{
					Log.d("ex:", e.getMessage());
				}
			}
			@Override
			public void failure(TwitterException exception) 
			{
				// A cancelled login is recognised by the SDK's message text; a null message skips
				// the toast.
				if(exception.getMessage()!=null && exception.getMessage().equalsIgnoreCase
						("Failed to get authorization, bundle incomplete"))
					Toast.makeText(SNTweetActivity.this, "Twitter Login Cancelled", Toast.LENGTH_SHORT).show();
				Log.d("twitterException", exception.getMessage());

			}
		});
			// The invite-type flag picks the competition invite text; otherwise either share
			// option shows the share message's Twitter text.
			if(preferences.getBYBInviteMessageType())
			{
				postMessageTextView.setText(SNInvitationMessage.getmInvitationMessageForCompInvite().getTwitterString());
			}
			else
			{
				if(SNInvitationMessage.getShareOption()==1)
				{
					postMessageTextView.setText(SNInvitationMessage.getmInvitationMessageForShare().getTwitterString());
				}
				else
				{
					SNInvitationMessage message = SNInvitationMessage.getmInvitationMessageForShare();
					postMessageTextView.setText(message.getTwitterString());
				}
			}
			
		backButtonContainer.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View view) 
			{
				finish();		
				// Called right after finish so the slide animations apply to this exit.
				overridePendingTransition(R.anim.slide_half_left_to_right, R.anim.slide_left_to_right);	
			}
		});

		tweetButton.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// tweet directly when logged in, otherwise start the login flow
				if(TwitterCore.getInstance().getSessionManager().getActiveSession()!=null)				
				{
				TwitterApiClient twitterApiClient = TwitterCore.getInstance().getApiClient();
				StatusesService statusesService = twitterApiClient.getStatusesService();
				statusesService.update((String) postMessageTextView.getText(), null, null, null, null,
						null, null, null, tweetCallBack);
				}
				else
					button.performClick();
			}
		});
	}

	@Override
	  protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) 
	  {
	    super.onActivityResult(requestCode, resultCode, data);

	    switch (requestCode) 
	    {
	      // Only the SDK's default auth request code is routed to the login button; other results
	      // are ignored here.
	      case TwitterAuthConfig.DEFAULT_AUTH_REQUEST_CODE:
	    	  button.onActivityResult(requestCode,resultCode,data);
	        break;
	    }

	}
}
