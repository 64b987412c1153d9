package com.renravex.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renravex.APIResponse.SNAPILeaguesAndMatchesResponse;
import com.renravex.APIResponse.SNAPIResponse;
import com.renravex.R;
import com.renravex.modals.BYBLeague;
import com.renravex.modals.BYBSharedUser;
import com.renravex.operations.SNOperations;
import com.renravex.utility.Utility;
import com.renravex.volleyHelper.SNConnectionOprListener;

import java.util.ArrayList;

/**
 * Tour step after the country step: shows the sports the app covers. The next button or a left swipe
 * ends the tour the same way the tour's "next" does; the previous button or a right swipe goes
 * back to the country step.
 */
public class SNTourSports extends SNBaseActivity implements OnClickListener {
	private GestureDetector gesturedetector;
	LinearLayout toursports_layout;
	Button nextButton, previousButton;
	TextView tvTitle;
	ListView lvSports;
	ArrayAdapter<String> adpSports;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, ActivityActionBarType.ActivityActionBarTypeUnknown, "Sports");
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_tour_sports);

		toursports_layout = (LinearLayout) findViewById(R.id.tourSportsLayout);
		tvTitle = (TextView) findViewById(R.id.tourSportsTitle);
		lvSports = (ListView) findViewById(R.id.tourSportsList);
		nextButton = (Button) findViewById(R.id.tourSportsNext);
		previousButton = (Button) findViewById(R.id.tourSportsPrevious);
		nextButton.setOnClickListener(this);
		previousButton.setOnClickListener(this);

		if (BYBSharedUser.getInstance().isTourStartedOnStartUp()) {
			toursports_layout.setBackgroundResource(R.color.byb_grey_color);
			tvTitle.setTextColor(Color.WHITE);
		}

		// The list only shows the sports: nothing here stores a choice (the favourite leagues are
		// picked after sign-up, in the onboarding and in Edit Sports).
		adpSports = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
		lvSports.setAdapter(adpSports);

		gesturedetector = new GestureDetector(this, new MyGestureListener());
		toursports_layout.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				gesturedetector.onTouchEvent(event);
				return true;
			}
		});
		// The list keeps its own taps and scrolling; the detector only watches for flings.
		lvSports.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				gesturedetector.onTouchEvent(event);
				return false;
			}
		});

		loadSports();
	}

	/**
	 * Loads the sports (each a BYBLeague holding its leagues) and lists their names.
	 */
	private void loadSports() {
		if (!Utility.isNetworkAvailable(this)) {
			Utility.showNetworkToast(this);
			return;
		}
		SNOperations operations = new SNOperations(new SNConnectionOprListener() {
			@Override
			public void OperationSuceed(SNAPIResponse response) {
				ArrayList<BYBLeague> leagues = ((SNAPILeaguesAndMatchesResponse) response).getLeagues();
				if (leagues != null) {
					adpSports.clear();
					for (BYBLeague sport : leagues) {
						adpSports.add(sport.getName());
					}
					adpSports.notifyDataSetChanged();
				}
			}

			@Override
			public void OperationFailed(SNAPIResponse error) {
				Utility.showToastOnAPICallFelure(SNTourSports.this, error);
			}
		});
		operations.getLeagueList("0", new SNAPILeaguesAndMatchesResponse());
	}

	@Override
	public void onClick(View v) {
		if (v == nextButton) {
			skipOrNext();
		} else if (v == previousButton) {
			finish();
		}
	}

	/**
	 * Same limits as the country step.
	 */
	class MyGestureListener extends SimpleOnGestureListener {

		private static final int SWIPE_MAX_OFF_PATH = 480;
		private static final int SWIPE_MIN_DISTANCE = 20;
		private static final int SWIPE_THRESHOLD_VELOCITY = 40;

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			boolean result = false;
			if (e1 == null || e2 == null) {
				return false;
			}
			float diffY = e1.getY() - e2.getY();
			float diffX = e2.getX() - e1.getX();
			if (Math.abs(diffY) < SWIPE_MAX_OFF_PATH &&
					Math.abs(velocityX) >= SWIPE_THRESHOLD_VELOCITY &&
					Math.abs(diffX) >= SWIPE_MIN_DISTANCE) {
				// Rightward goes back, leftward goes on like the next button.
				if (diffX > 0)
					finish();
				else
					skipOrNext();
				result = true;
			}
			return result;
		}
	}
}
