/*
 * Opening screen of the app tour: the Next button and a right-to-left fling both open
 * SNTourCountry, while a left-to-right fling closes the screen. Touches on the root layout go to a
 * GestureDetector whose listener tells the two swipe directions apart.
 */
package com.renravex.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.renravex.R;
import com.renravex.modals.BYBSharedUser;

public class SNTourSplash extends Activity implements OnClickListener {
	private GestureDetector gesturedetector;
	RelativeLayout toursplash_rel_layout;
	private Button nextButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tour_splash);
		
		toursplash_rel_layout=(RelativeLayout)findViewById(R.id.toursplashReltvlayout);
		nextButton=(Button)findViewById(R.id.next);
		
		nextButton.setOnClickListener(this);

		// On a startup tour the page uses the grey background.
		if(BYBSharedUser.getInstance().isTourStartedOnStartUp())
			toursplash_rel_layout.setBackgroundResource(R.color.byb_grey_color);
		gesturedetector=new GestureDetector(this,new MyGestureListener());
		// Returning true keeps each event of the touch sequence coming to this listener so the
		// detector can recognise flings; touches on the layout are not passed on.
		toursplash_rel_layout.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				gesturedetector.onTouchEvent(event);
				return true;
			}});

	}
	
	@Override
	public void onClick(View v) {
		if(v==nextButton)  
		{
			startActivity(new Intent(this, SNTourCountry.class));
		}
	}
	
	class MyGestureListener extends SimpleOnGestureListener {

		/**
		 * Stricter than the country screen: a horizontal fling must drift under 100 px vertically,
		 * move at least 20 px and reach 100 px/s. Example: a 150 px leftward swipe with 120 px
		 * vertical drift matches neither branch and returns false.
		 */
		private static final int SWIPE_MAX_OFF_PATH = 100;
		private static final int SWIPE_MIN_DISTANCE = 20;
		private static final int SWIPE_THRESHOLD_VELOCITY = 100;

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			boolean result = false;
			float diffY = e1.getY() - e2.getY();
			float diffX = e2.getX() - e1.getX();
			if (Math.abs(diffY) < SWIPE_MAX_OFF_PATH &&
					Math.abs(velocityX) >= SWIPE_THRESHOLD_VELOCITY &&
					Math.abs(diffX) >= SWIPE_MIN_DISTANCE) {
					if(diffX>0)
					{
						finish();
					}
					else
					{
						startActivity(new Intent(SNTourSplash.this, SNTourCountry.class));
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
