/*
 * Base activity that puts a sliding side menu behind every screen and builds one of several custom
 * action-bar headers. Subclasses call onCreate with a title or headerType with a
 * FragmentHeaderType; the header builders inflate a layout and keep its title, count and button
 * views in protected fields. onResume then refreshes the ball count in whichever header was built.
 * The menu fragment is kept in a static field and reports clicks back through the listener
 * methods, which are empty here for subclasses to override.
 */
package com.renravex.activities;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.renravex.R;
import com.renravex.fragments.SNMenuFragment;
import com.renravex.interfaces.SNMenuItemClickedListener;
import com.renravex.modals.BYBLeague;
import com.renravex.modals.BYBSharedUser;

public class SNBaseManuActivity extends SlidingFragmentActivity implements SNMenuItemClickedListener {

	/**
	 * Static, so every instance shares it and the last activity to run setSlidingMenu replaces it;
	 * getmFrag and getMenue both return this shared fragment.
	 */
	protected static SNMenuFragment mFrag;
	protected Button buttonFollow;
	protected TextView title, txtBall;
	protected ImageView questionMark;
    protected RelativeLayout rl_nutCount;

    /**
     * Declared for subclasses; nothing in this class reads or writes it.
     */
    protected FragmentHeaderType headerType;

	/**
	 * Picks which header layout setupFragmentHeader builds; the Unknown value gets the same header
	 * as WithoutBallCount.
	 */
	protected static enum FragmentHeaderType {
		FragmentHeaderTypeWithButton, FragmentHeaderTypeWithoutBallCount, FragmentHeaderTypeWithBallCount, FragmentHeaderTypeWithQuestionMark, FragmentHeaderTypeUnknown
	}

	private static final String TAG = null;

	public SNMenuFragment getmFrag() {
		return mFrag;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		setSlidingMenu(savedInstanceState);
	}

	/**
	 * Sets the activity title before the menu is built, for subclasses that pass a title at
	 * creation.
	 */
	protected void onCreate(Bundle savedInstanceState, String titleString) {
		super.onCreate(savedInstanceState);

		setTitle(titleString);
		setSlidingMenu(savedInstanceState);
	}

	/**
	 * The header is built first and the activity title is set afterwards from the same text.
	 */
	protected void headerType(FragmentHeaderType fragmentHeaderType, CharSequence titleString) {
		setupFragmentHeader(fragmentHeaderType, titleString);
		setTitle(titleString);
	}

	public static SNMenuFragment getMenue() {
		return mFrag;
	}

	private void setSlidingMenu(Bundle savedInstanceState) {

		// set the Behind View
		setBehindContentView(R.layout.menu_frame);
		// On a fresh start a new menu fragment goes into menu_frame; after recreation the fragment
		// manager has already restored it, so it is looked up instead of adding a second copy.
		if (savedInstanceState == null) {
			FragmentTransaction t = this.getSupportFragmentManager().beginTransaction();
			mFrag = new SNMenuFragment();
			t.replace(R.id.menu_frame, mFrag);
			t.commit();
		} else {
			mFrag = (SNMenuFragment) this.getSupportFragmentManager().findFragmentById(R.id.menu_frame);
		}

		// The lookup can return null, so the listener is set only when a fragment was found; it is
		// set in both branches so menu clicks reach this activity.
		if (mFrag != null) {
			mFrag.setMenuItemClickedListener(this);
		}

		// customize the SlidingMenu
		SlidingMenu sm = getSlidingMenu();
		sm.setShadowWidthRes(R.dimen.shadow_width);
		sm.setShadowDrawable(R.drawable.shadow);
		sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		sm.setFadeDegree(0.5f);
		sm.setTouchModeAbove(2);
	}

	private void setupFragmentHeader(FragmentHeaderType fragmentHeaderType, CharSequence titleString) {
		// Switching on a null type throws NullPointerException, so callers must pass a value.
		switch (fragmentHeaderType) {
		case FragmentHeaderTypeWithButton:
			addNewActionBarWithButton();
			break;
		case FragmentHeaderTypeWithoutBallCount:
			addNewActionBarWithoutNut();
			break;
		case FragmentHeaderTypeWithBallCount:
			addNewActionBar();
			break;
		case FragmentHeaderTypeWithQuestionMark:
			addNewActionBarWithQuestionMark();
			break;
		case FragmentHeaderTypeUnknown:
			addNewActionBarWithoutNut();
			break;
		}
	}

	private void addNewActionBar() {
		// The standard home, title and logo are turned off so only the inflated custom view shows
		// in the bar.
		ActionBar mActionBar = getActionBar();
		mActionBar.setDisplayHomeAsUpEnabled(false);
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayUseLogoEnabled(false);

		View customView = LayoutInflater.from(this).inflate(R.layout.action_bar, null);
		ImageButton imageButton = (ImageButton) customView.findViewById(R.id.menu);
		ImageButton questionMark = (ImageButton) customView.findViewById(R.id.questionMark);
		questionMark.setVisibility(View.GONE);
		// Views are stored in fields so onResume can refresh the count and subclasses can change
		// the title later.
		title = (TextView) customView.findViewById(R.id.title);
        rl_nutCount = (RelativeLayout) customView.findViewById(R.id.rl_nutCount);
		txtBall = (TextView) customView.findViewById(R.id.ballCount);

		// Without statistics the count keeps the layout's text; with them it is padded with
		// spaces, for example 25 shows as " 25 ".
		if (BYBSharedUser.getInstance().getUserStatistics() != null) {
			txtBall.setText(" " + BYBSharedUser.getInstance().getUserStatistics().getBallsAvailable() + " ");
		}

        // Tapping the count area opens BuyNuts, sliding it in from the right while the current
        // screen fades out.
        rl_nutCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Buy Nuts here
                Intent	intent = new Intent(SNBaseManuActivity.this,BuyNuts.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_to_left,
                        R.anim.fadeout_animation);

            }
        });

		imageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggle();
			}
		});
		mActionBar.setCustomView(customView);
		mActionBar.setDisplayShowCustomEnabled(true);

	}

	/**
	 * This layout has no count view, so txtBall stays null here unless an earlier header in this
	 * activity set it, and onResume then skips the refresh.
	 */
	private void addNewActionBarWithoutNut() {
		ActionBar mActionBar = getActionBar();
		mActionBar.setDisplayHomeAsUpEnabled(false);
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayUseLogoEnabled(false);

		View customView = LayoutInflater.from(this).inflate(R.layout.fragment_header_without_nut, null);
		ImageButton imageButton = (ImageButton) customView.findViewById(R.id.menu);
		title = (TextView) customView.findViewById(R.id.title);
		imageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggle();
			}
		});
		mActionBar.setCustomView(customView);
		mActionBar.setDisplayShowCustomEnabled(true);

	}

	private void addNewActionBarWithQuestionMark() {
		ActionBar mActionBar = getActionBar();
		mActionBar.setDisplayHomeAsUpEnabled(false);
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayUseLogoEnabled(false);

		// Same layout and count handling as addNewActionBar, but the question mark stays visible
		// and routes taps to questionMarkClicked.
		View customView = LayoutInflater.from(this).inflate(R.layout.action_bar, null);
		ImageButton imageButton = (ImageButton) customView.findViewById(R.id.menu);
		ImageButton questionMark = (ImageButton) customView.findViewById(R.id.questionMark);
		title = (TextView) customView.findViewById(R.id.title);
        rl_nutCount = (RelativeLayout) customView.findViewById(R.id.rl_nutCount);
		txtBall = (TextView) customView.findViewById(R.id.ballCount);

		if (BYBSharedUser.getInstance().getUserStatistics() != null) {
			txtBall.setText(" " + BYBSharedUser.getInstance().getUserStatistics().getBallsAvailable() + " ");
		}

        rl_nutCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent	intent = new Intent(SNBaseManuActivity.this,BuyNuts.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_to_left,
                        R.anim.fadeout_animation);

            }
        });

		imageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggle();
			}
		});
		questionMark.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				questionMarkClicked();
			}
		});
		mActionBar.setCustomView(customView);
		mActionBar.setDisplayShowCustomEnabled(true);

	}

	private void addNewActionBarWithButton() {
		ActionBar mActionBar = getActionBar();
		mActionBar.setDisplayHomeAsUpEnabled(false);
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayUseLogoEnabled(false);

		// Builds the header with a follow button; the button is kept in a protected field so
		// subclasses can reach it.
		View customView = LayoutInflater.from(this).inflate(R.layout.fragment_header_with_button, null);
		ImageButton imageButton = (ImageButton) customView.findViewById(R.id.menu);
		ImageButton questionMark = (ImageButton) customView.findViewById(R.id.questionMark);
		questionMark.setVisibility(View.GONE);
		title = (TextView) customView.findViewById(R.id.title);
		buttonFollow = (Button) customView.findViewById(R.id.buttonFollow);
		buttonFollow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		imageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggle();
			}
		});
		mActionBar.setCustomView(customView);
		mActionBar.setDisplayShowCustomEnabled(true);
	}

	/**
	 * Empty hook called from the question-mark header; subclasses override it to react.
	 */
	protected void questionMarkClicked() {

	}

	@Override
	public void menuItemClickedAtIndex(Integer index, String LeagueID) {

	}

	@Override
	public void menuItemSportLeagueSelected(BYBLeague league, String leagueID) {

	}

    @Override
    public void menuItemClickedAtIndex(SNMenuFragment.MenuItem menueItem,String LeagueID){

    }

    @Override
	public void toggle() {
        // The keyboard is hidden after every open or close so it does not stay up over the menu or
        // the content.
        super.toggle();
        hideKeyboard();
    }

	private void hideKeyboard() {
		View view = this.getCurrentFocus();

		// The window token comes from the focused view, so nothing is hidden when no view has
		// focus; HIDE_NOT_ALWAYS leaves a keyboard the user opened explicitly.
		if (view != null) {
			InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
        // Only headers that set txtBall show a count, so the refresh is skipped otherwise.
        if(txtBall!=null) {
		// Missing statistics and a zero count both show "0"; any other count shows without the
		// padding used when the header was built, for example 25 shows as "25".
		if (BYBSharedUser.getInstance().getUserStatistics() != null && BYBSharedUser.getInstance().getUserStatistics().getBallsAvailable() != 0) {
			txtBall.setText("" + BYBSharedUser.getInstance().getUserStatistics().getBallsAvailable());
		} else {
			txtBall.setText("0");
		}
        }
	}
}
