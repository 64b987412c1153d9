/*
 * Shows one switch that turns push registration on or off. The switch starts checked when
 * BYBPreferences reports the device as registered, and each later toggle, if Developer reports a
 * network connection, calls SNGCMUtility to register or unregister, with a progress dialog shown
 * before the call and hidden after it. After such a toggle, if the stored app entry point equals
 * the celeb-area tour value, the fragment restarts SNFragmentsContainerActivity. Without a network
 * only a toast is shown.
 */
package com.renravex.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.Toast;

import com.renravex.R;
import com.renravex.activities.SNFragmentsContainerActivity;
import com.renravex.modals.Developer;
import com.renravex.utility.BYBPreferences;
import com.renravex.utility.SNGCMUtility;
import com.renravex.utility.TransparentProgressDialog;

public class SNNotificationFragment extends SNBaseFragment {

    private Switch mySwitch;
    private BYBPreferences mPreference;
    private TransparentProgressDialog loadingDialog;

    AsyncTask<Void, Void, Void> mRegisterTask;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_notification, container, false);
        mySwitch = (Switch) view.findViewById(R.id.mySwitch);
        loadingDialog = new TransparentProgressDialog(getActivity());
        mPreference = BYBPreferences.getInstance(getActivity());

        // Set before the listener is attached below, so restoring the stored state does not start
        // a registration call.
        if (mPreference.getIsNotificationRegistered()) {
            mySwitch.setChecked(true);
        }

        mySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (Developer.getInstance().isNetworkConnected(getActivity())) {
                    loadingDialog.show();
                    if (isChecked) {
                        SNGCMUtility.getInstance(getActivity()).startRegister();
                    } else {
                        // unregister device
                        SNGCMUtility.getInstance(getActivity()).unregisterDevice();
                    }

                    loadingDialog.hide();

                    // if the entry point is the celeb area then launch the container activity
                    if (mPreference.getAppEntryPoint().contentEquals(BYBPreferences.TourLaunchedFrom.TourLaunchedFromCelebArea.Value())) {
                        launchFragmentContainerActivity();
                    }

                } else {// if no network tell user to connect to the internet
                    Toast.makeText(getActivity(), R.string.network_message, Toast.LENGTH_SHORT).show();
                }
            }
        });
        return view;
    }


    /**
     * Launch the fragments container activity as a fresh task
     */
    private void launchFragmentContainerActivity() {
        // Reached only after an online toggle whose entry point matched the celeb-area value, so
        // the user continues into the main container.
        Intent i = new Intent(getActivity(), SNFragmentsContainerActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // NEW_TASK together with CLEAR_TASK finishes the activities already in the task before the
        // container starts, so Back does not return to this screen.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        getActivity().overridePendingTransition(R.anim.slide_right_to_left, R.anim.fadeout_animation);
    }

}
