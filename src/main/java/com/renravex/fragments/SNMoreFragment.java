/*
 * Builds the "more" menu screen: onCreateView inflates a layout of tappable rows and gives each
 * one a click handler that opens another screen, either directly with startActivity plus a slide
 * animation or through the container listener's launchActivity. Four rows open TCActivity and
 * differ only in the integer stored under Constants.KEY_LOAD. The tour row first records
 * TourLaunchedFromMore as the app entry point in BYBPreferences, the same preference that
 * SNNotificationFragment compares against a different value. Settings is opened for a result with
 * request code 100, and onActivityResult answers that code by asking the optional menu listener to
 * update the menu.
 */
package com.renravex.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renravex.R;
import com.renravex.activities.BuyNuts;
import com.renravex.activities.SNActivityVideoList;
import com.renravex.activities.SNFollowActivity;
import com.renravex.activities.SNNotificationActivity;
import com.renravex.activities.Settings;
import com.renravex.activities.TCActivity;
import com.renravex.utility.BYBPreferences;
import com.renravex.utility.Constants;

/**
 * Lint's ValidFragment check is suppressed because the class has constructors that take arguments,
 * while the framework re-creates fragments through the empty one.
 */
@SuppressLint("ValidFragment")
public class SNMoreFragment extends SNBaseFragment {

    RelativeLayout layoutFollowers, layoutNotification, layoutSettings, layoutVideo, layoutAbout, layoutFAQ, layoutTC, layoutTour, layoutBuyBalls;
    Context context;
    RelativeLayout privacyPolicy;
    ImageView imgTips, imgPicks;
    TextView ballCount;
    /**
     * Optional; set only through setMenuListener or the two-argument constructor, and checked for
     * null in onActivityResult before use.
     */
    private SNBetsAddLeagueExpandableFragment.UpdateMenuListener menuListener;

    /**
     * Fetched in onCreateView before any click handler is attached, since the tour handler writes
     * to it.
     */
    private BYBPreferences mPreference;

    public void setMenuListener(SNBetsAddLeagueExpandableFragment.UpdateMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    /**
     * No-argument form used by framework re-creation; it supplies neither the container listener
     * nor the menu listener.
     */
    public SNMoreFragment() {
        super();
    }

    /**
     * Forwards the container listener to SNBaseFragment and keeps the menu listener that
     * onActivityResult notifies after Settings returns.
     */
    public SNMoreFragment(FragmentContainerListner fragmentContainerListner, SNBetsAddLeagueExpandableFragment.UpdateMenuListener updateMenuListener) {
        super(fragmentContainerListner);
        setMenuListener(updateMenuListener);
    }

    public SNMoreFragment(FragmentContainerListner fragmentContainerListner) {
        super(fragmentContainerListner);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_more, container, false);
        mPreference = BYBPreferences.getInstance(getActivity());
        layoutFollowers = (RelativeLayout) view.findViewById(R.id.relativeLayoutFollowers);
        layoutNotification = (RelativeLayout) view.findViewById(R.id.relativeLayoutNotification);
        layoutSettings = (RelativeLayout) view.findViewById(R.id.relativeLayoutSetings);
        layoutVideo = (RelativeLayout) view.findViewById(R.id.relativeLayoutViddeo);
        layoutBuyBalls = (RelativeLayout) view.findViewById(R.id.relativeLayoutBuyBalls);
        layoutAbout = (RelativeLayout) view.findViewById(R.id.relativeLayoutAbout);
        layoutFAQ = (RelativeLayout) view.findViewById(R.id.relativeLayoutFAQ);
        layoutTC = (RelativeLayout) view.findViewById(R.id.relativeLayoutTC);
        layoutTour = (RelativeLayout) view.findViewById(R.id.relativeLayoutTour);
        privacyPolicy = (RelativeLayout) view.findViewById(R.id.relativeLayoutPP);


        layoutFollowers.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                fragmentContainerListner.launchActivity(new SNFollowActivity(), null);
            }
        });

        layoutVideo.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SNActivityVideoList.class));
                // Called right after startActivity so the slide-in and fade-out apply to the
                // transition just started.
                getActivity().overridePendingTransition(R.anim.slide_right_to_left, R.anim.fadeout_animation);
            }
        });


        layoutTour.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // Written before the launch so the tour can be traced back to this menu;
                // SNNotificationFragment reads this same preference and acts only when it holds
                // the celeb-area value instead.
                mPreference.setAppEntryPoint(BYBPreferences.TourLaunchedFrom.TourLaunchedFromMore.Value());
                fragmentContainerListner.launchActivity(new SNHotGamesFragment_tour(), null);

            }
        });

        layoutNotification.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SNNotificationActivity.class));
                getActivity().overridePendingTransition(R.anim.slide_right_to_left, R.anim.fadeout_animation);

            }
        });

        layoutSettings.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent settingIntent = new Intent(getActivity(), Settings.class);
                // Started from the fragment rather than the activity, so the result is routed back
                // to this fragment's onActivityResult; the 100 here must match the check there.
                startActivityForResult(settingIntent, 100);
                getActivity().overridePendingTransition(R.anim.slide_right_to_left, R.anim.fadeout_animation);
            }
        });


        layoutBuyBalls.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                fragmentContainerListner.launchActivity(new BuyNuts(), null);
            }
        });


        layoutTC.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), TCActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // KEY_LOAD is the only difference between the four TCActivity rows: this one sends
                // 3, FAQ sends 1, About sends 2 and the privacy policy sends 4.
                intent.putExtra(Constants.KEY_LOAD, 3);
                fragmentContainerListner.launchActivity(intent, null);
            }
        });

        layoutFAQ.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), TCActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(Constants.KEY_LOAD, 1);
                fragmentContainerListner.launchActivity(intent, null);
            }
        });

        layoutAbout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), TCActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(Constants.KEY_LOAD, 2);
                fragmentContainerListner.launchActivity(intent, null);
            }
        });

        privacyPolicy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), TCActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(Constants.KEY_LOAD, 4);
                fragmentContainerListner.launchActivity(intent, null);
            }
        });

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 is acted on, and with no listener set the result ends after the
        // base handling; resultCode and data are not examined, so the update runs however Settings
        // was closed.
        if (requestCode == 100 && menuListener != null) {
            menuListener.updateMenu();
        }
    }
}
