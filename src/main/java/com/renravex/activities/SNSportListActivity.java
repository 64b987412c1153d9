/*
 * Shows the sport_list layout without a title bar, requesting the window feature before setting
 * the content view.
 */
package com.renravex.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.renravex.R;

public class SNSportListActivity extends Activity {

	RelativeLayout backButton;
	Button submit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sport_list);
	}
}
