/*
 * Presents the ways to invite friends and, when a tile is tapped, opens the matching screen, the
 * mail or text composer, or Facebook sign-in. Most tiles first check for a network connection and
 * show a message instead when there is none. The friend search and device contacts screens receive
 * the competition passed in under the "comp" extra. The Messenger tile follows its own chain: a
 * server call returns an image URL, DownloadImagesTask fetches the bitmap on a background thread,
 * saves it as a JPEG, registers it in the media store and hands the resulting content URI to
 * Utility for sharing.
 */
package com.renravex.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.renravex.APIResponse.SNAPIResponse;
import com.renravex.APIResponse.SNAPIURLResponse;
import com.renravex.APIResponse.SNAPIUserResponse;
import com.renravex.R;
import com.renravex.modals.BYBComp;
import com.renravex.modals.BYBUser;
import com.renravex.modals.Developer;
import com.renravex.modals.SNInvitationMessage;
import com.renravex.operations.SNOperations;
import com.renravex.operations.SNSignInOperation;
import com.renravex.utility.BYBPreferences;
import com.renravex.utility.ShowMessage;
import com.renravex.utility.Utility;
import com.renravex.volleyHelper.SNConnectionOprListener;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SNInviteFriendsOptionActivity extends SNBaseActivity implements View.OnClickListener{

	private BYBPreferences mPreference;
	LinearLayout textMessageLienearLayout;
	ShowMessage messageDialog;
	LinearLayout betYourBalls;
	/**
	 * Competition read from the launching intent. It is null when the extra is absent and is
	 * passed on unchanged to the search and contacts screens.
	 */
	BYBComp comp;
	LinearLayout facebook, contacts, similarToYouLinearLayout, emailLinearLayout,twitter,facebookMassenger;
	ArrayList<BYBUser> facebookFriendArrayList = null;
	BYBPreferences preferences;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, ActivityActionBarType.ActivityActionBarTypeBackWithoutBallCount, "Invite");
		setContentView(R.layout.activity_invite_friends);
		mPreference = BYBPreferences.getInstance(this);
		textMessageLienearLayout = (LinearLayout)findViewById(R.id.textMessageLienearLayout);
		textMessageLienearLayout.setOnClickListener(this);
		messageDialog = ShowMessage.getInstance();

		betYourBalls = (LinearLayout) findViewById(R.id.betYourBalls);
		betYourBalls.setOnClickListener(this);
		facebookFriendArrayList = new ArrayList<BYBUser>();

		facebook = (LinearLayout) findViewById(R.id.facebook);
		facebook.setOnClickListener(this);
		
		twitter = (LinearLayout) findViewById(R.id.twitter);
		twitter.setOnClickListener(this);

		contacts = (LinearLayout) findViewById(R.id.contacts);
		contacts.setOnClickListener(this);

		similarToYouLinearLayout = (LinearLayout) findViewById(R.id.similarToYouLinearLayout);
		similarToYouLinearLayout.setOnClickListener(this);
		emailLinearLayout = (LinearLayout)findViewById(R.id.emailLinearLayout);
		emailLinearLayout.setOnClickListener(this);
		facebookMassenger = (LinearLayout)findViewById(R.id.facebookMassenger);

		// Visiting this screen clears the first-login flag.
		if(BYBPreferences.getInstance(this).getIsFirstLogin()){
			BYBPreferences.getInstance(this).setIsFirstLogin(false);
		}
		comp = (BYBComp) getIntent().getSerializableExtra("comp");
		preferences = BYBPreferences.getInstance(getApplicationContext());
		
		// Messenger has its own listener, so it skips onClick and the network check that the other
		// tiles use.
		facebookMassenger.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				SNOperations operation = new SNOperations(new SNConnectionOprListener()
				{

					@Override
					public void OperationSuceed(SNAPIResponse response)
					{
						// The cast relies on the operation filling the SNAPIURLResponse that is
						// passed to getFBMessengerImage below.
						SNAPIURLResponse urlResponse = (SNAPIURLResponse)response;
						String uri = urlResponse.getUrl();
						 new DownloadImagesTask().execute(uri);
					}

					@Override
					public void OperationFailed(SNAPIResponse error)
					{
						
						// On failure only the progress dialog is closed; no message is shown to
						// the user.
						messageDialog.hidePDialog();

					}
				});
				SNAPIURLResponse urlResponse = new SNAPIURLResponse();
				operation.getFBMessengerImage(urlResponse);
			}
			
		});

	}

	@Override
	public void onClick(View v) {
		// RelativeLayout and LinearLayout tiles take the same path; views of any other type are
		// ignored.
		if (v instanceof RelativeLayout) {
			onClickListenerForRelativeLayout(v);
		} else if (v instanceof LinearLayout) {
			onClickListenerForRelativeLayout(v);
		}

	}

	private void onClickListenerForRelativeLayout(View v) {
		if (v == betYourBalls) {
			if (Developer.getInstance().isNetworkConnected(SNInviteFriendsOptionActivity.this)) {
				Intent intent = new Intent (SNInviteFriendsOptionActivity.this,SNSearchFriendsOnSN.class);
				intent.putExtra("comp", comp);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_right_to_left,
						R.anim.fadeout_animation);
			} else {
				ShowMessage.getInstance().showMessage(
						R.string.network_message,
						SNInviteFriendsOptionActivity.this);
			}

		} else if (v == contacts) {

			if (Developer.getInstance().isNetworkConnected(SNInviteFriendsOptionActivity.this)) {

				Intent intent = new Intent(SNInviteFriendsOptionActivity.this,
						SNDeviceContactActivity.class);
				intent.putExtra("comp", comp);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_right_to_left,
						R.anim.fadeout_animation);
			} else {
				ShowMessage.getInstance().showMessage(
						R.string.network_message,
						SNInviteFriendsOptionActivity.this);
			}
		}
		else if (v == emailLinearLayout) {

			if (Developer.getInstance().isNetworkConnected(SNInviteFriendsOptionActivity.this)) {
			  
				launchEmail();
			} else {
				ShowMessage.getInstance().showMessage(
						R.string.network_message,
						SNInviteFriendsOptionActivity.this);
			}
		}
		else if (v == textMessageLienearLayout) {

			if (Developer.getInstance().isNetworkConnected(SNInviteFriendsOptionActivity.this)) {
			  
				launchSMS();
			} else {
				ShowMessage.getInstance().showMessage(
						R.string.network_message,
						SNInviteFriendsOptionActivity.this);
			}
		}
		else if (v == similarToYouLinearLayout) {

			if (Developer.getInstance().isNetworkConnected(SNInviteFriendsOptionActivity.this)) {
			  
				Intent intent = new Intent (SNInviteFriendsOptionActivity.this,SNFriendOfFriendActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_right_to_left,
						R.anim.fadeout_animation);
			} else {
				ShowMessage.getInstance().showMessage(
						R.string.network_message,
						SNInviteFriendsOptionActivity.this);
			}
		}
		else if (v == facebook) {

			// The Facebook tile does nothing until a Facebook ID other than the placeholder
			// "default" has been stored, and it has no network check.
			if(!BYBPreferences.getInstance(SNInviteFriendsOptionActivity.this).getFBID().equals("default")){
				faceBookLogin();
			}
		}
	}
	
	private void launchEmail(){
		String subjectString = null;
		String bodyString = null;
		
		// A mailto URI with an empty address opens the composer with no recipient filled in.
		Intent i = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
				"mailto", "", null));
		
		// Message source: the competition-invite text when the preference flag is set; otherwise
		// the general invitation for share option 0 or the share text for option 1. Any other
		// share option leaves both subject and body null.
		if(preferences.getBYBInviteMessageType()){
			subjectString = SNInvitationMessage.getmInvitationMessageForCompInvite().getTitleString();
			bodyString = SNInvitationMessage.getmInvitationMessageForCompInvite().getEmailString();
		}
		else {
			if(SNInvitationMessage.getShareOption() == 0){
				subjectString = SNInvitationMessage.getInstance().getTitleString();
				bodyString = SNInvitationMessage.getInstance().getEmailString();
			}
			else if(SNInvitationMessage.getShareOption() == 1){
				subjectString = SNInvitationMessage.getmInvitationMessageForShare().getTitleString();
				bodyString = SNInvitationMessage.getmInvitationMessageForShare().getEmailString();
			}			
		}
		
		i.putExtra(android.content.Intent.EXTRA_SUBJECT,subjectString );
		i.putExtra(android.content.Intent.EXTRA_TEXT,bodyString );
		// A negative request code makes startActivityForResult behave like startActivity, so no
		// result comes back to onActivityResult.
		startActivityForResult(Intent.createChooser(i, "Send email"), -1);
		
		
	}
	
	private void launchSMS (){
		Uri sms_uri = Uri.parse("smsto:");
		Intent sms_intent = new Intent(Intent.ACTION_SENDTO, sms_uri);
		String messageString = null;
		// Chooses the text by the same rules as launchEmail, but uses the short message string.
		if(preferences.getBYBInviteMessageType()){
			messageString = SNInvitationMessage.getmInvitationMessageForCompInvite().getImessageString();
		}
		else {
			if(SNInvitationMessage.getShareOption() == 0){
				messageString = SNInvitationMessage.getInstance().getImessageString();
			}
			else if(SNInvitationMessage.getShareOption() == 1){
				messageString = SNInvitationMessage.getmInvitationMessageForShare().getImessageString();
			}			
		}
		sms_intent.putExtra("sms_body", messageString);
		// When no app handles smsto:, the failure is logged and the return skips the transition
		// animation.
		try {
			startActivity(sms_intent);
		} catch (ActivityNotFoundException e) {
			Log.e("SNInviteFriendsOption", "No activity can send a text message", e);
			return;
		}
		overridePendingTransition(R.anim.slide_right_to_left, R.anim.fadeout_animation);
	}
	
	private void faceBookLogin() {

		if (mPreference.getFBID().length() > 0) {
			mPreference.getFBID().equals("default");
		}

		// The sign-in payload carries the stored Facebook ID and session token, with email and
		// password left empty. A JSONException is only logged, and the request is still sent with
		// whatever fields were put before it.
		JSONObject jobj = new JSONObject();
		try {
			jobj.put("app_id", "AUS");
			jobj.put("email", "");
			jobj.put("password", "");
			jobj.put("facebook_id", mPreference.getFBID());
			jobj.put("facebook_access_token", mPreference.getFBSessionToken());

		} catch (JSONException e) {
			e.printStackTrace();
		}

		SNSignInOperation sInOperation = new SNSignInOperation(new SNConnectionOprListener() {

			@Override
			public void OperationSuceed(SNAPIResponse response) {
				// After a successful sign-in, this screen is replaced by the Facebook friends list
				// rather than left underneath it.
				startActivity(new Intent (SNInviteFriendsOptionActivity.this,SNFacebookFriendsActivity.class));
				SNInviteFriendsOptionActivity.this.finish();
				overridePendingTransition(R.anim.slide_right_to_left,
						R.anim.fadeout_animation);
			}

			@Override
			public void OperationFailed(SNAPIResponse error) {
				Utility.showToastOnAPICallFelure(SNInviteFriendsOptionActivity.this, error);
			}
		});
		SNAPIUserResponse user = new SNAPIUserResponse();
		sInOperation.signFacebook(jobj, user);
	}
	
	
	public class DownloadImagesTask extends AsyncTask<String, Void, Bitmap> {
	
		@Override
		protected Bitmap doInBackground(String... urls) {
			// Runs on a background thread and uses only the first URL.
			return download_Image(urls[0]);
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			// download failed, nothing to share
			if (result == null) {
				return;
			}
			// Runs on the UI thread. The cache file is named after the millisecond timestamp, so
			// each share writes a new file.
			String fileName = System.currentTimeMillis()+".jpg";
			File imagePath = new File(getCacheDir(), fileName);
			try {
			    FileOutputStream fos;
			    fos = new FileOutputStream(imagePath);
			    result.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			    fos.flush();
			    fos.close();
			} catch (FileNotFoundException e) {
				Log.e("GREC", e.getMessage(), e);
			} catch (IOException e) {
				Log.e("GREC", e.getMessage(), e);
			}
			String uri = "";
			uri = imagePath.getAbsolutePath();
			
			Uri urix = null;
			try {
				// insertImage copies the file into the shared media store and returns its content
				// URI string, or null when the insert fails. Messenger is launched only when that
				// URI exists.
				String inserted = android.provider.MediaStore.Images.Media.insertImage(getContentResolver(), uri, "I am Happy", "Share happy !");
				if (inserted != null) {
					urix = Uri.parse(inserted);
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			if (urix == null) {
				return;
			}
			Utility.facebookMessangerWithImage(SNInviteFriendsOptionActivity.this, urix.toString());
			
		}

		/**
		 * Returns null on an I/O error or when BitmapFactory cannot decode the stream, and
		 * onPostExecute treats null as nothing to share.
		 */
		private Bitmap download_Image(String url) {
			Bitmap bm = null;
			try {
				URL aURL = new URL(url);
				URLConnection conn = aURL.openConnection();
				conn.connect();
				InputStream is = conn.getInputStream();
				BufferedInputStream bis = new BufferedInputStream(is);
				bm = BitmapFactory.decodeStream(bis);
				bis.close();
				is.close();
			} catch (IOException e) {
				Log.e("Hub", "Error getting the image from server : "+ e.getMessage());
			}
			return bm;
		}
	}
	
}
