/*
 * Shows a country list either as a swipeable step in the app tour or, when launched with the
 * "Tourcountryfromsetting" extra set, as a settings screen with a header and a Done action. A row
 * click records the position and view and tells CountryAdapter to mark it, saving at once in tour
 * mode but only marking it in settings mode until Done saves it. In tour mode the Next button and
 * a right-to-left fling run the same step: on a startup tour they refuse to continue until a
 * country is chosen, otherwise they open SNTourSports, and they switch the locale to English
 * (Australia) when the stored country is "Australia". A left-to-right fling or the Previous button
 * closes the screen.
 */
package com.renravex.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renravex.R;
import com.renravex.adapters.CountryAdapter;
import com.renravex.modals.BYBSharedUser;
import com.renravex.utility.BYBPreferences;

import java.util.Locale;

public class SNTourCountry extends Activity implements OnClickListener {
	private GestureDetector gesturedetector;
	LinearLayout tourcontry_rel_layout;
	Button nextButton,previousButton;
	TextView tvLabel1,tvDone,tvTitle;
	RelativeLayout btnBack,rlHeader;
	ListView lvCountry;
	CountryAdapter adpCountry;
	int contry_selected_pos;
	View vClicked;
	boolean isTourCountryFromSettings;
	/**
	 * Static, so a selection made in one instance of this screen stays set for later instances in
	 * the same process; nothing here resets it to false.
	 */
	static boolean isCountrySelectedv = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tour_country);

		tourcontry_rel_layout=(LinearLayout)findViewById(R.id.tourcontryReltvlayout);

		tvLabel1=(TextView)findViewById(R.id.textView1);
		btnBack=(RelativeLayout)findViewById(R.id.backButtonContainer);
		tvDone=(TextView)findViewById(R.id.imgBtnHeaderRight);
		rlHeader=(RelativeLayout)findViewById(R.id.header);
		tvTitle=(TextView)findViewById(R.id.textView1);
		nextButton=(Button)findViewById(R.id.next);
		previousButton=(Button)findViewById(R.id.previous);
		nextButton.setOnClickListener(this);
		previousButton.setOnClickListener(this);

		// If reading the extra throws, the field keeps its default false and the screen runs in
		// tour mode.
		try {
			isTourCountryFromSettings = getIntent().getBooleanExtra("Tourcountryfromsetting", false);	
		} catch (Exception e) {

		}


		initializeViews();
		if(BYBSharedUser.getInstance().isTourStartedOnStartUp())
		{
			tourcontry_rel_layout.setBackgroundResource(R.color.byb_grey_color);
			tvLabel1.setTextColor(Color.WHITE);
		}
		if(!isTourCountryFromSettings)
		{
			gesturedetector=new GestureDetector(this,new MyGestureListener());
			// Returning true for every event keeps the full touch sequence coming to this layout,
			// which the GestureDetector needs to recognise a fling; the touches are not passed on.
			tourcontry_rel_layout.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					gesturedetector.onTouchEvent(event);
					return true;
				}});
		}
		else
		{
			// Settings mode hides the tour label and navigation and shows the header with back and
			// Done instead; no swipe handling is attached.
			tvLabel1.setVisibility(View.GONE);
			nextButton.setVisibility(View.GONE);
			previousButton.setVisibility(View.GONE);
			rlHeader.setVisibility(View.VISIBLE);
		}

	}

	private void initializeViews() {
		lvCountry = (ListView)findViewById(R.id.lvCountry);
		adpCountry = new CountryAdapter(getApplicationContext(), isTourCountryFromSettings);

		lvCountry.setAdapter(adpCountry);
		lvCountry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int pos,
					long arg3) {
				contry_selected_pos = pos;
				vClicked = v;
				if(isTourCountryFromSettings) {
					adpCountry.setSelectedIndex(contry_selected_pos,v);
				}else {
					adpCountry.saveSelectedIndex(contry_selected_pos,v);
				}
				adpCountry.notifyDataSetChanged();
				isCountrySelectedv = true;
			}
		});
		
		tvDone.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// If no row was clicked first, this passes position 0 and a null view to the
				// adapter.
				adpCountry.saveSelectedIndex(contry_selected_pos, vClicked);
				adpCountry.notifyDataSetChanged();
				isCountrySelectedv = true;
				finish();
			}
		});
		
		btnBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();

		// In settings mode the launching intent is returned with RESULT_OK so the caller can react
		// on return.
		if(isTourCountryFromSettings) {
			Intent i = getIntent();
			setResult(RESULT_OK,i);
			this.finish();
		}
	}


	@Override
	public void onClick(View v) {

		if(v==nextButton)  
		{
			if(BYBSharedUser.getInstance().isTourStartedOnStartUp())
			{
				// Blocks only while the saved preference is still "default" and no row has been
				// clicked; a country saved earlier lets the user advance.
				if(BYBPreferences.getInstance(getApplicationContext()).getCountry().equals("default") && !isCountrySelectedv)
				{
					//not selected
						if(!isCountrySelectedv) 
							Toast.makeText(this, "Please Select Country first!", Toast.LENGTH_SHORT).show();
				}
				else
					startActivity(new Intent(this,SNTourSports.class));
			}
			else
			{
				startActivity(new Intent(this,SNTourSports.class));
			}

			// Runs whichever branch was taken, so the default locale and the base context's
			// resources switch to en_AU whenever the stored country is "Australia", even when the
			// toast was shown.
			if(BYBPreferences.getInstance(getApplicationContext()).getCountry().equals("Australia"))
			{
				Locale locale = new Locale("en","AU");
				Locale.setDefault(locale);
				Configuration config = new Configuration();
				config.locale = locale;
				getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().
						getDisplayMetrics());
			}
		}
		else if(v==previousButton)
		{
			finish();
		}
	}

	class MyGestureListener extends SimpleOnGestureListener {

		private static final int SWIPE_MAX_OFF_PATH = 480;
		private static final int SWIPE_MIN_DISTANCE = 20;
		private static final int SWIPE_THRESHOLD_VELOCITY = 40;

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			boolean result = false;
			// diffX is end minus start and diffY start minus end; a horizontal fling needs
			// vertical drift under 480 px, horizontal speed of at least 40 px/s and travel of at
			// least 20 px. Example: a swipe from x=300 to x=150 with 10 px drift and velocityX of
			// -600 gives diffX=-150, so the tour advances; the same swipe the other way gives +150
			// and closes the screen.
			float diffY = e1.getY() - e2.getY();
			float diffX = e2.getX() - e1.getX();
			if (Math.abs(diffY) < SWIPE_MAX_OFF_PATH &&
					Math.abs(velocityX) >= SWIPE_THRESHOLD_VELOCITY &&
					Math.abs(diffX) >= SWIPE_MIN_DISTANCE) {
					if(diffX>0)
						finish();
					else
					{
						if(BYBSharedUser.getInstance().isTourStartedOnStartUp())
						{
							if(BYBPreferences.getInstance(getApplicationContext()).getCountry().equals("default") && !isCountrySelectedv)
							{
								//not selected
									if(!isCountrySelectedv) 
										Toast.makeText(SNTourCountry.this, "Please Select Country first!", Toast.LENGTH_SHORT).show();
							}
							else
								startActivity(new Intent(SNTourCountry.this,SNTourSports.class));
						}
						else
						{
							startActivity(new Intent(SNTourCountry.this,SNTourSports.class));
						}

						if(BYBPreferences.getInstance(getApplicationContext()).getCountry().equals("Australia"))
						{
							Locale locale = new Locale("en","AU");
							Locale.setDefault(locale);
							Configuration config = new Configuration();
							config.locale = locale;
							getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().
									getDisplayMetrics());
						}					
					}
				result = true;
			}
			else if (Math.abs(diffX) < SWIPE_MAX_OFF_PATH &&
					Math.abs(velocityY) >= SWIPE_THRESHOLD_VELOCITY &&
					Math.abs(diffY) >= SWIPE_MIN_DISTANCE) {
				// vertical flings are consumed without any action
				result = true;
			}
			return result;
		}
	}
}
