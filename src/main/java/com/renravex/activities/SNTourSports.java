/*
 * Sets up the sports step of the tour, loads the sports through SNOperations.getLeagueList and
 * lists their names in a plain ArrayAdapter. Next calls skipOrNext from the base class, and
 * previous finishes this screen. A tour started at launch gets a grey background and a white
 * title.
 */
package com.renravex.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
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
 * Tour step after the country step: shows the sports the app covers. The next button ends the tour
 * the same way the tour's "next" does; the previous button goes back to the country step.
 */
public class SNTourSports extends SNBaseActivity implements OnClickListener {
	LinearLayout toursports_layout;
	Button nextButton, previousButton;
	TextView tvTitle;
	ListView lvSports;
	ArrayAdapter<String> adpSports;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, ActivityActionBarType.ActivityActionBarTypeUnknown, "Sports");
		// requestWindowFeature has to run before setContentView, which is why it sits between the
		// two calls.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_tour_sports);

		toursports_layout = (LinearLayout) findViewById(R.id.tourSportsLayout);
		tvTitle = (TextView) findViewById(R.id.tourSportsTitle);
		lvSports = (ListView) findViewById(R.id.tourSportsList);
		nextButton = (Button) findViewById(R.id.tourSportsNext);
		previousButton = (Button) findViewById(R.id.tourSportsPrevious);
		nextButton.setOnClickListener(this);
		previousButton.setOnClickListener(this);

		// Only a tour started at launch changes the colours; otherwise the layout's own colours
		// stay.
		if (BYBSharedUser.getInstance().isTourStartedOnStartUp()) {
			toursports_layout.setBackgroundResource(R.color.byb_grey_color);
			tvTitle.setTextColor(Color.WHITE);
		}

		// The list only shows the sports: nothing here stores a choice (the favourite leagues are
		// picked after sign-up, in the onboarding and in Edit Sports).
		adpSports = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
		lvSports.setAdapter(adpSports);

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
		// No progress dialog is shown here; the list fills in whenever the reply arrives.
		SNOperations operations = new SNOperations(new SNConnectionOprListener() {
			@Override
			public void OperationSuceed(SNAPIResponse response) {
				ArrayList<BYBLeague> leagues = ((SNAPILeaguesAndMatchesResponse) response).getLeagues();
				// A null list leaves the current rows as they are; a non-null one is cleared
				// before the refill, so repeated loads do not duplicate names.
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
		// The buttons are compared by identity, so only these two views trigger an action.
		if (v == nextButton) {
			skipOrNext();
		} else if (v == previousButton) {
			// finish removes this screen, and the earlier step shows again as it was left.
			finish();
		}
	}
}
