/*
 * Routes a user from the welcome screen into the app. Get-started and have-an-account record an
 * entry point in BYBPreferences and open the tour or LoginActivity, learn-more opens the video
 * list, and the celebrity area confirms with a dialog before recording its entry point and
 * clicking a TwitterLoginButton built in code. A Twitter login is sent as a JSON payload through
 * SNSignInOperation; if the server demands an email, TwitterSignupActivity collects one and the
 * payload is resent with it. On resume a stored id and token are revalidated by a ping, and all
 * replies go through alertOrProceedToNextScreen.
 */
package com.renravex.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renravex.APIResponse.SNAPIPingResponse;
import com.renravex.APIResponse.SNAPIResponse;
import com.renravex.APIResponse.SNAPIUserResponse;
import com.renravex.R;
import com.renravex.fragments.SNHotGamesFragment_tour;
import com.renravex.modals.BYBSharedUser;
import com.renravex.modals.BYBUser;
import com.renravex.operations.SNOperations;
import com.renravex.operations.SNSignInOperation;
import com.renravex.utility.BYBPreferences;
import com.renravex.utility.ShowMessage;
import com.renravex.utility.Utility;
import com.renravex.volleyHelper.SNConnectionOprListener;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;

import org.json.JSONException;
import org.json.JSONObject;

public class SNActivityWelcome extends SNBaseActivity {

    /**
     * Created in code and not attached to the layout here. The celebrity dialog clicks it
     * programmatically, and results with request code 140 are forwarded to it in onActivityResult
     * so its login callback can fire.
     */
    TwitterLoginButton button;


    RelativeLayout celebRelativeLayout;
    Button getStartedButton;
    RelativeLayout haveAnAccountRelativeLayout;
    RelativeLayout haveLearnMoreRelativeLayout;

    TwitterSession myTwiitterSession;
    ShowMessage messageDialog;
    /**
     * Holds the entry point, the implicit-login flag and the stored user id and access token that
     * the handlers below read and write.
     */
    private BYBPreferences mPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.welcome_activity_n);


        celebRelativeLayout = (RelativeLayout) findViewById(R.id.celebRelativeLayout);
        getStartedButton = (Button) findViewById(R.id.getStartedButton);
        haveAnAccountRelativeLayout = (RelativeLayout) findViewById(R.id.haveAnAccountRelativeLayout);
        haveLearnMoreRelativeLayout = (RelativeLayout) findViewById(R.id.haveLearnMoreRelativeLayout);
        messageDialog = ShowMessage.getInstance();
        mPreference = BYBPreferences.getInstance(this);


        button = new TwitterLoginButton(this);
        Utility.getHashKey(getPackageManager());

        // Success passes the session to twitterLoginHandler, which starts the server sign-in; the
        // session is also kept in myTwiitterSession.
        button.setCallback(new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {

                try {
                    Twitter.getApiClient().getStatusesService();
                } catch (Exception e) {
                }


                myTwiitterSession = result.data;
                twitterLoginHandler(result.data);
            }

            @Override
            public void failure(TwitterException exception) {
                if (exception.getMessage() != null) {
                    // Only this exact message, compared ignoring case, is reported as a cancel;
                    // any other failure gives no feedback.
                    if (exception.getMessage().equalsIgnoreCase("Failed to get authorization, bundle incomplete")) {
                        Toast.makeText(SNActivityWelcome.this, "Twitter Login Cancelled", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Opens the video list without a network check; that screen reports its own request
        // failures.
        haveLearnMoreRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(SNActivityWelcome.this, SNActivityVideoList.class);
                startActivity(i);
                overridePendingTransition(R.anim.slide_right_to_left, R.anim.fadeout_animation);
            }
        });

        celebRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a network connection only a toast is shown and no dialog opens.
                if (Utility.isNetworkAvailable(SNActivityWelcome.this)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(SNActivityWelcome.this);
                    builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Both values are set before the click so that, once Twitter sign-in
                            // succeeds, alertOrProceedToNextScreen sees the celebrity entry point
                            // with implicit login and opens the tour rather than the main
                            // container.
                            mPreference.setAppEntryPoint(BYBPreferences.TourLaunchedFrom.TourLaunchedFromCelebArea.Value());
                            mPreference.setIsImplicitLogin(true);
                            // Starts the Twitter login flow through the button created in
                            // onCreate; its callback above continues the sign-in.
                            button.performClick();
                        }
                    });
                    builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // User cancelled the dialog
                        }
                    });
                    builder.setTitle(R.string.celebAbout);
                    builder.setMessage("You must sign up with a verified Twitter account. \n Your name will be on the Celebrity list that allows fans to follow your challenges. You will get 2000 Nuts per month.\nYou can share your Picks and Challenges on Twitter.");
                    final AlertDialog alert = builder.show();
                    // The message view is looked up after show(), since the dialog's content views
                    // only exist once it has been shown; the text is then centred.
                    TextView messageText = (TextView) alert.findViewById(android.R.id.message);
                    messageText.setGravity(Gravity.CENTER);
                    alert.show();
                } else {
                    Toast.makeText(SNActivityWelcome.this, R.string.network_message, Toast.LENGTH_SHORT).show();
                }
            }
        });

        getStartedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (Utility.isNetworkAvailable(SNActivityWelcome.this)) {
                    // Any entry point other than the celebrity one makes
                    // alertOrProceedToNextScreen take the container branch after a later sign-in
                    // from this screen.
                    mPreference.setAppEntryPoint(BYBPreferences.TourLaunchedFrom.TourLaunchedFromGetStarted.Value());
                    Intent i = new Intent(SNActivityWelcome.this, SNHotGamesFragment_tour.class);
                    startActivity(i);
                    overridePendingTransition(R.anim.slide_right_to_left,
                            R.anim.fadeout_animation);
                } else {
                    Toast.makeText(SNActivityWelcome.this, R.string.network_message, Toast.LENGTH_SHORT).show();
                }

            }
        });

        haveAnAccountRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utility.isNetworkAvailable(SNActivityWelcome.this)) {
                    mPreference.setAppEntryPoint(BYBPreferences.TourLaunchedFrom.TourLaunchedFromHaveAnAccount.Value());
                    Intent intent = new Intent(SNActivityWelcome.this, LoginActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_right_to_left, R.anim.fadeout_animation);
                } else {
                    Toast.makeText(SNActivityWelcome.this, R.string.network_message, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on the first display and on every return. A stored login is revalidated by
        // loginUser, which sends a ping only if both the id and the access token are non-empty.
        if (mPreference.isUserLoggedIn()) {
            loginUser();
            mPreference.setIsImplicitLogin(true);
        }
    }

    /**
     * Shared result handler for the token ping and the Twitter sign-in. On failure it switches on
     * the error code. A mandatory email opens TwitterSignupActivity for request code 100, an
     * existing email or an already attached Twitter id shows a toast, and any other code shows a
     * generic toast, leaving the user on this screen. On success it stores the user, opens the
     * next screen and finishes. A status that is neither success nor failure does nothing.
     */
    private void alertOrProceedToNextScreen(SNAPIResponse response) {
        if (response.getResponseStatus() == SNAPIResponse.SNAPIResponseStatus.SNAPIResponseStatusFailure) {
            switch (response.getResponseErrorCode()) {
                case SNAPIResponseErrorTwitterSignUpEmailMandatory: {
                    Intent i = new Intent(this, TwitterSignupActivity.class);
                    startActivityForResult(i, 100);
                    overridePendingTransition(R.anim.slide_right_to_left,
                            R.anim.slide_left_to_right);
                    break;
                }
                case SNAPIResponseErrorTwitterSignUpEmailExisting:
                case SNAPIResponseErrorTwitterIdAlreadyAttached:
                    Toast.makeText(getApplicationContext(), "Email ID already exists, please signup via facebook or email.", Toast.LENGTH_SHORT).show();
                    break;

                default:
                    Toast.makeText(getApplicationContext(), "Unknown Error.", Toast.LENGTH_SHORT).show();
                    break;
            }

        } else if (response.getResponseStatus() == SNAPIResponse.SNAPIResponseStatus.SNAPIResponseStatusSuccess) {

            BYBUser user;
            // A ping reply carries the whole user, which refreshes the shared user. A sign-in
            // reply only persists the id and access token so that the next onResume can ping with
            // them.
            if (response instanceof SNAPIPingResponse) {
                user = ((SNAPIPingResponse) response).getUser();
                BYBSharedUser.getInstance().updateUser(user);
            } else {
                user = ((SNAPIUserResponse) response).getUser();
                mPreference.updateUserIDandAccessToken(user.getID(), user.getAccessToken());
            }

            // Example: after the celebrity dialog the entry point is the celebrity value and
            // implicit login is true, so the tour opens. After get-started or have-an-account the
            // entry point differs, and SNFragmentsContainerActivity opens instead.
            if (mPreference.getAppEntryPoint().contentEquals(BYBPreferences.TourLaunchedFrom.TourLaunchedFromCelebArea.Value())
                    && mPreference.isImplicitLogin()) {
                mPreference.setIsImplicitLogin(true);
                Intent intent = new Intent(this, SNHotGamesFragment_tour.class);
                // NEW_TASK with CLEAR_TASK discards the whole current task, so back cannot return
                // to this welcome screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent, null);

            } else {
                Intent i = new Intent(this, SNFragmentsContainerActivity.class);
                // If a container instance is already in the task, CLEAR_TOP finishes every
                // activity above it.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }


            overridePendingTransition(R.anim.slide_right_to_left,
                    R.anim.fadeout_animation);
            messageDialog.hidePDialog();
            finish();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 100 is the email screen launched from alertOrProceedToNextScreen. Code 140 is
        // forwarded to the login button, whose callback then receives the Twitter result.
        switch (requestCode) {
            case 100:
                if (resultCode == RESULT_OK) {
                    // Only the email comes back from the email screen; the Twitter session is
                    // taken from the SDK's active session, and both go into a new sign-in payload.
                    TwitterSession session = Twitter.getSessionManager().getActiveSession();
                    String email = data.getStringExtra("emailID");
                    twitterLoginWithEmailHandler(session, email);
                }
                break;
            case 140:
                button.onActivityResult(requestCode, resultCode, data);
                break;

            default:
                break;
        }
    }

    /**
     * Revalidates a stored login with a ping through SNOperations. If either the stored id or the
     * access token is null or empty, nothing is sent and no dialog appears. On failure the id and
     * token are overwritten with empty strings, so the next call here sends no ping.
     */
    private void loginUser() {
        if (Utility.isNetworkAvailable(this)) {
            SNOperations sInOperation = new SNOperations(new SNConnectionOprListener() {
                @Override
                public void OperationSuceed(SNAPIResponse response) {
                    messageDialog.hidePDialog();
                    alertOrProceedToNextScreen(response);
                }

                @Override
                public void OperationFailed(SNAPIResponse error) {
                    messageDialog.hidePDialog();
                    mPreference.updateUserIDandAccessToken("", "");
                    Utility.showToastOnAPICallFelure(SNActivityWelcome.this, error);
                }
            });

            String userID = mPreference.getUserID();
            String accessToken = mPreference.getAccessToken();
            if (userID != null && userID.length() > 0 &&
                    accessToken != null && accessToken.length() > 0) {
                messageDialog.showPDialog(this, R.string.logging_in, null);
                sInOperation.pingToValidateAuthToken(new SNAPIPingResponse(), this);
            }
        } else {
            Toast.makeText(this, R.string.network_message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends a Twitter credential payload through SNSignInOperation. The reply is handled like the
     * ping's, and a failure likewise clears the stored id and token. Both payload builders below
     * end here.
     */
    private void loginUser(JSONObject jobj) {
        if (Utility.isNetworkAvailable(this)) {
            SNSignInOperation sInOperation = new SNSignInOperation(new SNConnectionOprListener() {
                @Override
                public void OperationSuceed(SNAPIResponse response) {
                    messageDialog.hidePDialog();
                    alertOrProceedToNextScreen(response);
                }

                @Override
                public void OperationFailed(SNAPIResponse error) {
                    messageDialog.hidePDialog();
                    mPreference.updateUserIDandAccessToken("", "");
                    Utility.showToastOnAPICallFelure(SNActivityWelcome.this, error);
                }
            });
            messageDialog.showPDialog(this, R.string.logging_in, null);
            sInOperation.signTwitter(jobj, new SNAPIUserResponse());
        } else {
            Toast.makeText(this, R.string.network_message, Toast.LENGTH_LONG).show();
        }
    }

    private void twitterLoginHandler(TwitterSession session) {
        // The payload keys hold the Twitter user id, the OAuth token and the token secret from the
        // session.
        TwitterAuthToken authToken = session.getAuthToken();
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("twitter_id", session.getUserId());
            jobj.put("twitter_oauth_token", authToken.token);
            jobj.put("twitter_secret_token", authToken.secret);

        } catch (JSONException e) {
            // If a put fails, the trace is printed and the payload is still sent with whatever
            // keys were added before it.
            e.printStackTrace();

        }
        loginUser(jobj);
    }

    /**
     * Reached after the email screen returns. Builds the same payload as twitterLoginHandler with
     * the collected email added, so the server can complete the sign-up that first failed for a
     * missing email.
     */
    private void twitterLoginWithEmailHandler(TwitterSession session, String email) {
        TwitterAuthToken authToken = session.getAuthToken();
        JSONObject jobj = new JSONObject();

        try {
            jobj.put("email", email);
            jobj.put("twitter_id", session.getUserId());
            jobj.put("twitter_oauth_token", authToken.token);
            jobj.put("twitter_secret_token", authToken.secret);

        } catch (JSONException e) {
            e.printStackTrace();

        }
        loginUser(jobj);
    }
}
