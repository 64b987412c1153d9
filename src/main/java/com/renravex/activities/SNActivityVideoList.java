/*
 * Fetches a list of videos from the server when the screen is created, shows them in a ListView,
 * and opens the tapped video in SNHowToActivity. getVideoList shows a progress dialog and issues
 * the request. On success it builds an SNVideoAdapter and registers this activity as its
 * controller, so taps on rows come back through videoClicked. Both callbacks hide the dialog.
 */
package com.renravex.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.renravex.APIResponse.SNAPIResponse;
import com.renravex.APIResponse.SNAPIVideoListResponse;
import com.renravex.R;
import com.renravex.adapters.SNVideoAdapter;
import com.renravex.modals.SNVideo;
import com.renravex.operations.SNOperations;
import com.renravex.utility.ShowMessage;
import com.renravex.utility.Utility;
import com.renravex.volleyHelper.SNConnectionOprListener;

import java.util.ArrayList;

public class SNActivityVideoList extends SNBaseActivity implements SNVideoAdapter.SNVideoController {

    ListView videoListView;
    SNVideoAdapter videoAdapter;


    ShowMessage messageDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState, ActivityActionBarType.ActivityActionBarTypeBackWithoutBallCount, "How To Play?");
        setContentView(R.layout.activity_video_list);

        videoListView = (ListView) findViewById(R.id.videoList);

        messageDialog = ShowMessage.getInstance();
        getVideoList();
    }


    public void getVideoList() {
        SNOperations newOperations = new SNOperations(new SNConnectionOprListener() {
            @Override
            public void OperationSuceed(SNAPIResponse response) {
                SNAPIVideoListResponse vResponse = (SNAPIVideoListResponse) response;
                ArrayList<SNVideo> videoList = vResponse.getEvents();
                messageDialog.hidePDialog();
                // A null events list leaves the ListView without an adapter, so the screen stays
                // empty with no message.
                if (videoList != null) {
                    videoAdapter = new SNVideoAdapter(SNActivityVideoList.this, videoList);
                    // Routes the adapter's tap callbacks to videoClicked below.
                    videoAdapter.videoController = SNActivityVideoList.this;
                    videoListView.setAdapter(videoAdapter);
                }

            }

            @Override
            public void OperationFailed(SNAPIResponse error) {
                messageDialog.hidePDialog();
                messageDialog.hidePDialog();
                Utility.showToastOnAPICallFelure(SNActivityVideoList.this, error);
            }
        });
        messageDialog.showPDialog(this, R.string.loading, null);
        // OperationSuceed casts its result to the same SNAPIVideoListResponse type that is passed
        // here.
        newOperations.getVedioList(40, 0, new SNAPIVideoListResponse());
    }

    @Override
    public void videoClicked(SNVideo videoDetails) {
        // Any exception while building or starting the intent is swallowed, so such a tap simply
        // does nothing.
        try {

            Intent in = new Intent(this, SNHowToActivity.class);
            // The video is identified to the next screen by its provider id under the "videoID"
            // extra.
            in.putExtra("videoID", videoDetails.getProviderId());
            startActivity(in);
            overridePendingTransition(R.anim.slide_right_to_left, R.anim.fadeout_animation);

        } catch (Exception e) {
        }


    }
}
