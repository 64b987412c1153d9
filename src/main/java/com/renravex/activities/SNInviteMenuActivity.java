/*
 * Shows a four-row menu for sending an invitation or share message by text message, email,
 * Facebook or Twitter, and sends each tap to a launcher method once a network check passes. Each
 * launcher picks its text from SNInvitationMessage: the comp-invite message when the stored
 * preference flag is set, otherwise the share message. When the launching intent carried a
 * filePath, the launcher inserts that image into the device media store so it can be attached. The
 * Facebook path creates callbackManager, and the Twitter path relies on the TwitterLoginButton
 * built in onCreate; onActivityResult hands results to whichever of the two owns the request code.
 * shareMessage and file are fields, so a value set by one tap stays until a later tap overwrites
 * it.
 */
package com.renravex.activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.renravex.R;
import com.renravex.adapters.InviteFriendMenuAdapter;
import com.renravex.modals.BYBComp;
import com.renravex.modals.Developer;
import com.renravex.modals.InviteFriendRowItem;
import com.renravex.modals.SNInvitationMessage;
import com.renravex.utility.BYBPreferences;
import com.renravex.utility.BYBTwitterUtility;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import io.fabric.sdk.android.Fabric;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import twitter4j.auth.RequestToken;

public class SNInviteMenuActivity extends SNBaseActivity implements AdapterView.OnItemClickListener {

	ListView listView;
	List<InviteFriendRowItem> rowItems;
	public static FacebookSdk facebook=new FacebookSdk();
	/**
	 * titles and images are parallel arrays: index i of each forms row i. onItemClick maps row
	 * positions to launchers in the same order, so the two arrays and that mapping must be
	 * reordered together.
	 */
	public static final String[] titles = new String[] { "Message","Email","Facebook","Twitter" };
	public static final Integer[] images = {R.drawable.invite_message, R.drawable.invite_email, R.drawable.invite_facebook,R.drawable.inv_twitter };
	/**
	 * Path of an image taken from the launching intent; null means no image is attached by any
	 * launcher.
	 */
	String filePath;
	BYBPreferences preferences;
	BYBComp comp;
	ShareDialog shareDialog;
	CallbackManager callbackManager;
	TwitterLoginButton button; 
	String isShared;
	private BYBPreferences mPreference;
	/**
	 * Last message text picked by the Facebook, Twitter or SMS launcher; shareOnTwitter reads it,
	 * so it must be set before the composer opens.
	 */
	String shareMessage=null;
	/**
	 * Content URI of the image inserted by shareOnFaceBook or tweetOnTwitter; shareOnTwitter
	 * attaches it whenever it is non-null.
	 */
	Uri file =null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite_friends_menu);	
		FacebookSdk.sdkInitialize(getApplicationContext());
		preferences =  BYBPreferences.getInstance(getApplicationContext());

		rowItems = new ArrayList<InviteFriendRowItem>();
		for (int i = 0; i < titles.length; i++) {
			InviteFriendRowItem item = new InviteFriendRowItem(images[i], titles[i]);
			rowItems.add(item);
		}

		// The launching intent must carry extras with an activityTitle string, since both are
		// dereferenced without a check; an empty title keeps the default title.
		String title = getIntent().getExtras().getString("activityTitle");
		filePath=getIntent().getExtras().getString("filePath");

		if(title.length()>0){
			setTitle(title);
		}

		listView = (ListView) findViewById(R.id.listViewSetting);

		InviteFriendMenuAdapter adapter = new InviteFriendMenuAdapter(this,R.layout.invite_friends_row, rowItems);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);	
		mPreference = BYBPreferences.getInstance(this);

		// Registers the tweet composer kit with Fabric so the TweetComposer.Builder calls in
		// shareOnTwitter can run.
		Fabric.with(this, new TweetComposer());

		// The button is built in code only to drive the Twitter login flow; tweetOnTwitter
		// triggers it with performClick, and its result comes back through onActivityResult.
		button = new TwitterLoginButton(this);
		button.setCallback(new Callback<TwitterSession>() {
			@Override
			public void success(Result<TwitterSession> result) {
				try{
					TwitterCore.getInstance().getApiClient();
					// Login success opens the composer straight away, using the message and image
					// that tweetOnTwitter prepared before it started the login.
					shareOnTwitter();
				}catch(Exception ex){
					Log.d("ex:", ex.getMessage());
				}
			}

			@Override
			public void failure(TwitterException exception) {
				// Only a login cancelled by the user gets a toast; every failure is logged.
				if(exception.getMessage()!=null && exception.getMessage().equalsIgnoreCase("Failed to get authorization, bundle incomplete")){
					Toast.makeText(SNInviteMenuActivity.this, "Twitter Login Cancelled", Toast.LENGTH_SHORT).show();
				}
				Log.d("twitterException", exception.getMessage());
			}
		});
	}

	/**
	 * Without a network connection only a toast is shown and no launcher runs; otherwise positions
	 * 0 to 3 open SMS, email, Facebook and Twitter.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if( Developer.getInstance().isNetworkConnected(this) == false ){
			Toast.makeText(this, R.string.network_message, Toast.LENGTH_SHORT).show();
		}
		else {
			if(position==0){
				launchSMS();
			}
			else if(position==1){
				launchEmail();
			}
			else if(position==2){
				shareOnFaceBook();
			}
			else if(position==3){
				tweetOnTwitter();
			}
		}
	}


	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 140 is the Twitter login request code; everything else goes to Facebook
		if(requestCode==140) {
			button.onActivityResult(requestCode, resultCode, data);
		} else {
			// callbackManager is assigned only in shareOnFaceBook, so it stays null until the
			// Facebook row has been tapped once.
			callbackManager.onActivityResult(requestCode, resultCode, data);
		}
	}

	private void shareOnFaceBook()
	{	
		// Message choice: flag set gives the comp-invite Facebook string; otherwise share option 1
		// reads the share message directly; any other option falls back to an empty string when no
		// share message exists.
		if(preferences.getBYBInviteMessageType())
		{
			String shareOptionStr =
					SNInvitationMessage.getmInvitationMessageForCompInvite().getFacebookString();
			shareMessage=shareOptionStr;
		}else{

			if(SNInvitationMessage.getShareOption()==1){
				String shareOptionStr =
						SNInvitationMessage.getmInvitationMessageForShare().getFacebookString();
				shareMessage=shareOptionStr;
			}else{
				SNInvitationMessage shareMessageTwitter=SNInvitationMessage.getmInvitationMessageForShare();

				if(shareMessageTwitter!=null){
					String shareOptionStr =shareMessageTwitter.getFacebookString();
					shareMessage=shareOptionStr;
				}else{
					shareMessage="";
				}
			}	
		}

		// Only messages longer than one character are copied, so an empty fallback message ("" has
		// length 0) skips the clipboard and its toast.
		if(shareMessage.length()>1){

			// The dialog content built below carries no message text, so the clipboard is how the
			// chosen text reaches the user.
			android.content.ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			android.content.ClipData clip = android.content.ClipData.newPlainText("facebookMessage", shareMessage);
			clipboard.setPrimaryClip(clip);

			Toast.makeText(this, "Your Facebook message is copied into your clipboard, feel free to use this message.", Toast.LENGTH_LONG).show();
		}

		// A fresh callback manager is created on every Facebook tap, replacing the previous one
		// that onActivityResult forwards to.
		callbackManager = CallbackManager.Factory.create();

		shareDialog = new ShareDialog(this);


		shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
			@Override
			public void onSuccess(Sharer.Result result) {
				// A success result without a post id is reported to the user as a cancel.
				if(result.getPostId()==null){
					Toast.makeText(SNInviteMenuActivity.this, "Canceled", Toast.LENGTH_LONG).show();
				}else{
					Toast.makeText(SNInviteMenuActivity.this, "Shared Successfully", Toast.LENGTH_LONG).show();
				}

			}

			@Override
			public void onError(FacebookException error) {
				Toast.makeText(SNInviteMenuActivity.this, error.getMessage(), Toast.LENGTH_LONG).show();			
			}

			@Override
			public void onCancel() {
				Toast.makeText(SNInviteMenuActivity.this, "Canceled", Toast.LENGTH_LONG).show();			
			}
		});

		Bitmap bmp = null;
		if(filePath!=null)
		{
			try {
				// insertImage copies the file into the media store and returns its URI string, and
				// getBitmap decodes it back. Any exception leaves bmp null, which selects the
				// link-content branch below.
				file = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), filePath,"I am Happy", "Share happy !"));
				bmp = MediaStore.Images.Media.getBitmap(getContentResolver(), file);
			} 
			catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			catch(Exception e)
			{

			}			
		}
		// Photo content is used only when the bitmap was decoded and the Facebook app package is
		// installed; otherwise the dialog gets link content with just a title.
		if(bmp!=null && isFaceBookInstalled())
		{
			SharePhoto photo = new SharePhoto.Builder()
			.setBitmap(bmp)
			.build();
			SharePhotoContent content = new SharePhotoContent.Builder()
			.addPhoto(photo)
			.build();
			ShareDialog.show(this, content);
		}
		else
		{
			ShareLinkContent content = new ShareLinkContent.Builder()
			.setContentTitle("Renravex")
			.build();
			ShareDialog.show(this, content);
		}
	}




	private void tweetOnTwitter()
	{

		// Same selection rules as shareOnFaceBook, but it reads the Twitter strings.
		if(preferences.getBYBInviteMessageType())
		{
			String shareOptionStr =
					SNInvitationMessage.getmInvitationMessageForCompInvite().getTwitterString();
			shareMessage=shareOptionStr;
		}else{

			if(SNInvitationMessage.getShareOption()==1){
				String shareOptionStr =
						SNInvitationMessage.getmInvitationMessageForShare().getTwitterString();
				shareMessage=shareOptionStr;
			}else{
				SNInvitationMessage shareMessageTwitter=SNInvitationMessage.getmInvitationMessageForShare();

				if(shareMessageTwitter!=null){
					String shareOptionStr =shareMessageTwitter.getTwitterString();
					shareMessage=shareOptionStr;
				}else{
					shareMessage="";
				}
			}	
		}

		// When insertImage returns null, file keeps whatever URI an earlier tap stored, and that
		// image is still attached by shareOnTwitter.
		if(filePath!=null)
		{
			try {
				String inserted = MediaStore.Images.Media.insertImage(getContentResolver(), filePath, "I am Happy","Share happy !");
				if(inserted!=null){
					file = Uri.parse(inserted);
				}
			}
			catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}

		// With an active session the composer opens at once; otherwise the hidden login button
		// starts login, and its success callback calls shareOnTwitter.
		if(TwitterCore.getInstance().getSessionManager().getActiveSession()!=null){
			shareOnTwitter();	
		}else{
			button.performClick();	
		}
	}




	/**
	 * Fetches a request token on a background thread, then opens InAppTwitterUpdateActivity on the
	 * UI thread with the token's authentication URL and a callback URL. onPostExecute dereferences
	 * the token, so the utility must return a non-null one.
	 */
	class TwitterAuthenticateTask extends AsyncTask<String, String, RequestToken> {

		@Override
		protected RequestToken doInBackground(String... args) {
			BYBTwitterUtility twitterUtility = BYBTwitterUtility.getInstance();
			RequestToken	requestToken = twitterUtility.getRequestToken();
			return requestToken;
		}

		@Override
		protected void onPostExecute(RequestToken requestToken) {
			Uri URL = Uri.parse(requestToken.getAuthenticationURL());
			Intent inAppWeb = new Intent(SNInviteMenuActivity.this, InAppTwitterUpdateActivity.class);
			inAppWeb.putExtra("callBackURL", "oauth://com.byb.gambler");
			inAppWeb.putExtra("url", URL.toString());
			SNInviteMenuActivity.this.startActivity(inAppWeb);
		}
	}

	private void shareOnTwitter(){
		// The image is attached only when an earlier insert produced a URI; otherwise the tweet
		// carries text alone.
		if(file!=null){

			TweetComposer.Builder builder = new TweetComposer.Builder(this)
			.text(shareMessage)
			.image(file);
			builder.show();

		}else{
			TweetComposer.Builder builder = new TweetComposer.Builder(this)
			.text(shareMessage);
			builder.show();	
		}
	}

	private void launchEmail()
	{
		// A mailto URI with an empty address opens the mail app without a recipient, leaving the
		// choice to the user.
		Intent i = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
				"mailto","", null));

		String subjectString="";
		String bodyString="";

		// The comp-invite message needs both a non-null message and the preference flag. Share
		// options 0 and 1 read the same fields, and any other option, or a null share message,
		// leaves subject and body as empty strings.
		if(SNInvitationMessage.getmInvitationMessageForCompInvite()!=null  && mPreference.getBYBInviteMessageType())
		{
			subjectString =
					SNInvitationMessage.getmInvitationMessageForCompInvite().getTitleString();
			bodyString =
					SNInvitationMessage.getmInvitationMessageForCompInvite().getEmailString();
		}
		else if(SNInvitationMessage.getmInvitationMessageForShare()!=null && SNInvitationMessage.getShareOption()==0)
		{
			subjectString=
					SNInvitationMessage.getmInvitationMessageForShare().getTitleString();	
			bodyString=
					SNInvitationMessage.getmInvitationMessageForShare().getEmailString();	
		}
		else if(SNInvitationMessage.getmInvitationMessageForShare()!=null && SNInvitationMessage.getShareOption()==1)
		{
			subjectString=
					SNInvitationMessage.getmInvitationMessageForShare().getTitleString();	
			bodyString=
					SNInvitationMessage.getmInvitationMessageForShare().getEmailString();	
		}

		// This local file shadows the field, so the email attachment never changes the URI that
		// shareOnTwitter uses.
		Uri file = null;

		if(filePath!=null)
		{
			try {
				String inserted = MediaStore.Images.Media.insertImage(getContentResolver(), filePath, "I am Happy","Share happy !");
				if(inserted!=null){
					file = Uri.parse(inserted);
				}
			}
			catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}

		i.putExtra(Intent.EXTRA_SUBJECT, subjectString);
		i.putExtra(Intent.EXTRA_TEXT, bodyString);
		if(file!=null){
			i.putExtra(Intent.EXTRA_STREAM, file);
		}
		// A negative request code makes this behave like startActivity, so no result is delivered
		// to onActivityResult.
		startActivityForResult( Intent.createChooser(i, "Send email"), -1);
	}

	private void launchSMS()
	{
		Uri sms_uri = Uri.parse("smsto:");
		Intent sms_intent = new Intent(Intent.ACTION_SENDTO,  sms_uri);


		String messageString=null;
		// This block only refreshes the shareMessage field, using the Twitter string, which a
		// later Twitter share could reuse; the SMS body itself comes from messageString below.
		if(preferences.getBYBInviteMessageType())
		{
			String shareOptionStr =
					SNInvitationMessage.getmInvitationMessageForCompInvite().getTwitterString();
			shareMessage=shareOptionStr;
		}else{

			if(SNInvitationMessage.getShareOption()==1){
				String shareOptionStr =
						SNInvitationMessage.getmInvitationMessageForShare().getTwitterString();
				shareMessage=shareOptionStr;
			}else{
				SNInvitationMessage shareMessageTwitter=SNInvitationMessage.getmInvitationMessageForShare();

				if(shareMessageTwitter!=null){
					String shareOptionStr =shareMessageTwitter.getTwitterString();
					shareMessage=shareOptionStr;
				}else{
					shareMessage="";
				}
			}	
		}

		// If the flag is off and there is no share message, or the share option is neither 0 nor
		// 1, messageString stays null and sms_body is sent as null.
		if(mPreference.getBYBInviteMessageType()){
			messageString=
					SNInvitationMessage.getmInvitationMessageForCompInvite().getImessageString();
		}else{	

			if(SNInvitationMessage.getmInvitationMessageForShare()!=null && SNInvitationMessage.getShareOption()==0)
			{

				messageString=
						SNInvitationMessage.getmInvitationMessageForShare().getImessageString();	
			}
			else if(SNInvitationMessage.getmInvitationMessageForShare()!=null && SNInvitationMessage.getShareOption()==1)
			{

				messageString=SNInvitationMessage.getmInvitationMessageForShare().getImessageString();	
			}
		}
		sms_intent.putExtra("sms_body", messageString);
		// Without an app that handles smsto the failure is only logged, and the user sees nothing.
		try {
			startActivity(sms_intent);
		} catch (ActivityNotFoundException e) {
			Log.e("SNInviteMenu", "No activity can send a text message", e);
		}

	}

	private boolean isFaceBookInstalled()
	{
		PackageManager pm = this.getPackageManager();
		boolean app_installed = false;
		try {
			// getPackageInfo throws NameNotFoundException when the package is absent, which turns
			// into false.
			pm.getPackageInfo("com.facebook.katana", PackageManager.GET_ACTIVITIES);
			app_installed=true;
		}
		catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}


}
