/*
 * Shows an invite-post dialog that, on creation, copies a share message to the clipboard and shows
 * a toast about it. The message is chosen by the invite-message type in BYBPreferences. Cancel
 * closes the dialog; Post only checks that the typed text is non-empty and shows a toast.
 */
package com.renravex.activities;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.renravex.R;
import com.renravex.modals.SNInvitationMessage;
import com.renravex.utility.BYBPreferences;

public class FacebookInviteDialogActivity extends Activity  implements View.OnClickListener{

	FacebookSdk facebook;
	private Button cancelButton, postButton;
	private EditText messageTextView;
	ClipData clip;
	BYBPreferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_facebook_invite_dialog);

		cancelButton = (Button) findViewById(R.id.cancelbutton);
		postButton = (Button) findViewById(R.id.postbutton);

		messageTextView = (EditText)findViewById(R.id.txtFacebookpost);
		ClipboardManager clipboard = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
		// Every branch below replaces this clip, so this text never reaches the clipboard.
		clip = ClipData.newPlainText("shareMessage","Please write your message to share...");
		preferences=BYBPreferences.getInstance(getApplicationContext());
		// True selects the competition-invite message; otherwise the share message is used.
		if(preferences.getBYBInviteMessageType())
		{
			clip = ClipData.newPlainText("shareMessage",SNInvitationMessage.getmInvitationMessageForCompInvite().getFacebookString());
		}
		else
		{
			if(SNInvitationMessage.getShareOption()==1)
			{
				clip = ClipData.newPlainText("shareMessage",SNInvitationMessage.getmInvitationMessageForShare().getFacebookString());
			}
			else
			{
				clip = ClipData.newPlainText("shareMessage",SNInvitationMessage.getmInvitationMessageForShare().getFacebookString());

			}
		}
		Toast.makeText(this, R.string.facebook_share_message, Toast.LENGTH_SHORT).show();
		clipboard.setPrimaryClip(clip);

		cancelButton.setOnClickListener(this);
		postButton.setOnClickListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.facebook_invite_dialog, menu);
		return true;
	}

	@Override
	public void onClick(View v) {

		// Views are compared by identity against the two stored buttons.
		if(v==cancelButton)
		{
			finish();
		}
		else
			if(v==postButton)
			{
				// Any character, including whitespace, counts as a non-empty message.
				if(messageTextView.getText().toString().length()>0)
				{
					Toast.makeText(getApplicationContext(), "Posting on wall.", Toast.LENGTH_SHORT).show();

				}
				else{
					Toast.makeText(FacebookInviteDialogActivity.this,"Sorry, you can not post blank message." , Toast.LENGTH_SHORT).show();
				}
			}
	}

}
