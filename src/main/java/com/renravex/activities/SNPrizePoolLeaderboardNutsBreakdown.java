/*
 * Shows a prize pool's leaderboard as a fixed-header table of per-match results, built from the
 * matches, entries and prize pool passed in the launching intent. The table adapter calls back
 * into this activity to open a match, and the header control calls back when its share button is
 * pressed. Sharing first fetches a share message from the server, then captures the header area as
 * an image and opens the invite menu with the image path. The local screenshot and overlay helpers
 * write a JPEG, centring match shares on a background image.
 */
package com.renravex.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.inqbarna.tablefixheaders.TableFixHeaders;
import com.renravex.APIResponse.SNAPIResponse;
import com.renravex.APIResponse.SNAPIShareMessageResponse;
import com.renravex.R;
import com.renravex.adapters.SNNutsBreakDownAdapter;
import com.renravex.customviews.TopMenu;
import com.renravex.customviews.customControll.SNViewCompLeaderBoardHeaderControl;
import com.renravex.enums.ViewShareType;
import com.renravex.modals.BYBMatch;
import com.renravex.modals.MenuOption;
import com.renravex.modals.SNInvitationMessage;
import com.renravex.modals.SNPrizePool;
import com.renravex.modals.SNPrizePoolLeaderboardEntry;
import com.renravex.operations.SNInvitationOperations;
import com.renravex.utility.ShowMessage;
import com.renravex.utility.Utility;
import com.renravex.volleyHelper.SNConnectionOprListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class SNPrizePoolLeaderboardNutsBreakdown extends SNBaseActivity implements SNNutsBreakDownAdapter.NutBreakDownController,SNViewCompLeaderBoardHeaderControl.LeaderBoardControlerInterFace{

    /**
     * Columns of the breakdown table, read from the "matches" extra and handed to the adapter
     * together with the leaderboard entries.
     */
    ArrayList<BYBMatch> leaderBoardMatches;
    ArrayList<SNPrizePoolLeaderboardEntry> leaderboard;
    TopMenu topMenu;
    SNPrizePool prizePool;
    SNViewCompLeaderBoardHeaderControl header;
    RelativeLayout headerContainer;
    /**
     * Shared progress-dialog helper, shown while the share request runs and hidden by either
     * listener callback.
     */
    ShowMessage messageDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The three extras are cast without checks, so the launching intent must put serializable
        // lists and a prize pool under exactly these keys.
        leaderBoardMatches=(ArrayList<BYBMatch>)getIntent().getExtras().getSerializable("matches");
        leaderboard = (ArrayList<SNPrizePoolLeaderboardEntry>)getIntent().getExtras().getSerializable("leaderBoardEntries");
        prizePool = (SNPrizePool)getIntent().getExtras().getSerializable("prizePool");
        super.onCreate(savedInstanceState, ActivityActionBarType.ActivityActionBarTypeBackWithBallCount, "Leaderboard");
        setContentView(R.layout.activity_prizepool_leaderboard_nuts_breakdown);
        headerContainer = (RelativeLayout)findViewById(R.id.headerContainer);
        messageDialog = ShowMessage.getInstance();
        TableFixHeaders tfh = (TableFixHeaders) findViewById(R.id.table);
        // The activity is passed twice: once as the context and once as the controller that
        // receives openMatchDetails calls from table cells.
        tfh.setAdapter(new SNNutsBreakDownAdapter(this, leaderBoardMatches, leaderboard, this));


        header = (SNViewCompLeaderBoardHeaderControl) findViewById(R.id.leaderBoardHeaderControl);
        // Registering this activity as the header's listener is what routes share clicks to
        // shareButtonClicked with the competition ID.
        header.initializeControl(prizePool, prizePool.getID(), this);
        header.hideShareButton(false);


        topMenu = (TopMenu) this.findViewById(R.id.topMenu);
        ArrayList<MenuOption> items = new ArrayList<MenuOption>();
        // A single "Leaderboard" tab with ID 0, selected at index 0 in the call below.
        MenuOption option1 = new MenuOption(0,"Leaderboard");
        items.add(option1);
        topMenu.configureTopMenu(items, null, 0, false, TopMenu.ArrowFace.ArrowFaceNone);
    }

    @Override
    public void openMatchDetails(BYBMatch match) {
        Intent intentLaunchMatch = new Intent(this, SNMatchChallengesActivity.class);
        intentLaunchMatch.putExtra("match_object_id", match.getID());
        this.startActivity(intentLaunchMatch);

        // Must follow startActivity so the slide-in and fade-out transition applies to this
        // launch.
        this.overridePendingTransition(R.anim.slide_right_to_left, R.anim.fadeout_animation);
    }

    @Override
    public void dataLoded(int place) {

    }

    @Override
    public void shareButtonClicked(String compId) {
        // Captures headerContainer, so the shared image is the header area rather than the whole
        // table.
        getShareMessage(SNInvitationOperations.SNShareMessageType.SNShareMessageTypeComp, compId, headerContainer, ViewShareType.ShareTypeMatch);
    }

    public void getShareMessage(final SNInvitationOperations.SNShareMessageType shareMessageType, String objectID, final View view, final ViewShareType viewShareType) {
        // Without a connection only a toast is shown and no dialog or request is started.
        if (!Utility.isNetworkAvailable(this)) {
            Utility.showNetworkToast(this);
        } else {
            SNInvitationOperations operations = new SNInvitationOperations(new SNConnectionOprListener() {
                @Override
                public void OperationSuceed(SNAPIResponse response) {

                    messageDialog.hidePDialog();
                    // Only a no-error response reaches the cast below; other codes close the
                    // dialog and do nothing further.
                    if (response.getResponseErrorCode() == SNAPIResponse.SNAPIResponseErrorCode.SNAPIResponseErrorCodeNoError) {

                        // Get Screenshot
                        String filePath = Utility.getScreenShot(view, SNPrizePoolLeaderboardNutsBreakdown.this);
                        SNAPIShareMessageResponse shareMessageResponse = (SNAPIShareMessageResponse) response;
                        SNInvitationMessage shareMessage = shareMessageResponse.getShareMessage();
                        // The message is stored statically so SNInviteMenuActivity can read it
                        // after it starts.
                        SNInvitationMessage.setmInvitationMessageForShare(shareMessage);

                        // Start Share Menu
                        Intent intent = new Intent(SNPrizePoolLeaderboardNutsBreakdown.this, SNInviteMenuActivity.class);
                        intent.putExtra("activityTitle", "Select an option to share via:");
                        intent.putExtra("filePath", filePath);
                        startActivity(intent);

                    } else {
                        switch (response.getResponseErrorCode()) {
                            default:
                                break;
                        }
                    }
                }

                @Override
                public void OperationFailed(SNAPIResponse error) {
                    messageDialog.hidePDialog();
                    switch (error.getResponseErrorCode()) {
                        default:
                            Utility.showToastOnAPICallFelure(SNPrizePoolLeaderboardNutsBreakdown.this, error);
                            break;
                    }
                }
            });
            // The dialog is shown before the request is sent, and both callbacks hide it, so it
            // stays up until the server answers.
            messageDialog.showPDialog(this,R.string.twitter_sharing,null);
            operations.shareCompLeaderBoard(shareMessageType, objectID, new SNAPIShareMessageResponse());

        }
    }

    /**
     * Copies the view's drawing cache into a new bitmap, optionally composites it, and saves it as
     * a JPEG at quality 100 in the external Pictures folder under a millisecond timestamp name.
     * Both exception paths only log, and the path string is returned in every case.
     */
    public String getScreenShot(View view, Context context, ViewShareType shareType) {

        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        Bitmap bmp = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.plain_black_image);
        Bitmap newBMP = bitmap;
        // Match shares are centred on the plain black background image
        switch (shareType) {
            case ShareTypeMatch:
                newBMP = overlay(newBMP, bmp);
                break;
            default:
                break;
        }
        String filename = Environment.getExternalStorageDirectory() + File.separator + "Pictures/" + System.currentTimeMillis() +".jpg";
        File imagePath = new File(filename);
        FileOutputStream fos;
        try{
            fos = new FileOutputStream(imagePath);
            newBMP.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();

        }
        catch(FileNotFoundException e){
            Log.e("GREC", e.getMessage(), e);
        }
        catch(IOException e){
            Log.e("GREC", e.getMessage(), e);
        }
        return filename;
    }

    /**
     * Draws bmp2 full size, then draws bmp1 centred on it. The result always has bmp2's size and
     * pixel config, so anything of bmp1 beyond those bounds is cut off.
     */
    public Bitmap overlay(Bitmap bmp1, Bitmap bmp2)
    {
        Bitmap bmOverlay = Bitmap.createBitmap(bmp2.getWidth(), bmp2.getHeight(), bmp2.getConfig());
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(bmp2, new Matrix(), null);
        // Offsets use integer division. For example, with a 1080×1920 background and a 1000×600
        // capture, left is 540−500 = 40 and top is 960−300 = 660. A capture wider than the
        // background gives a negative offset and is clipped on both sides.
        canvas.drawBitmap(bmp1, bmp2.getWidth()/2-bmp1.getWidth()/2, bmp2.getHeight()/2-bmp1.getHeight()/2, null);
        return bmOverlay;
    }

}
