/*
 * Lets the user turn push notifications on or off with one switch, which calls SNGCMUtility to
 * register or unregister the device. The switch starts checked when preferences record an existing
 * registration.
 */
package com.renravex.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.Toast;

import com.renravex.R;
import com.renravex.modals.Developer;
import com.renravex.utility.BYBPreferences;
import com.renravex.utility.SNGCMUtility;
import com.renravex.utility.TransparentProgressDialog;

public class SNNotificationActivity extends SNBaseActivity{


	private Switch mySwitch;
	private TransparentProgressDialog loadingDialog;
	private BYBPreferences mPreference;
	AsyncTask<Void, Void, Void> mRegisterTask;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState,ActivityActionBarType.ActivityActionBarTypeBack,"Notification");		
		setContentView(R.layout.fragment_notification);

		mySwitch = (Switch) findViewById(R.id.mySwitch);
		loadingDialog = new TransparentProgressDialog(this);
		mPreference = BYBPreferences.getInstance(this);


		// setChecked runs before the listener is attached, so restoring the saved state never
		// starts a registration.
		if(mPreference.getIsNotificationRegistered())
		{
			mySwitch.setChecked(true);
		}		

		mySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {

				// Without a network connection only a toast is shown, and the switch keeps its new
				// position without any registration call.
				if( Developer.getInstance().isNetworkConnected(SNNotificationActivity.this) == false )
				{
					Toast.makeText(SNNotificationActivity.this, R.string.network_message, Toast.LENGTH_SHORT).show();
				}
				else{

					loadingDialog.show();
					if (isChecked) {
						// Checking starts registration; unchecking unregisters the device, both
						// through the same utility instance obtained with this activity.
						SNGCMUtility.getInstance(SNNotificationActivity.this).startRegister();
					} else 
						SNGCMUtility.getInstance(SNNotificationActivity.this).unregisterDevice();					

					loadingDialog.hide();

					SNNotificationActivity.this.overridePendingTransition(R.anim.slide_half_left_to_right, R.anim.slide_left_to_right );
				}
			}
		});
	}





}
