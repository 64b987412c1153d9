/*
 * Base fragment that keeps the activity it is attached to, calls the requestData hook on every
 * resume, and times how long it is on screen. The clock starts when onHiddenChanged reports the
 * fragment shown. onPause then logs the elapsed time to SNAnalytics under the subclass's simple
 * name. FragmentContainerListner lets subclasses ask their host to launch activities or switch
 * fragments.
 */
package com.renravex.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.renravex.SNOnActivityResultInterface;
import com.renravex.activities.SNBaseActivity;
import com.renravex.activities.SNFragmentsContainerActivity;
import com.renravex.utility.SNAnalytics;

import java.util.Date;

/**
 * Suppresses the lint check against fragments with non-default constructors, which the listener
 * constructor below needs.
 */
@SuppressLint("ValidFragment")
public class SNBaseFragment extends Fragment {


    private Activity activityRef;
    private long startTime = 0L;
    private long endTime = 0L;

    protected FragmentContainerListner fragmentContainerListner;

    public Activity getActivityRef() {
        return activityRef;
    }


    /**
     * Gives the span between the last show and the last pause. For example, shown at 10,000 and
     * paused at 13,500 gives 3,500.
     */
    public long totalTimeOnScreen(){
        return (endTime - startTime);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        activityRef = activity;
    }

    public interface FragmentContainerListner {

        public void launchActivity(Intent intent, Bundle bundle);

        public void launchActivity(SNBaseActivity activity, Bundle bundle);

        public void launchActivity(Intent intent, int requestCode, SNOnActivityResultInterface onResultInterface);

        public void switchFregment(SNFragmentsContainerActivity.SelectedFragmentType fragmentType);
    }

    protected SNBaseFragment(FragmentContainerListner listner) {
        this.fragmentContainerListner = listner;
    }

    public SNBaseFragment() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subclasses override requestData to reload each time the fragment resumes. The base
        // version does nothing.
        requestData();

    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden){
            this.startTime = new Date().getTime();
        }
    }

    @Override
    public void onPause() {

        // Logs only after onHiddenChanged has set a start time. startTime is not cleared here, so
        // each later pause measures from the most recent show.
        if (this.startTime > 0){
            endTime = new Date().getTime();
            // The span is sent in milliseconds, as the activities send theirs.
            long duration = this.totalTimeOnScreen();
            String frgamentClassName = SNBaseFragment.this.getClass().getSimpleName();
            SNAnalytics.sharedInstance(null).logEvent(this.activityRef, frgamentClassName, duration, frgamentClassName);
        }

        super.onPause();
    }

    protected void requestData() {
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {

        super.onStop();

    }

}
