/*
 * Shows one prize competition, starting from a prize pool passed in the launching intent. On every
 * resume it fetches a fresh copy from the server and refills the heading, prize and match text,
 * images, restriction list and join button. Each successful response replaces the shared prizePool
 * field, and all click handlers read the current pool ID from it. Join either calls the server or,
 * once the button reads JOINED, opens the matches screen, which the view button also opens.
 * Restriction taps route to a profile, purchase, settings or web screen, and sharing fetches a
 * message, screenshots the main layout and opens an invite menu.
 */
package com.renravex.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.renravex.APIResponse.SNAPICompResponse;
import com.renravex.APIResponse.SNAPIResponse;
import com.renravex.APIResponse.SNAPIShareMessageResponse;
import com.renravex.ImageLoaderExtention;
import com.renravex.R;
import com.renravex.SNImageLoaderExtentionHelper;
import com.renravex.customviews.customControll.SNViewPrizePoolRestrictionControl;
import com.renravex.enums.CompStatus;
import com.renravex.enums.ViewShareType;
import com.renravex.modals.BYBSharedUser;
import com.renravex.modals.SNInvitationMessage;
import com.renravex.modals.SNPrizePool;
import com.renravex.modals.SNPrizePoolRestriction;
import com.renravex.operations.SNCompOperation;
import com.renravex.operations.SNInvitationOperations;
import com.renravex.utility.Constants;
import com.renravex.utility.RoundedImageView;
import com.renravex.utility.ShowMessage;
import com.renravex.utility.Utility;
import com.renravex.volleyHelper.SNConnectionOprListener;

/**
 * Registers itself as the restriction control's delegate when the control is initialised, so taps
 * on a listed restriction arrive in didTapORestriction.
 */
public class SNActivityCompPreview extends SNBaseActivity
		implements SNViewPrizePoolRestrictionControl.SNViewPrizePoolRestrictionControlDelegate {
	
	private SNImageLoaderExtentionHelper imageLoader;
	/**
	 * Starts as the serializable "prizePool" intent extra and is replaced by every non-null pool
	 * from a server response; the launching intent must supply it, since onResume and every click
	 * handler call getID on it.
	 */
	SNPrizePool prizePool;
	
	SNViewPrizePoolRestrictionControl poolRestrictionControl;
	NetworkImageView mainHolderImage;
	RoundedImageView compImage;
	RoundedImageView prizeImage;
	ImageView shareButton;
	TextView compHeading;
	TextView prizeDetail;
	TextView matchDetail;
	Button termsandconditions;
	ShowMessage messageDialog;
	Button joinButton;
	Button viewButton;
	RelativeLayout mainHolder;
	RelativeLayout restrictionContainer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState,
				SNBaseActivity.ActivityActionBarType.ActivityActionBarTypeBackWithBallCount,
				"Prize Comp");
		setContentView(R.layout.activity_comp_preview);
		imageLoader = new SNImageLoaderExtentionHelper(this);
		prizePool = (SNPrizePool) getIntent().getSerializableExtra("prizePool");
		poolRestrictionControl = (SNViewPrizePoolRestrictionControl)
				findViewById(R.id.prizePoolRestrictionControl);
		mainHolderImage = (NetworkImageView) findViewById(R.id.mainHolderImage);
		compImage = (RoundedImageView) findViewById(R.id.compImage);
		prizeImage = (RoundedImageView) findViewById(R.id.prizeImage);
		shareButton = (ImageView) findViewById(R.id.shareButton);
		compHeading = (TextView) findViewById(R.id.compHeading);
		prizeDetail = (TextView) findViewById(R.id.prizeDetail);
		matchDetail = (TextView) findViewById(R.id.matchDetail);
		termsandconditions= (Button) findViewById(R.id.termsandconditions);
		messageDialog = ShowMessage.getInstance();
		mainHolder=(RelativeLayout) findViewById(R.id.mainHolder);
		// Gives each overlay text a black glow of radius 3 with no offset.
		compHeading.setShadowLayer(3.0f, 0f, 0f, Color.BLACK);
		prizeDetail.setShadowLayer(3.0f, 0f, 0f, Color.BLACK);
		matchDetail.setShadowLayer(3.0f, 0f, 0f, Color.BLACK);
		
		joinButton = (Button) findViewById(R.id.joinButton);
		viewButton = (Button) findViewById(R.id.viewButton);
		restrictionContainer = (RelativeLayout) findViewById(R.id.restrictionContainer);
		// Both restriction views start hidden and become visible only after a response with at
		// least one restriction; nothing here hides them again.
		poolRestrictionControl.setVisibility(View.GONE);
		restrictionContainer.setVisibility(View.GONE);
		
		termsandconditions.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.d("Terms & Conditions Button Hit Test", " Button Hit");
				// The terms page is addressed by the current pool ID, which may have been replaced
				// by a refresh since the screen opened.
				String URL = "http://confirm.example/CompTerms.html?compID="+prizePool.getID();
				Intent i = new Intent(SNActivityCompPreview.this, TCActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.putExtra("CTC_URL", URL);
				
				i.putExtra(Constants.KEY_LOAD, 5);
				startActivity(i);
				overridePendingTransition(R.anim.slide_right_to_left, R.anim.fadeout_animation);
				
			}
		});
		joinButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The button label doubles as state: updateJoinButton writes "JOINED" only for a
				// joined status, so the text decides between opening the matches and asking the
				// server to join.
				if (joinButton.getText().toString().equalsIgnoreCase(
						"JOINED")) {
					Intent intent = new Intent(SNActivityCompPreview.this, SNActivityPrizePoolMatches.class);
					String prizPoolID = prizePool.getID();
					intent.putExtra("compID", prizPoolID);
					intent.putExtra("prizePool", prizePool);
					startActivity(intent);
					overridePendingTransition(R.anim.slide_right_to_left, R.anim.fadeout_animation);
				} else {
					// On success the returned pool replaces prizePool and repaints the screen like
					// getCompDetails, minus the winner image and name; a failed join is ignored
					// and the button keeps its old look.
					SNCompOperation operations = new SNCompOperation(new SNConnectionOprListener() {

						@Override
						public void OperationSuceed(SNAPIResponse response) {
							SNAPICompResponse compResponse = (SNAPICompResponse) response;
							SNPrizePool updatedPool = compResponse.getComp();
							if (updatedPool != null) {
								prizePool = updatedPool;
								// Restrictions are shown only when the list is non-null and has at
								// least one entry.
								if(updatedPool.getPrizePoolRestrictions()!=null&&updatedPool.getPrizePoolRestrictions().size()>0)
								{
									poolRestrictionControl.initializeControl(updatedPool.getPrizePoolRestrictions(),SNActivityCompPreview.this);
									poolRestrictionControl.setVisibility(View.VISIBLE);
									restrictionContainer.setVisibility(View.VISIBLE);
								}
								compHeading.setText(updatedPool.getName());
								prizeDetail.setText(updatedPool.getPrizeDesc());
								matchDetail.setText(updatedPool.getDesc());
								imageLoader.displayUserImage(updatedPool.getImage(), compImage,ImageLoaderExtention.SNImageShape.SNImageShapeStar, ImageLoaderExtention.SNImageSize.SNImageSize35);
								// The background is loaded only for a non-null URL, and the URL is
								// trimmed first.
								if(updatedPool.getBackgroundImageUrl()!=null)
								{
									imageLoader.displayUserImage(updatedPool.getBackgroundImageUrl().trim(), mainHolderImage);
								}
								
								// Runs after prizePool is reassigned so it reads the new status;
								// after a successful join whose status is joined, the label
								// becomes "JOINED" and the next tap opens the matches screen.
								updateJoinButton();
							}
						}

						@Override
						public void OperationFailed(
								SNAPIResponse error) {
							
						}
					});
					operations.joinComp(prizePool.getID(),
							new SNAPICompResponse());
				}
			}
		});
		
		viewButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SNActivityCompPreview.this, SNActivityPrizePoolMatches.class);
				String prizPoolID = prizePool.getID();
				intent.putExtra("compID", prizPoolID);
				intent.putExtra("prizePool", prizePool);
				
				startActivity(intent);
				overridePendingTransition(R.anim.slide_right_to_left, R.anim.fadeout_animation);
			}
		});
		
		shareButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getShareMessage(SNInvitationOperations.SNShareMessageType.SNShareMessageTypeComp,
						prizePool.getID(), null,ViewShareType.ShareTypeMatch);
			}
		});
				
		// Checked once against the pool from the intent; later refreshes change the button's look
		// but never its visibility.
		if (prizePool.getCompStatus() == CompStatus.CompStatusCOMPLETED) {
			joinButton.setVisibility(View.GONE);
		}

	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		// Refreshing on each resume means returning from the buy, settings, profile or matches
		// screens shows the server's latest state.
		getCompDetails(prizePool.getID());
	}
	
	/**
	 * Fetches the pool by ID and fills the screen from it; unlike the join path it also shows the
	 * winner's thumbnail and name when present, and a failed fetch leaves the screen unchanged.
	 */
	public void getCompDetails(String prizePoolID)
	{
		SNCompOperation operations = new SNCompOperation(new SNConnectionOprListener() {

			@Override
			public void OperationSuceed(SNAPIResponse response) {
				SNAPICompResponse compResponse = (SNAPICompResponse) response;
				SNPrizePool updatedPool = compResponse.getComp();
				if (updatedPool != null) {
					prizePool = updatedPool;
					if(updatedPool.getPrizePoolRestrictions()!=null&&updatedPool.getPrizePoolRestrictions().size()>0)
					{
						poolRestrictionControl.initializeControl(updatedPool.getPrizePoolRestrictions(),SNActivityCompPreview.this);
						poolRestrictionControl.setVisibility(View.VISIBLE);
						restrictionContainer.setVisibility(View.VISIBLE);
					}
					compHeading.setText(updatedPool.getName());
					prizeDetail.setText(updatedPool.getPrizeDesc());
					matchDetail.setText(updatedPool.getDesc());
					imageLoader.displayUserImage(updatedPool.getImage(), compImage,ImageLoaderExtention.SNImageShape.SNImageShapeStar, ImageLoaderExtention.SNImageSize.SNImageSize35);
					// Each link of the winner chain is null-checked before the thumbnail is read,
					// so a pool without a winner keeps the prize image as is.
					if(updatedPool.getWinningEntrant()!=null&&updatedPool.getWinningEntrant().getEntrant()!=null&&updatedPool.getWinningEntrant().getEntrant().getThumbNailURL()!=null)
					{
						String userImageURL = updatedPool.getWinningEntrant().getEntrant().getThumbNailURL();
						imageLoader.displayUserImage(userImageURL, prizeImage,ImageLoaderExtention.SNImageShape.SNImageShapeCerculer, ImageLoaderExtention.SNImageSize.SNImageSize35);
					}
					// Overwrites the prize text set just above, giving "<winner name> has won,
					// <prize description>".
					if(updatedPool.getWinningEntrant()!=null&&updatedPool.getWinningEntrant().getEntrant()!=null)
					{
						String winnerName = updatedPool.getWinningEntrant().getEntrant().getFullName();
						prizeDetail.setText(winnerName+" has won, "+updatedPool.getPrizeDesc());
					}
					
					// The background image is set last, and only when a URL is present.
					if(updatedPool.getBackgroundImageUrl()!=null)
					{
						imageLoader.displayUserImage(updatedPool.getBackgroundImageUrl().trim(), mainHolderImage);
					}
					
					updateJoinButton();
				}
			}

			@Override
			public void OperationFailed(
					SNAPIResponse error) {
				
			}
		});
		operations.getCompByPrizePoolId(prizePoolID,
				new SNAPICompResponse());
	}

	/**
	 * Maps my entrant status to the button: joined and passed both give an enabled button in the
	 * challenge colour with black text, labelled "JOINED" or "JOIN"; failed gives a disabled
	 * translucent black button with white text.
	 */
	private void updateJoinButton() {
		if (prizePool != null) {
			switch (prizePool.myEntrantRestrictionStatus()) {
			
			case SNMyEntrantStatusJOINED:
				joinButton.setBackgroundColor(getResources().getColor(R.color.private_challenge_color));
				joinButton.setTextColor(getResources().getColor(R.color.black));
				joinButton.setText("JOINED");
				joinButton.setEnabled(true);
				break;
			case SNMyEntrantStatusPASSED_RESTRICTIONS:
				joinButton.setBackgroundColor(getResources().getColor(R.color.private_challenge_color));
				joinButton.setTextColor(getResources().getColor(R.color.black));
				joinButton.setText("JOIN");
				joinButton.setEnabled(true);
				break;
			case SNMyEntrantStatusFAILED_RESTRICTIONS:
				joinButton.setBackgroundColor(getResources().getColor(R.color.black_translucent));
				joinButton.setTextColor(getResources().getColor(R.color.white));
				joinButton.setText("JOIN");
				joinButton.setEnabled(false);
				break;	
			// Any other status leaves the button exactly as the layout or a previous call left it.
			default:
				break;
			}
		}
	}

	@Override
	public void didTapORestriction(SNPrizePoolRestriction restriction) {
		// Restriction taps do nothing once the competition is completed.
		if (prizePool.getCompStatus() != CompStatus.CompStatusCOMPLETED) {
			String screen = restriction.getScreen();
			if (screen != null) {
				// Utility.getViewType classifies the screen string, and each case below opens the
				// matching screen.
				switch (Utility.getViewType(screen)) {
				case ScreenTypeFP: {
					
					// Everything from index 4 onward becomes the user ID; the first four
					// characters of the screen string are dropped.
					String ID = screen.substring(4, screen.length());

					Intent profileActivity = new Intent(this,
							SNOtherProfileActivity.class);
					profileActivity.putExtra("user_id", ID);
					startActivity(profileActivity);
					overridePendingTransition(R.anim.slide_right_to_left,
							R.anim.fadeout_animation);
				}
					break;
				case ScreenTypeBUY:

					Intent i = new Intent(this, BuyNuts.class);
					startActivity(i);
					overridePendingTransition(R.anim.slide_right_to_left,
							R.anim.fadeout_animation);
					break;
				case ScreenTypeSETTINGS: {
					Intent settingIntent = new Intent(this,
							Settings.class);
					// Settings is started for a result with request code 100, the same code the
					// web view case uses.
					startActivityForResult(settingIntent, 100);
					overridePendingTransition(R.anim.slide_right_to_left,
							R.anim.fadeout_animation);
				}
					break;
				case ScreenTypeWEBVIEW:

					if (BYBSharedUser.getInstance().getTwitterId() == 0)// if
																		// twitter
																		// not
																		// linked
																		// with
																		// renravex
					{
						// The dialog cannot be dismissed by back or outside taps, so the user must
						// pick No, which just closes it, or Yes, which opens Settings as the
						// settings case does.
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
								this);
						// set dialog message
						alertDialogBuilder
								.setMessage(
										"It seems, you have not attached your twitter account with Renravex. Would you like to connect your twitter account with Renravex?")
								.setCancelable(false)
								.setNegativeButton("No",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												dialog.cancel();
											}
										})
								.setPositiveButton("Yes",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {

												Intent settingIntent = new Intent(
														SNActivityCompPreview.this,
														Settings.class);
												startActivityForResult(
														settingIntent, 100);
												overridePendingTransition(
														R.anim.slide_right_to_left,
														R.anim.fadeout_animation);
											}
										});

						alertDialogBuilder.show();
					} else {
						// Splitting on ":" and joining parts 1 and 2 keeps the text between the
						// first colon and the third; "A:b:c:d" yields "b:c", and the part after
						// the third colon is lost.
						String[] splitString = screen.split(":");
						String URL = splitString[1] + ":" + splitString[2];

						// Reuses the Intent variable declared in the buy case, which is allowed
						// because all cases share one switch scope.
						i = new Intent(this, TCActivity.class);
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						i.putExtra("FOLLOW_USER_URL", URL);
						i.putExtra(Constants.KEY_LOAD,
								6);
						startActivity(i);
						overridePendingTransition(R.anim.slide_right_to_left,
								R.anim.fadeout_animation);

					}
					break;

				default:

					break;
				}
			}
		}
	}
	/**
	 * Checks the network, shows a progress dialog and requests the share message for objectID;
	 * only a success with no error code goes on to screenshot and share.
	 */
	public void getShareMessage(SNInvitationOperations.SNShareMessageType shareMessageType,
			final String objectID, View sharrButton,
			final ViewShareType viewShareType) {

		// With no network a toast is shown and the method returns before any dialog appears, so
		// there is nothing to hide.
		if (!Utility.isNetworkAvailable(this)) {
			Utility.showNetworkToast(this);
			return;
		}

		SNInvitationOperations operations = new SNInvitationOperations(
				new SNConnectionOprListener() {

					@Override
					public void OperationSuceed(SNAPIResponse response) {
						// The progress dialog is hidden first on both the success and failure
						// paths, whatever the error code.
						messageDialog.hidePDialog();
						switch (response.getResponseErrorCode()) {

						case SNAPIResponseErrorCodeNoError: {
							
							// The screenshot of mainHolder is taken when the response arrives, so
							// it captures whatever the screen shows at that moment.
							String filePath = Utility.getScreenShot(mainHolder, SNActivityCompPreview.this);
								SNAPIShareMessageResponse shareMessageResponse = (SNAPIShareMessageResponse) response;
								SNInvitationMessage shareMessage = shareMessageResponse
										.getShareMessage();
								// The message is handed over through a static setter rather than
								// the intent; only the menu title and the screenshot path travel
								// as extras.
								SNInvitationMessage
										.setmInvitationMessageForShare(shareMessage);
								// On Response Success
								Intent intent = new Intent(
										SNActivityCompPreview.this,
										SNInviteMenuActivity.class);
								intent.putExtra("activityTitle",
										"Select an option to share via:");
								intent.putExtra("filePath", filePath);
								startActivity(intent);
							}
							break;

						// A success response with any other error code just closes the dialog,
						// with no toast.
						default:
							break;
						}

					}

					@Override
					public void OperationFailed(
							SNAPIResponse error) {
						messageDialog.hidePDialog();
						switch (error.getResponseErrorCode()) {
						default: {
							// Every failure code shows the same failure toast built from the error
							// response.
							Utility.showToastOnAPICallFelure(SNActivityCompPreview.this , error);
						}
							break;
						}
					}
				});
		// The dialog is shown before the request starts, so a fast response can always find it to
		// hide.
		messageDialog.showPDialog(this, R.string.twitter_sharing, null);
		operations.shareCompMessage(objectID,
				new SNAPIShareMessageResponse());
	}
}
