/*
 * Runs a four-step tour that shows one of four fragments at a time in a single container: leagues,
 * then celebrities, then similar-to-you, then notification. All four fragments are added once at
 * start-up and are then only hidden or shown, so each keeps its state while the user pages
 * through. The back and next buttons and the hardware back key all move the field flowStatus,
 * which stays one more than the index of the visible fragment while the tour is open. The activity
 * also serves as the fragments' container listener, starting other activities for them and passing
 * activity results back.
 */
package com.renravex.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renravex.R;
import com.renravex.SNOnActivityResultInterface;
import com.renravex.fragments.SNBaseFragment;
import com.renravex.fragments.SNBetsAddLeagueFragment;
import com.renravex.fragments.SNCelebritiesFragment;
import com.renravex.fragments.SNFriendOfFriendFragment;
import com.renravex.fragments.SNNotificationFragment;
import com.renravex.utility.BYBPreferences;

public class SNInternalFragmentContainerActivity extends FragmentActivity
		implements SNBaseFragment.FragmentContainerListner, SNBetsAddLeagueFragment.UpdateMenuListener {

	RelativeLayout backButton,nextButton;
	TextView nextButtonTV,title;
	/**
	 * Step counter that starts at 1 for the leagues page; next raises it up to 4 and back lowers
	 * it. The value 0 is reached only while finishing the activity from the first page.
	 */
	private int flowStatus = 1;
	/**
	 * Counts hardware back presses on the first page; a second press in a row moves the task to
	 * the background. switchFragments and two of the launchActivity overloads reset it to 0.
	 */
	private Integer activityFinishAttempt;
	/**
	 * Receiver for the most recent startActivityForResult made through launchActivity; each new
	 * call replaces it.
	 */
	private SNOnActivityResultInterface onActivityResultInterface;
	private BYBPreferences mPreference;
	SNBetsAddLeagueFragment leagueFragment;
	SNCelebritiesFragment celebFragment;
	SNFriendOfFriendFragment friendOfFriendsFragment;
	SNNotificationFragment notificationFragment;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.internal_fragment_container);
		backButton = (RelativeLayout)findViewById(R.id.backButtonContainer);
		nextButton = (RelativeLayout)findViewById(R.id.rl_next);
		nextButtonTV = (TextView)findViewById(R.id.tv_next);
		title = (TextView)findViewById(R.id.title);
		mPreference = BYBPreferences.getInstance(this);
		activityFinishAttempt = 0;
		// On a fresh instance flowStatus is 1 here, so the first page opens with the back button
		// hidden.
		if (flowStatus == 1){
			backButton.setVisibility(View.INVISIBLE);
		}
		
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// Each case shows the fragment two below the current flowStatus and lowers the
				// counter by one. For example, at 3 the similar-to-you page is visible, and back
				// shows index 1 (celebrities) and leaves flowStatus at 2. Values 0 and 1 finish
				// the activity instead.
				switch (flowStatus) {
				case 0:
					SNInternalFragmentContainerActivity.this.finish();
					overridePendingTransition(R.anim.slide_half_left_to_right,
							R.anim.slide_left_to_right);
					break;
				case 1:
					SNInternalFragmentContainerActivity.this.finish();
					overridePendingTransition(R.anim.slide_half_left_to_right,
							R.anim.slide_left_to_right);

					flowStatus -= 1;
					backButton.setVisibility(View.INVISIBLE);
					break;
				case 2:
					switchFragmentsOnBack(0);
					flowStatus -= 1;
					backButton.setVisibility(View.INVISIBLE);
					break;
				case 3:
					switchFragmentsOnBack(1);
					flowStatus -= 1;
					backButton.setVisibility(View.VISIBLE);
					break;
				case 4:
					switchFragmentsOnBack(2);
					flowStatus -= 1;
					backButton.setVisibility(View.VISIBLE);
				default:
					break;
				}
			}
		});

		nextButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// Shows the fragment whose index equals flowStatus, which is the page after the
				// visible one, and then advances the counter. For example, at 1 (leagues) it shows
				// index 1 (celebrities) and sets flowStatus to 2. At 4 the notification page is
				// the last one, so the button ends the tour.
				switch (flowStatus) {
				case 0:
					switchFragments(flowStatus);
					flowStatus += 1;
					break;
				case 1:
					switchFragments(flowStatus);
					flowStatus += 1;
					backButton.setVisibility(View.VISIBLE);
					break;
				case 2:
					switchFragments(flowStatus);
					flowStatus += 1;
					backButton.setVisibility(View.VISIBLE);
					break;
				case 3:
					switchFragments(flowStatus);
					flowStatus += 1;
					backButton.setVisibility(View.VISIBLE);
					break;
				case 4:
					// When the tour was launched from the celebrity area, the main fragment
					// container is started in a fresh task before this activity finishes.
					if (mPreference.getAppEntryPoint().contentEquals(BYBPreferences.TourLaunchedFrom.TourLaunchedFromCelebArea.Value())){
					launchFragmentContainerActivity();
				}
					SNInternalFragmentContainerActivity.this.finish();
				default:
					break;
				}
			}
		});
		
		// Must run after the view lookups above, because switchFragments writes to title and
		// nextButtonTV.
		addFragments();

	}
	
	/**
	 * Adds every fragment to the same container in four separate back-stack transactions, then
	 * calls switchFragments(0) so that only the leagues page stays visible. The fragment fields
	 * must be set here before either switch method runs, since both methods hide all four
	 * fragments.
	 */
	public void addFragments(){
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		leagueFragment = new SNBetsAddLeagueFragment(SNInternalFragmentContainerActivity.this,this);
		celebFragment = new SNCelebritiesFragment(SNInternalFragmentContainerActivity.this);
		notificationFragment = new SNNotificationFragment();
		friendOfFriendsFragment = new SNFriendOfFriendFragment(SNInternalFragmentContainerActivity.this);

		fragmentTransaction.add(R.id.fragmentContainer, leagueFragment);
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.commit();

		fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.add(R.id.fragmentContainer, celebFragment);
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.commit();
		
		fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.add(R.id.fragmentContainer, friendOfFriendsFragment);
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.commit();
		
		fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.add(R.id.fragmentContainer, notificationFragment);
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.commit();
		
		switchFragments(0);

	}

	public void switchFragments(
			Integer index) {
		// Any page change cancels a pending "press again to exit".
		activityFinishAttempt = 0;
		FragmentTransaction fragmentTransaction = 
				getSupportFragmentManager().beginTransaction();
			
			fragmentTransaction
					.hide(leagueFragment);
			fragmentTransaction
					.hide(celebFragment);
			fragmentTransaction
					.hide(friendOfFriendsFragment);
			fragmentTransaction
			        .hide(notificationFragment);

			// Custom animations apply only to operations added after this call, so the hides above
			// run without them and only the show below slides in.
			fragmentTransaction.setCustomAnimations(
					R.anim.slide_right_to_left,
					R.anim.fadeout_animation);

			// An index outside 0 to 3 leaves every fragment hidden and keeps the current title and
			// button text.
			switch (index) {
			case 0:
				fragmentTransaction
						.show(leagueFragment);
				title.setText("Leagues");
				nextButtonTV.setText("Next");
				break;
			case 1:
				fragmentTransaction
						.show(celebFragment);
				title.setText("Celebrities");
				nextButtonTV.setText("Next");
				break;
			case 2:
				fragmentTransaction
						.show(friendOfFriendsFragment);
				title.setText("Similar to you");
				nextButtonTV.setText("Next");
				break;
			case 3:
				fragmentTransaction
						.show(notificationFragment);
				title.setText("Notification");
				// The last page relabels the next button to match its case 4 behaviour, which ends
				// the tour.
				nextButtonTV.setText("Finish");
				break;
				
			default:
				break;
			}
			fragmentTransaction.commit();
		}
	
	/**
	 * Uses the same index-to-page mapping as switchFragments and is called by the back button.
	 * Unlike switchFragments, it does not reset activityFinishAttempt.
	 */
	public void switchFragmentsOnBack(
			Integer index) {
		FragmentTransaction fragmentTransaction = 
				getSupportFragmentManager().beginTransaction();
		fragmentTransaction
				.hide(leagueFragment);
		fragmentTransaction
				.hide(celebFragment);
		fragmentTransaction
				.hide(friendOfFriendsFragment);
		fragmentTransaction
		.hide(notificationFragment);

		switch (index) {
		case 0:
			fragmentTransaction
					.show(leagueFragment);
			title.setText("Leagues");
			nextButtonTV.setText("Next");
			break;
		case 1:
			fragmentTransaction
					.show(celebFragment);
			title.setText("Celebrities");
			nextButtonTV.setText("Next");
			break;
		case 2:
			fragmentTransaction
					.show(friendOfFriendsFragment);
			title.setText("Similar to you");
			nextButtonTV.setText("Next");
			break;
		case 3:
			fragmentTransaction
					.show(notificationFragment);
			title.setText("Notification");
			nextButtonTV.setText("Finish");
			break;
			
		default:
			break;
		}
		fragmentTransaction.setCustomAnimations(R.anim.slide_left_to_right,
					R.anim.fadeout_animation);
		fragmentTransaction.commit();
	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
		// Results that arrive without a data Intent are not forwarded.
		if (onActivityResultInterface != null && arg2 != null) {
			onActivityResultInterface
					.onActivityResultFromFragment(arg0, arg1, arg2);
		}
	}

	@Override
	public void launchActivity(SNBaseActivity baseActivity, Bundle bundle) {
		Intent intent = new Intent(getApplicationContext(),
				baseActivity.getClass());
		if (bundle != null) {
			intent.putExtra("bundle", bundle);
		}
		startActivity(intent);
		overridePendingTransition(R.anim.slide_right_to_left,
				R.anim.fadeout_animation);
	}
	

	@Override
	public void launchActivity(Intent activityIntent, Bundle bundle) {
		activityFinishAttempt = 0;
		startActivity(activityIntent);
		overridePendingTransition(R.anim.slide_right_to_left,
				R.anim.fadeout_animation);

	}

	@Override
	public void launchActivity(Intent activityIntent, int resultCode,
			SNOnActivityResultInterface onActivityResultInterface) {
		activityFinishAttempt = 0;
		startActivityForResult(activityIntent, resultCode);
		// Stored so that onActivityResult can hand the result back to the fragment that asked for
		// it.
		this.onActivityResultInterface = onActivityResultInterface;
		overridePendingTransition(R.anim.slide_right_to_left,
				R.anim.fadeout_animation);
	}

	@Override
	public void updateMenu() {
		// Forwards to the menu held by SNBaseManuActivity, and does nothing when none is
		// available.
		if (SNBaseManuActivity.getMenue() != null)
			SNBaseManuActivity.getMenue().updateMenu();
	}

	@Override
	public void onBackPressed() {
		// On the first page, unless the tour came from the celebrity area, leaving takes two
		// presses. The first press shows a toast, and the second sends the task to the background
		// without finishing it. Every other case acts like tapping the on-screen back button.
		if (flowStatus == 1
				&& !(mPreference.getAppEntryPoint().contentEquals(BYBPreferences.TourLaunchedFrom.TourLaunchedFromCelebArea.Value()))) {
					if (activityFinishAttempt == 1) {
						activityFinishAttempt = 0;
						this.moveTaskToBack(true);
					} else {
						activityFinishAttempt++;
						Toast.makeText(this, "Press again to exit...",
								Toast.LENGTH_SHORT).show();
					}
				} else {
			backButton.performClick();
		}

	}

	@Override
	public void switchFregment(
			SNFragmentsContainerActivity.SelectedFragmentType selected) {

	}
	
	private void launchFragmentContainerActivity(){
		Intent i = new Intent (SNInternalFragmentContainerActivity.this,SNFragmentsContainerActivity.class);
		// setFlags replaces every earlier flag, so the intent ends up with only NEW_TASK and
		// CLEAR_TASK, which clears the existing task before the container starts.
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(i);
		overridePendingTransition(R.anim.slide_right_to_left, R.anim.fadeout_animation);
	}

}
