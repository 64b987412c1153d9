/*
 * Shows the friends layout with no window title, under the base activity's back-style action bar
 * titled Friends.
 */
package com.renravex.activities;

import android.os.Bundle;
import android.view.Window;

import com.renravex.R;

public class FriendsActivity<View> extends SNBaseActivity {

	@Override
	protected void onCreate (Bundle savedInstanceState){
		super.onCreate(savedInstanceState,SNBaseActivity.ActivityActionBarType.ActivityActionBarTypeBack,"Friends");
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.friends);
	}
}
