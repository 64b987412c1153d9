/*
 * Base class for the app's screens: it builds a custom action bar chosen by an
 * ActivityActionBarType, times each visit between onResume and onPause, and reports that time to
 * SNAnalytics. Subclasses call the three-argument onCreate, which loads preferences and then
 * inflates one of several bar layouts. The setup methods fill the shared view fields (viewTitle,
 * txtBall, backButtonLayout, rl_next, skip, buttonFollow) that the public helpers later change.
 * onResume registers the activity as the application's current one, and onPause and onDestroy
 * clear it again. Clicks on the bar go to overridable hooks such as backClick, skipOrNext,
 * titleClick and followButtonClicked.
 */
package com.renravex.activities;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renravex.R;
import com.renravex.SNApplication;
import com.renravex.modals.BYBSharedUser;
import com.renravex.utility.BYBPreferences;
import com.renravex.utility.SNAnalytics;

import java.util.Date;

//Acitivty to use as super class for all activity..
public class SNBaseActivity extends Activity {

    /**
     * Wall-clock milliseconds taken in onResume; endTime is taken in onPause, and the two give the
     * visit length.
     */
    private long startTime;
    private long endTime;
    /**
     * Ball-count label; stays null for bar types whose setup method does not look it up, so
     * onResume checks it before refreshing.
     */
    private TextView txtBall;
    /**
     * Title label of the current custom bar; the Unknown and CreateComp types leave it null.
     */
    private TextView viewTitle;
    /**
     * Filled only by setTitleString; the title given to onCreate goes straight to the view and
     * never reaches this field.
     */
    protected String titleString;
    protected String ballCountString;
    /**
     * Set only by the Back, Tour, TourWithNext and WithoutBallCount setups; the other setups use a
     * local variable of their own.
     */
    private RelativeLayout backButtonLayout;
    private Button buttonFollow;
    /**
     * Set only by the TourWithNext setup.
     */
    private RelativeLayout rl_next;

    TextView next;
    TextView back;
    TextView skip;
    private SNApplication mMyApp;
    /**
     * Loaded in the three-argument onCreate; skipOrNext reads the tour entry point from it.
     */
    private BYBPreferences mPreference;

    /**
     * Only meaningful after onPause has stamped endTime; for example, resuming at 1,000 ms and
     * pausing at 4,500 ms gives 3,500. Before the first pause the result is negative.
     */
    public long totalTimeOnScreen(){
        return this.endTime-this.startTime;
    }
    public String getTitleString() {
        return titleString;
    }

    /**
     * Updates the field and the visible title together; needs a bar type that set viewTitle,
     * because the Unknown type leaves it null.
     */
    public void setTitleString(String titleString) {
        this.titleString = titleString;
        viewTitle.setText(this.titleString);
    }

    /**
     * Chooses which custom action-bar layout setupActionBar inflates. CreateComp has no case in
     * the switch, so, like Unknown, it shows no custom bar.
     */
    public static enum ActivityActionBarType {
        ActivityActionBarTypeBack,
        ActivityActionBarTypeBackWithBallCount,
        ActivityActionBarTypeCreateComp,
        ActivityActionBarTypeUnknown,
        ActivityActionBarTypeCancelWithBallCount,
        ActivityActionBarTypeTour,
        ActivityActionBarTypeBackAndFinish,
        ActivityActionBarTypeBackWithoutBallCount,
        ActivityActionBarTypeBackWithButton,
        ActivityActionBarTypeTourWithNext
    }

    public String getBallCountString() {
        return ballCountString;
    }

    /**
     * Only stores the string; the ball label is not updated by this call.
     */
    public void setBallCountString(String ballCountString) {
        this.ballCountString = ballCountString;
    }

    /**
     * Entry point subclasses must call instead of the one-argument onCreate; without it
     * mPreference stays null and no custom bar is built. The bar is set up before the application
     * theme is changed.
     */
    protected void onCreate(Bundle savedInstanceState, ActivityActionBarType activityActionBarType, String titleString) {
        super.onCreate(savedInstanceState);
        mPreference=BYBPreferences.getInstance(this);
        setupActionBar(activityActionBarType,titleString);
        getApplication().setTheme(R.style.AppTheme);
    }

    @Override
    public void onResume(){
        super.onResume();
        // Starts the visit timer that onPause closes.
        this.startTime = new Date().getTime();
        // Refreshes the ball count on every return, because a purchase screen opened from the
        // label may have changed it; here the number is written without the padding spaces used by
        // the Back layout.
        if(txtBall != null && BYBSharedUser.getInstance().getUserStatistics() != null) {
            txtBall.setText(""+BYBSharedUser.getInstance().getUserStatistics().getBallsAvailable());
        }
        // The application object is looked up once and cached for clearReferences and getmMyApp.
        if(mMyApp==null){
            mMyApp = (SNApplication)this.getApplicationContext();
        }
        mMyApp.setCurrentActivity(this);
    }

    @Override
    protected void onPause() {
        // The end time must be taken before totalTimeOnScreen is called on the next lines.
        this.endTime=new Date().getTime();
        // The runtime class name is used, so each subclass is logged under its own screen name.
        String screenName_activity=(this.getClass().getSimpleName());
        long timeInMS=this.totalTimeOnScreen();
        SNAnalytics.sharedInstance(null).logEvent(this, screenName_activity,timeInMS,screenName_activity);
        super.onPause();
        // Runs after the analytics call, dropping this activity as current unless a newer one has
        // already taken its place.
        clearReferences();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearReferences();
    }

    /**
     * The current activity is cleared only when it is still this instance. If a newer activity
     * resumed before this one paused or was destroyed, its registration is kept. mMyApp is
     * assigned in onResume, so a screen that finished in onCreate has nothing to clear.
     */
    private void clearReferences(){
        if (mMyApp == null) return;
        Activity currActivity = mMyApp.getCurrentActivity();
        if (currActivity != null && currActivity.equals(this))
            mMyApp.setCurrentActivity(null);
    }
    //method to setup action bar with custom layout.
    private void setupActionBar(ActivityActionBarType actionBarType,String titleString) {
        // Each known type maps to one setup method; CancelWithBallCount reuses the back layout
        // with a Close label, and BackAndFinish uses the back-and-next layout.
        switch (actionBarType) {
            case ActivityActionBarTypeBack:
                setupActivityActionBarTypeBack(titleString);
                break;
            case ActivityActionBarTypeBackWithBallCount:
                setupActivityActionBarTypeBackWithBallCount(titleString);
                break;
            case ActivityActionBarTypeUnknown:
                setupActivityActionBarTypeUnknown(titleString);
                break;
            case ActivityActionBarTypeCancelWithBallCount:
                setupActivityActionBarTypeBackChallenge(titleString);
                break;
            case ActivityActionBarTypeTour:
                setupActivityActionBarTourType(titleString);
                break;
            case ActivityActionBarTypeBackAndFinish:
                setupActivityActionBarTypeBackAndNext(titleString);
                break;
            case ActivityActionBarTypeBackWithoutBallCount:
                setupActivityActionBarWithoutBallCount(titleString);
                break;
            case ActivityActionBarTypeBackWithButton:
                setupActivityActionBarWithButton(titleString);
                break;
            case ActivityActionBarTypeTourWithNext:
                setupActivityActionBarTourTypeWithNext(titleString);
                break;
            default:
                break;
        }
    }

    /**
     * Plain back bar: the ball container is hidden, yet txtBall is still bound, so onResume keeps
     * updating an unseen label. It is the only layout whose title taps go to titleClick.
     */
    private void setupActivityActionBarTypeBack(String titleString){
        ActionBar mActionBar  = getActionBar();
        // Every setup switches off the stock home, title and logo views so that only the inflated
        // custom view shows.
        mActionBar.setDisplayHomeAsUpEnabled(false);
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setDisplayUseLogoEnabled(false);
        View customView = LayoutInflater.from(SNBaseActivity.this).inflate(R.layout.action_bar_with_back, null);
        backButtonLayout = (RelativeLayout)customView.findViewById(R.id.backButtonContainer);
        this.viewTitle = (TextView)customView.findViewById(R.id.title);
        viewTitle.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                titleClick();
            }});
        RelativeLayout balltnutslayout = (RelativeLayout)customView.findViewById(R.id.ballButtonContainer);

        balltnutslayout.setVisibility(View.GONE);

        txtBall = (TextView)customView.findViewById(R.id.ballCount);
        viewTitle.setText(titleString);
        // A count of zero and missing statistics both show "0"; a count such as 12 shows as " 12 "
        // with padding spaces.
        if(BYBSharedUser.getInstance().getUserStatistics()!=null && BYBSharedUser.getInstance().getUserStatistics().getBallsAvailable()!=0) {
            txtBall.setText(" "+ BYBSharedUser.getInstance().getUserStatistics().getBallsAvailable()+" ");
        } else {
            txtBall.setText("0");
        }


        // Tapping the ball count opens BuyNuts with a right-to-left slide; this activity stays on
        // the back stack.
        txtBall.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(SNBaseActivity.this, BuyNuts.class);
                startActivity(i);
                SNBaseActivity.this.overridePendingTransition(R.anim.slide_right_to_left, R.anim.fadeout_animation);
            }
        });

        backButtonLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                backClick();
            }
        });
        mActionBar.setCustomView(customView);
        mActionBar.setDisplayShowCustomEnabled(true);
    }

    /**
     * Same layout as the back bar, but the arrow is hidden and the back label reads "Close";
     * tapping it still calls backClick.
     */
    private void setupActivityActionBarTypeBackChallenge(String titleString) {
        ActionBar mActionBar  = getActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(false);
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setDisplayUseLogoEnabled(false);
        View customView = LayoutInflater.from(SNBaseActivity.this).inflate(R.layout.action_bar_with_back, null);
        RelativeLayout actionbar_back = (RelativeLayout)customView.findViewById(R.id.backButtonContainer);
        this.viewTitle = (TextView)customView.findViewById(R.id.title);
        txtBall = (TextView)customView.findViewById(R.id.ballCount);
        viewTitle.setText(titleString);
        // Missing statistics or zero balls show "0"; otherwise the count is shown with no padding.
        if(BYBSharedUser.getInstance().getUserStatistics()!=null && BYBSharedUser.getInstance().getUserStatistics().getBallsAvailable()!=0) {
            txtBall.setText(""+BYBSharedUser.getInstance().getUserStatistics().getBallsAvailable());
        } else {
            txtBall.setText("0");
        }
        actionbar_back.findViewById(R.id.backButton).setVisibility(View.GONE);
        TextView tv_title_back = (TextView)actionbar_back.findViewById(R.id.titleB);
        tv_title_back.setText("Close");

        actionbar_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                backClick();
            }
        });

        txtBall.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(SNBaseActivity.this, BuyNuts.class);
                startActivity(i);
                SNBaseActivity.this.overridePendingTransition(R.anim.slide_right_to_left, R.anim.fadeout_animation);
            }
        });
        mActionBar.setCustomView(customView);
        mActionBar.setDisplayShowCustomEnabled(true);
    }

    /**
     * Back bar with a visible arrow, a "Back" label and a live ball count that opens BuyNuts when
     * tapped.
     */
    private void setupActivityActionBarTypeBackWithBallCount(String titleString) {
        ActionBar mActionBar  = getActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(false);
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setDisplayUseLogoEnabled(false);
        View customView = LayoutInflater.from(SNBaseActivity.this).inflate(R.layout.action_bar_with_back, null);
        RelativeLayout actionbar_back = (RelativeLayout)customView.findViewById(R.id.backButtonContainer);
        this.viewTitle = (TextView)customView.findViewById(R.id.title);
        txtBall = (TextView)customView.findViewById(R.id.ballCount);
        viewTitle.setText(titleString);
        if(BYBSharedUser.getInstance().getUserStatistics()!=null&& BYBSharedUser.getInstance().getUserStatistics().getBallsAvailable()!=0) {
            txtBall.setText(""+BYBSharedUser.getInstance().getUserStatistics().getBallsAvailable());
        }
        else {
            txtBall.setText("0");
        }
        // Made visible explicitly because the Cancel variant hides the same view in the same
        // layout.
        actionbar_back.findViewById(R.id.backButton).setVisibility(View.VISIBLE);
        TextView tv_title_back = (TextView)actionbar_back.findViewById(R.id.titleB);
        tv_title_back.setText("Back");

        actionbar_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                backClick();
            }
        });

        txtBall.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(SNBaseActivity.this, BuyNuts.class);
                startActivity(i);
                SNBaseActivity.this.overridePendingTransition(R.anim.slide_right_to_left, R.anim.fadeout_animation);
            }
        });
        mActionBar.setCustomView(customView);
        mActionBar.setDisplayShowCustomEnabled(true);
    }

    /**
     * Tour bar with only a back control; the back field is bound to the label that reads "Back",
     * and no next or skip action is wired.
     */
    private void setupActivityActionBarTourType(String titleString){
        ActionBar mActionBar  = getActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(false);
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setDisplayUseLogoEnabled(false);
        View customView = LayoutInflater.from(SNBaseActivity.this).inflate(R.layout.action_bar_tour_type, null);
        backButtonLayout = (RelativeLayout)customView.findViewById(R.id.backButtonContainer);
        this.viewTitle = (TextView)customView.findViewById(R.id.title);
        back = (TextView)customView.findViewById(R.id.titleB);
        viewTitle.setText(titleString);
        TextView tv_title_back = (TextView)backButtonLayout.findViewById(R.id.titleB);
        tv_title_back.setText("Back");
        backButtonLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                backClick();
            }
        });
        mActionBar.setCustomView(customView);
        mActionBar.setDisplayShowCustomEnabled(true);
    }
    /**
     * Tour bar whose right-hand container calls skipOrNext; the skip label is kept so
     * changeSkipText can rename it, for example to "Finish" on the last tour page.
     */
    private void setupActivityActionBarTourTypeWithNext(String titleString){


        ActionBar mActionBar  = getActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(false);
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setDisplayUseLogoEnabled(false);
        View customView = LayoutInflater.from(SNBaseActivity.this).inflate(R.layout.action_bar_tour_type_with_next, null);
        backButtonLayout = (RelativeLayout)customView.findViewById(R.id.backButtonContainer);
        this.viewTitle = (TextView)customView.findViewById(R.id.title);
        rl_next=(RelativeLayout)customView.findViewById(R.id.rl_next);
        skip=(TextView)customView.findViewById(R.id.tv_skip);
        viewTitle.setText(titleString);
        backButtonLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                backClick();
            }
        });
        rl_next.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                skipOrNext();
            }
        });
        mActionBar.setCustomView(customView);
        mActionBar.setDisplayShowCustomEnabled(true);

    }



    /**
     * Back-and-finish bar: the next label finishes this screen with the same slide used by
     * backClick, so both controls leave the screen, but only back goes through the overridable
     * backClick.
     */
    private void setupActivityActionBarTypeBackAndNext(String titleString){
        ActionBar mActionBar  = getActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(false);
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setDisplayUseLogoEnabled(false);
        View customView = LayoutInflater.from(SNBaseActivity.this).inflate(R.layout.action_bar_type_back_and_next, null);
        RelativeLayout backButtonLayout = (RelativeLayout)customView.findViewById(R.id.backButtonContainer);
        this.viewTitle = (TextView)customView.findViewById(R.id.title);
        next = (TextView)customView.findViewById(R.id.tv_next);
        viewTitle.setText(titleString);
        backButtonLayout.findViewById(R.id.backButton).setVisibility(View.VISIBLE);
        TextView tv_title_back = (TextView)backButtonLayout.findViewById(R.id.titleB);
        tv_title_back.setText("Back");
        backButtonLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                backClick();
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_half_left_to_right, R.anim.slide_left_to_right);
            }
        });
        mActionBar.setCustomView(customView);
        mActionBar.setDisplayShowCustomEnabled(true);
    }


    /**
     * Bar with a follow button whose clicks go to followButtonClicked; the button helpers below
     * only work after this setup has bound buttonFollow.
     */
    private void setupActivityActionBarWithButton(String titleString) {
        ActionBar mActionBar  = getActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(false);
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setDisplayUseLogoEnabled(false);
        View customView = LayoutInflater.from(SNBaseActivity.this).inflate(R.layout.fragment_header_with_button, null);
        RelativeLayout backButtonLayout = (RelativeLayout)customView.findViewById(R.id.backButtonContainer);
        this.viewTitle = (TextView)customView.findViewById(R.id.title);
        buttonFollow = (Button)customView.findViewById(R.id.buttonFollow);
        viewTitle.setText(titleString);
        buttonFollow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                followButtonClicked();
            }
        });
        backButtonLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                backClick();
            }
        });
        mActionBar.setCustomView(customView);
        mActionBar.setDisplayShowCustomEnabled(true);
    }

    /**
     * Back-only bar with a layout that has no ball count, so txtBall stays null.
     */
    private void setupActivityActionBarWithoutBallCount(String titleString) {
        ActionBar mActionBar  = getActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(false);
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setDisplayUseLogoEnabled(false);
        View customView = LayoutInflater.from(SNBaseActivity.this).inflate(R.layout.action_bar_without_ballnuts, null);
        backButtonLayout = (RelativeLayout)customView.findViewById(R.id.backButtonContainer);
        this.viewTitle = (TextView)customView.findViewById(R.id.title);
        viewTitle.setText(titleString);
        backButtonLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                backClick();
            }
        });
        mActionBar.setCustomView(customView);
        mActionBar.setDisplayShowCustomEnabled(true);
    }

    /**
     * Empty hook that subclasses may override; nothing in this class calls it.
     */
    public void onClickedNext() {

    }

    //no custom action bar is set up for this type
    private void setupActivityActionBarTypeUnknown(String titleString) {
    }

    /**
     * Default back behaviour for all bar types; subclasses override it to intercept back taps
     * before the screen closes.
     */
    public void backClick() {
        finish();
        overridePendingTransition(R.anim.slide_half_left_to_right, R.anim.slide_left_to_right);
    }

    /**
     * Ends the tour according to where it was opened from: from the celeb area it opens the
     * fragment container and leaves this screen on the stack; from More it only closes this
     * screen; from anywhere else it clears everything above the welcome screen, opens it, and
     * closes this one.
     */
    public void skipOrNext(){
        if (mPreference.getAppEntryPoint().contentEquals(BYBPreferences.TourLaunchedFrom.TourLaunchedFromCelebArea.Value())) {
            Intent i=new Intent(this,SNInternalFragmentContainerActivity.class);
            startActivity(i);
        }
        else if(mPreference.getAppEntryPoint().contentEquals(BYBPreferences.TourLaunchedFrom.TourLaunchedFromMore.Value())){
            finish();
        } else {
            Intent i=new Intent(this,WelcomeActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        }
        // Applied on every branch, so even the plain finish from More uses the slide-in transition
        // rather than the back slide.
        SNBaseActivity.this.overridePendingTransition(R.anim.slide_right_to_left, R.anim.fadeout_animation);
    }


    /**
     * The TextView argument is not used; the skip label is always set to "Finish".
     */
    public void changeSkipText(TextView tv) {

        if (skip!=null){
        skip.setText("Finish");}
    }

    /**
     * Does nothing unless the TourWithNext setup has bound the skip label.
     */
    public void changeSkipText(String text) {

         if (skip!=null){
        skip.setText(text);}
    }

    /**
     * Needs a bar type that stored backButtonLayout; INVISIBLE keeps its space, so the title does
     * not shift.
     */
    public void invisibaleBackButton(){
        backButtonLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Needs the TourWithNext bar, the only setup that binds rl_next.
     */
    public void invisibleSkipButton() {
        rl_next.setVisibility(View.INVISIBLE);
    }


    /**
     * Empty hook that subclasses override to handle taps on the follow button.
     */
    public void followButtonClicked() {
    }

    /**
     * Needs the WithButton bar; color is an ARGB int such as Color.GRAY, not a resource id.
     */
    public void updateButtonStatusAndColor(String title, int color) {
        buttonFollow.setText(title);
        buttonFollow.setBackgroundColor(color);
    }
    public void updateButtonColor(int color) {
        buttonFollow.setBackgroundColor(color);
    }
    /**
     * The unfollow state uses a flat grey background, while the follow state below uses a drawable
     * resource.
     */
    public void setStatusUnfollow() {
        buttonFollow.setText("Unfollow");
        buttonFollow.setBackgroundColor(Color.GRAY);
    }
    public void setStatusFollow() {
        buttonFollow.setText("Follow");
        buttonFollow.setBackgroundResource(R.drawable.button_green);
    }
    /**
     * The parameter is a boxed Boolean and is unboxed in the test; INVISIBLE keeps the button's
     * space in the header.
     */
    public void setVisibilityStatusForFollowButton(Boolean isVisible) {
        if (isVisible) {
            buttonFollow.setVisibility(View.VISIBLE);
        }
        else {
            buttonFollow.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * Size is in scaled pixels, as TextView.setTextSize(float) expects; bar types with no title
     * are skipped without error.
     */
    public void setFontSizeForViewWithBack(float size) {
        if(null != viewTitle) {
            viewTitle.setTextSize(size);
        }
    }
    /**
     * Empty hook that subclasses override; only the plain back bar sends title taps here.
     */
    public void titleClick() {
    }

    /**
     * Returns null until the first onResume has looked up the application.
     */
    public SNApplication getmMyApp() {
        return mMyApp;
    }

    public void setmMyApp(SNApplication mMyApp) {
        this.mMyApp = mMyApp;
    }
}
