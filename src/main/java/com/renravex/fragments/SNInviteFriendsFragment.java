/*
 * A fragment screen that offers several ways to invite friends: each tapped row either opens
 * another screen through fragmentContainerListner, opens an SMS or email composer filled with
 * invitation text, or fetches an image to share through a messenger. The invitation text comes
 * from SNInvitationMessage and depends on the stored invite-type preference and, for friend
 * invites, on the share option. The messenger path is asynchronous: an SNOperations call returns
 * an image URL, DownloadImagesTask downloads and decodes it off the main thread, then saves it as
 * a JPEG in the cache directory, inserts it into the media store and passes the resulting URI to
 * Utility. The context field must be set in onCreateView before that task finishes, because
 * onPostExecute reads it.
 */
package com.renravex.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.renravex.APIResponse.SNAPIResponse;
import com.renravex.APIResponse.SNAPIURLResponse;
import com.renravex.R;
import com.renravex.activities.SNDeviceContactActivity;
import com.renravex.activities.SNFriendOfFriendActivity;
import com.renravex.activities.SNFriendsOnFaceBookActivity;
import com.renravex.activities.SNFriendsOnTwitterActivity;
import com.renravex.activities.SNSearchFriendsOnSN;
import com.renravex.modals.BYBComp;
import com.renravex.modals.Developer;
import com.renravex.modals.SNInvitationMessage;
import com.renravex.operations.SNOperations;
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
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class SNInviteFriendsFragment extends SNBaseFragment{
	
	
	LinearLayout textMessageLienearLayout;
	LinearLayout facebook;
	LinearLayout twitter;
	LinearLayout contacts;
	LinearLayout facebookMassenger;
	LinearLayout similarToYouLinearLayout;
	LinearLayout betYourBalls;
	LinearLayout emailLinearLayout;
	BYBComp comp;
	
	ShowMessage messageDialog;
	private BYBPreferences mPreference;
	
	Context context;
	
	/**
	 * Holds the most recently downloaded bitmap and is overwritten on each messenger share; only
	 * onPostExecute writes or reads it.
	 */
	Bitmap bmp;
	
	public SNInviteFriendsFragment()
	{
		
	}
	
	/**
	 * Passes the listener to the base class; the click handlers below use fragmentContainerListner
	 * to start the other invite screens.
	 */
	public SNInviteFriendsFragment(FragmentContainerListner fragmentContainerListner) {
		super(fragmentContainerListner);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_invite_friends, container, false);
		
		textMessageLienearLayout = (LinearLayout)view.findViewById(R.id.textMessageLienearLayout);
		messageDialog = ShowMessage.getInstance();
		mPreference = BYBPreferences.getInstance(getActivity());
		
		betYourBalls = (LinearLayout)view.findViewById(R.id.betYourBalls);
		facebook = (LinearLayout)view.findViewById(R.id.facebook);
		twitter = (LinearLayout)view.findViewById(R.id.twitter);
		contacts = (LinearLayout)view.findViewById(R.id.contacts);
		similarToYouLinearLayout = (LinearLayout)view.findViewById(R.id.similarToYouLinearLayout);
		emailLinearLayout = (LinearLayout)view.findViewById(R.id.emailLinearLayout);
		facebookMassenger = (LinearLayout)view.findViewById(R.id.facebookMassenger);
		
		// Kept so that DownloadImagesTask can reach the cache directory after its download
		// completes, which may be well after this method returns.
		context = getActivity();
		
		textMessageLienearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				launchSMS();
			}
		});
		
		betYourBalls.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fragmentContainerListner.launchActivity(new SNSearchFriendsOnSN(), null);
			}	
		});
		
		contacts.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fragmentContainerListner.launchActivity(new SNDeviceContactActivity(), null);
			}
		});
		
		similarToYouLinearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fragmentContainerListner.launchActivity(new SNFriendOfFriendActivity(), null);
			}
		});
		
		emailLinearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				launchEmail();
			}
		});
		
		facebook.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The Facebook screen opens only when Developer reports a network connection;
				// otherwise a short toast shows the network message and nothing else happens.
				if(Developer.getInstance().isNetworkConnected(getActivity())){
					fragmentContainerListner.launchActivity(new SNFriendsOnFaceBookActivity(), null);
				}else{
					Toast.makeText(getActivity(), R.string.network_message, Toast.LENGTH_SHORT).show();
				}
				
				
			}
		});
		
		facebookMassenger.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// On success the response is cast to SNAPIURLResponse, so the operation must
				// deliver that type, and its URL starts the download. On failure the only action
				// is hidePDialog; the user sees no message.
				SNOperations operation = new SNOperations(new SNConnectionOprListener() {
					@Override
					public void OperationSuceed(SNAPIResponse response) {
						SNAPIURLResponse urlResponse = (SNAPIURLResponse)response;
						String uri = urlResponse.getUrl();
						new DownloadImagesTask().execute(uri);
					}
					
					@Override
					public void OperationFailed(SNAPIResponse error) {
						messageDialog.hidePDialog();
					}
				});
				
				operation.getFBMessengerImage(new SNAPIURLResponse());

			}
		});
		
		twitter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				if(Developer.getInstance().isNetworkConnected(getActivity())){
					fragmentContainerListner.launchActivity(new SNFriendsOnTwitterActivity(), null);
				}else{
					Toast.makeText(getActivity(), R.string.network_message, Toast.LENGTH_SHORT).show();
				}
			}
		});
		 
		return view;
	}

private void launchEmail(){
	
	// Both strings start as null; if the preference is false and the share option is neither 0 nor
	// 1, they stay null and the intent carries a null subject and body.
	String subjectString= null,bodyString=null;
	// A mailto URI with an empty address leaves the recipient for the user to fill in, and
	// ACTION_SENDTO limits the handlers to apps that accept the mailto scheme.
	Intent i = new Intent(android.content.Intent.ACTION_SENDTO, Uri.fromParts("mailto","", null));
    
    
    // A true preference selects the comp-invite message; otherwise share options 0 and 1 both read
    // the same friends-invite title and email text.
    if(mPreference.getBYBInviteMessageType()){
    	subjectString = SNInvitationMessage.getmInvitationMessageForCompInvite().getTitleString();
    	bodyString = SNInvitationMessage.getmInvitationMessageForCompInvite().getEmailString();
    }else{
    	if(SNInvitationMessage.getShareOption()==0){
    		subjectString = SNInvitationMessage.getmInvitationMessageForFriendsInvite().getTitleString();
    	   	bodyString = SNInvitationMessage.getmInvitationMessageForFriendsInvite().getEmailString();
    	}else if(SNInvitationMessage.getShareOption()==1){
    		subjectString = SNInvitationMessage.getmInvitationMessageForFriendsInvite().getTitleString();
    	   	bodyString = SNInvitationMessage.getmInvitationMessageForFriendsInvite().getEmailString();
    	}
    }
    
    i.putExtra(Intent.EXTRA_SUBJECT, subjectString);
    i.putExtra(Intent.EXTRA_TEXT, bodyString);
    startActivityForResult(Intent.createChooser(i, "Send email"),-1);
} 
	
	private void launchSMS() {
		
		// Using smsto: with no number opens a composer that has no recipient; sms_body is the
		// extra that messaging apps read for the prefilled text.
		Uri sms_uri = Uri.parse("smsto:");
		Intent sms_intent = new Intent(Intent.ACTION_SENDTO, sms_uri);
		String messageString = null;
		
		// Uses the same choice rule as launchEmail, but reads the iMessage string instead of the
		// email text.
		if(mPreference.getBYBInviteMessageType()){
			messageString = SNInvitationMessage.getmInvitationMessageForCompInvite().getImessageString();
		}else{
			if(SNInvitationMessage.getShareOption()==0){
				messageString = SNInvitationMessage.getmInvitationMessageForFriendsInvite().getImessageString();
			}else if(SNInvitationMessage.getShareOption()==1){
				messageString = SNInvitationMessage.getmInvitationMessageForFriendsInvite().getImessageString();
			}
		}
		
		sms_intent.putExtra("sms_body", messageString);
		// If no installed app handles smsto, the exception is only logged and the tap has no
		// visible effect.
		try {
			startActivity(sms_intent);
		} catch (ActivityNotFoundException e) {
			Log.e("SNInviteFriends", "No activity can send a text message", e);
		}
		
		
	}
	
	/**
	 * Makes a blocking HTTP request on the caller's thread, so it must not run on the main thread.
	 * It returns null on an IO error or when BitmapFactory cannot decode the stream. The cast
	 * fails for URLs that are not HTTP.
	 */
	public Bitmap getBitmapFromURL(String src) {
	    try {
	        URL url = new URL(src);
	        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
	        connection.setDoInput(true);
	        connection.connect();
	        InputStream input = connection.getInputStream();
	        return BitmapFactory.decodeStream(input);
	    } catch (IOException e) {
	        e.printStackTrace();
	        return null;
	    }
	}
	
	/**
	 * Downloads one image on a background thread and then shares it from the main thread in
	 * onPostExecute.
	 */
	public class DownloadImagesTask extends AsyncTask<String, Void, Bitmap> {

		  @Override
		  protected Bitmap doInBackground(String... urls) {
		    // Unfortunately we need to decode the image...
		    return download_Image(urls[0]);
		  }

		  @SuppressWarnings("deprecation")
		@Override
		  protected void onPostExecute(Bitmap result) {
			  
			  // Stops when the download or decoding failed, or when the fragment is detached,
			  // because the content resolver and the messenger call below both need the activity.
			  if (result == null || getActivity() == null) {
				  return;
			  }
			  
			  // A millisecond-timestamp name gives each share its own cache file, so a later share
			  // does not overwrite an earlier one.
			  String name =  System.currentTimeMillis()+".jpg";  
			  
			  File imagePath = new File(context.getCacheDir(), name);
			  
			  bmp = result;
				
				FileOutputStream fos;
				  try {
				   fos = new FileOutputStream(imagePath);
				   
				   // Quality 100 is the highest JPEG quality, so the shared copy loses as little
				   // detail as possible.
				   bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				   
				   fos.flush();
				   fos.close();
				  } catch (FileNotFoundException e) {
				   // Write errors are only logged; the path below is still used, and insertImage
				   // then throws FileNotFoundException if the file is missing.
				   Log.e("GREC", e.getMessage(), e);
				  } catch (IOException e) {
				   Log.e("GREC", e.getMessage(), e);
				  }
				  
				  String uri  = imagePath.getAbsolutePath();
				  
				  Uri urix = null;
				try {
					// insertImage copies the file into the shared media store under the given
					// title and description, and returns a content URI string, or null if the
					// insert fails.
					String inserted = android.provider.MediaStore.Images.Media.insertImage(getActivity().getContentResolver(),uri, "I am Happy", "Share happy !");
					if (inserted != null) {
						urix = Uri.parse(inserted);
					}
				} catch (FileNotFoundException e) {
				
					e.printStackTrace();
				}
				  
				  // The messenger share happens only when the media-store insert produced a URI;
				  // otherwise the tap ends silently.
				  if (urix != null) {
					  Utility.facebookMessangerWithImage(getActivity(), urix.toString());
				  }
		    
		  }

		  /**
		   * Uses a plain URLConnection, so it works for any URL scheme the platform supports. It
		   * returns null on an IO error, which is logged, or when the bytes are not a decodable
		   * image.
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
			        Log.e("Hub", "Error getting the image from server : " + e.getMessage());
			    }
			    return bm;
			}
	} 
}
