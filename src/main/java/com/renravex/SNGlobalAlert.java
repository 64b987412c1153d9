/*
 * Shows a single non-cancelable alert whose OK button logs the user out and returns to the welcome
 * screen. getInstance lazily creates one shared object, and the open-alert flag is static, so it
 * is shared as well.
 */
package com.renravex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.widget.TextView;

import com.renravex.activities.SNActivityWelcome;
import com.renravex.fragments.SNMenuFragment;
import com.renravex.utility.BYBPreferences;

public class SNGlobalAlert {
	public enum SNGlobalAlertType{
		SNGlobalAlertTypeAlert,SNGlobalAlertTypeMessage
	}
	
	public interface SNGlobalAlertInterface{
		public void okButtonTapped();
		public void cancelButtonTapped();
	}
	
	private static SNGlobalAlert sharedGlobalAlert;
	private static boolean isAlertBoxOpen;

	public static SNGlobalAlert getInstance() {
		if (sharedGlobalAlert == null) {
			sharedGlobalAlert = new SNGlobalAlert();
		}
		return sharedGlobalAlert;
	}
	
	public void showTost(String title,String msg, Context context){
	}
	
	public void showAlert(String title, String msg, final Context context){
		// The static flag blocks any second alert until OK is pressed; if showing fails, the flag
		// is cleared again so later alerts can appear.
		if(!isAlertBoxOpen){
			if(context != null){
				isAlertBoxOpen = true;
				
				AlertDialog.Builder builder;					
			    AlertDialog alertDialog;
			     
			    // The dialog is built on the context held by SNMenuFragment, not the one passed
			    // in. The passed context must be an Activity, because OK casts it to start the
			    // welcome screen and finish.
			    builder = new AlertDialog.Builder(SNMenuFragment.getContextReferance());
			    		
			    builder.setTitle(title);
			    builder.setMessage(msg);
			    builder.setCancelable(false);
			 
			    
			    builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
			        public void onClick(DialogInterface dialog, int which) {
			        	isAlertBoxOpen = false;
			        	// Order on OK: start the welcome activity with its slide animation, clear
			        	// the stored login, then finish the current activity.
			        	Intent mainIntent = new Intent(context, SNActivityWelcome.class);
						((Activity) context).startActivity(mainIntent);
						((Activity) context).overridePendingTransition(R.anim.slide_right_to_left, R.anim.fadeout_animation);
						BYBPreferences.getInstance(context).logout();
				        ((Activity) context).finish();
			        }
			    });
			    try {
					alertDialog = builder.show();
					// The message view exists only after show(), so it is looked up and centred
					// afterwards.
					TextView messageText = (TextView)alertDialog.findViewById(android.R.id.message);
					messageText.setGravity(Gravity.CENTER);
					alertDialog.show();
				} catch (Exception e) {
					isAlertBoxOpen = false;
					e.printStackTrace();
				}				
			}
		}
		
	}
}
