/*
 * Lets the user pick a nut amount for a challenge on a team, then either hands the choice back to
 * the calling screen or places a private challenge over the network. onCreate reads the team,
 * match, bet and counts from the intent extras. It fills the amount grid through
 * SNChallengeAdapter and shows or hides the avatar strip and message box according to the
 * placement type. A grid tap arrives in onGridViewItemClicked, which checks the match limit and
 * the user's balance. Public, update and private-without-users choices return through setResult,
 * while a private choice confirms the total and calls prvateChallengeOperation.
 */
package com.renravex.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.renravex.APIResponse.SNAPIBetResponse;
import com.renravex.APIResponse.SNAPIResponse;
import com.renravex.R;
import com.renravex.adapters.SNChallengeAdapter;
import com.renravex.customviews.customControll.SNViewUserAvatarContainer;
import com.renravex.customviews.customControll.challenges.SNViewUserAvatar;
import com.renravex.enums.SnChallengePlaceingType;
import com.renravex.modals.BYBBets;
import com.renravex.modals.BYBMatch;
import com.renravex.modals.BYBSharedUser;
import com.renravex.modals.BYBSharedUserList;
import com.renravex.modals.BYBUser;
import com.renravex.operations.SNTipAndBetsOperations;
import com.renravex.utility.ShowMessage;
import com.renravex.utility.Utility;
import com.renravex.volleyHelper.SNConnectionOprListener;

import java.util.ArrayList;

public class ChallengeActivity extends SNBaseActivity implements SNChallengeAdapter.SNChallengeInterface
{
	
	private String teamName;
	private SNChallengeAdapter challengeAdapter;
	String teamID,matchID;
	/**
	 * Last amount tapped, kept in a field so the dialog callbacks in showMessage can put it into
	 * the result intent after the tap handler has returned.
	 */
	private int challengeValue;
	/**
	 * Decides which views onCreate shows and how a grid tap is handled; it falls back to
	 * ChallengePlaceingTypeUpdate when the intent carries no type.
	 */
	SnChallengePlaceingType challengePlaceingType;
	BYBBets bet;
	BYBMatch match;
	/**
	 * Lowest amount a tap may choose, unless it is 0; parsed from a string extra and 0 when that
	 * extra is absent.
	 */
	Integer selectedBallCount;
	/**
	 * Amount already staked; tapping this same amount does nothing, and it counts toward the
	 * balance check in onGridViewItemClicked.
	 */
	Integer currentChallengedNutsCount;
	
	SNViewUserAvatarContainer userAvatarContainer;
	/**
	 * Shared recipients of a private challenge; each one is challenged for the tapped amount, so
	 * the total is size times amount.
	 */
	ArrayList<BYBUser> userList;
	HorizontalScrollView superUserAvatarContainer;
    EditText challengeMessage;
    TextView charCount;
    
	ShowMessage messageDialog;
	
	Boolean isCelebChallenge;
	String challengedUserName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState,SNBaseActivity.ActivityActionBarType.ActivityActionBarTypeBackWithBallCount,"Challenge");
		setContentView(R.layout.activity_challenge);
		// getExtras() must be non-null here, so the starting intent has to carry a bundle or
		// onCreate throws.
		teamName=getIntent().getExtras().getString("teamName");
		teamID=getIntent().getExtras().getString("teamID");
		matchID=getIntent().getExtras().getString("matchID");
				
		bet = (BYBBets)getIntent().getSerializableExtra("challenge");
		match = (BYBMatch)getIntent().getSerializableExtra("match");
		
		messageDialog=ShowMessage.getInstance();
		userList=BYBSharedUserList.getInstance().getUserlist();
		challengePlaceingType=(SnChallengePlaceingType) getIntent().getExtras().get("challengePlaceingType");
		if (challengePlaceingType==null)
		{
			  challengePlaceingType=SnChallengePlaceingType.ChallengePlaceingTypeUpdate;
		}
		// Falls back to the bet's match when no match extra was passed, so the restriction check
		// on a tap can still apply.
		if (match==null && bet!=null)
		{
			if (bet.getMatch()!=null)
			{
			    match =bet.getMatch();
			}
		}
		
		if (getIntent().getExtras().getString("selectedBallCount")!=null) 
		{
			// Integer.parseInt throws NumberFormatException if the extra is not a plain decimal
			// number.
			selectedBallCount = Integer.parseInt(getIntent().getExtras().getString("selectedBallCount"));
		} 
		else
		{
			selectedBallCount = 0;
		}
		
		if (getIntent().getExtras().getString("CURRENT_CHALLENGED_NUTS_COUNT")!=null) 
		{
			currentChallengedNutsCount = Integer.parseInt(getIntent().getExtras().getString("CURRENT_CHALLENGED_NUTS_COUNT"));
		} 
		else
		{
			currentChallengedNutsCount = 0;
		}
		
		// getBoolean gives false when the key is absent.
		isCelebChallenge=getIntent().getExtras().getBoolean("isCelebChallenge");
		challengedUserName=getIntent().getExtras().getString("challengedUserName");

		TextView textViewTeamName =(TextView)findViewById(R.id.textview_team_name);
		textViewTeamName.setText(Html.fromHtml("Challenge For "+"<b>"+teamName+"</b"));
		GridView gridViewChallenge = (GridView)findViewById(R.id.gridview_challenge);

		challengeMessage=(EditText)findViewById(R.id.challengeMessage);
		charCount=(TextView)findViewById(R.id.charCount);
		
		userAvatarContainer=(SNViewUserAvatarContainer)findViewById(R.id.userAvatarContainer);
		superUserAvatarContainer=(HorizontalScrollView)findViewById(R.id.superUserAvatarContainer);
		
        challengeMessage.addTextChangedListener(new TextWatcher() {
              @Override
              public void onTextChanged(CharSequence s, int start, int before, int count) {
            	  // Shows the characters left out of 200; for example, 150 typed characters show
            	  // 50. This listener only counts and does not block input itself.
            	  charCount.setText(String.valueOf(200-s.length()));
              }
              @Override
              public void beforeTextChanged(CharSequence s, int start,int count, int after) {
              }
              @Override
              public void afterTextChanged(Editable s) {
            	  
            	  int a=s.length();
            	  // At exactly 200 characters the field switches to single-line input without
            	  // suggestions and keeps the cursor at the end. Below 200 it returns to
            	  // multi-line only if it is in that capped type, so the input type is not reset
            	  // on every keystroke.
            	  if(a==200)
            	  {
            		 
            		  challengeMessage.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            		  challengeMessage.setSelection(challengeMessage.length());
            	  }
            	  else{
            		  
            		    if(challengeMessage.getInputType()==(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)){
            		    challengeMessage.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            		    }
            	  }
            	  
              }
              
            });

		// The adapter receives the current stake, bet and match so it can render the grid cells
		// against them.
		challengeAdapter = new SNChallengeAdapter(this, getChallengeItemList(),currentChallengedNutsCount,bet,match);
		
		challengeAdapter.setSnChallengeInterface(this);
		gridViewChallenge.setAdapter(challengeAdapter);

		// Code to handle challenge change 
		switch (challengePlaceingType) 
		{
			// A private challenge shows one avatar for each shared user; with no users, the whole
			// avatar strip is hidden.
			case ChallengePlaceingTypePrivate:
				
				superUserAvatarContainer.setVisibility(View.VISIBLE);
				challengeMessage.setVisibility(View.VISIBLE);
				charCount.setVisibility(View.VISIBLE);
				userAvatarContainer.setVisibility(View.VISIBLE);
				if (userList!=null && userList.size()>0)
				{
					for (BYBUser user : userList)
					{
						SNViewUserAvatar avatar=new SNViewUserAvatar(this,null);
						avatar.initializeImageControll(user);
						userAvatarContainer.addUserAvatar(avatar);

					}
				} 
				else 
				{
					superUserAvatarContainer.setVisibility(View.GONE);
				}
				break;
			case ChallengePlaceingTypePublic:
			case ChallengePlaceingTypePrivateWithoutUsers:
				superUserAvatarContainer.setVisibility(View.GONE);
				challengeMessage.setVisibility(View.VISIBLE);
				charCount.setVisibility(View.VISIBLE);
				break;
			case ChallengePlaceingTypeUpdate:
				// in case of update we will not display USER AVATARs and message box.
	           superUserAvatarContainer.setVisibility(View.GONE);
			   challengeMessage.setVisibility(View.GONE);
			   charCount.setVisibility(View.GONE);
			   break;
			default:
				break;
		}
		// Run last so the keyboard stays hidden even though the message box may be visible.
		closeKeyBoard();
	}
	
	/**
	 * Checks each default amount against matchedNuts; the Integer is unboxed for the comparison,
	 * so 50 gives true and 40 gives false.
	 */
	private boolean isChallengedNutsAreInDefaultList(int matchedNuts) 
	{
		for (Integer nutt : getChallengeItemList())
		{
			if (nutt==matchedNuts)
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * The button labelled OK is set as the negative button. It returns the team, id, tapped amount
	 * and typed comment to the caller and finishes, while Cancel only dismisses.
	 */
	public void showMessage(String message, Context activity, String title)
	{
		try 
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle(title);
			builder.setMessage(message);
			builder.setCancelable(false);

			builder.setNegativeButton("OK",
					new DialogInterface.OnClickListener() 
			{
						@Override
						public void onClick(DialogInterface dialog,int which) 
						{
							dialog.dismiss();

							Intent data = new Intent();
							data.putExtra("teamName",teamName);
							data.putExtra("teamID",teamID);
							data.putExtra("challenge_value", challengeValue);
							data.putExtra("comment", challengeMessage.getText().toString());
							setResult(RESULT_OK, data);
							finish();
						}
					});
			builder.setPositiveButton("Cancel",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							dialog.dismiss();
						}
					});

			builder.show();
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * The title argument is ignored and the title is always "Alert"; OK only dismisses, so the
	 * screen stays open for another choice.
	 */
	public void showMessageForCeleb(String message, Context activity, String title)
	{
		try 
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle("Alert");
			builder.setMessage(message);
			builder.setCancelable(false);

			builder.setPositiveButton("OK",
					new DialogInterface.OnClickListener() 
			{
						@Override
						public void onClick(DialogInterface dialog,int which) 
						{
							dialog.dismiss();
						}
					});

			builder.show();
			
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}
	
	
	
	/**
	 * Builds a fresh list on each call; the order of the six amounts is the order of the grid
	 * cells.
	 */
	private ArrayList<Integer> getChallengeItemList()
	{
		ArrayList<Integer> alNoBalls=new ArrayList<Integer>();
		alNoBalls.add(20);
		alNoBalls.add(25);
		alNoBalls.add(50);
		alNoBalls.add(100);
		alNoBalls.add(200);
		alNoBalls.add(300);
		return alNoBalls; 
	}
	
	/**
	 * Wraps a single amount in a list of one element.
	 */
	private ArrayList<Integer> getSpecificItem(Integer matchedNuts)
	{
		ArrayList<Integer> alNoBalls=new ArrayList<Integer>();
		alNoBalls.add(matchedNuts);
		return alNoBalls; 
	}

	/**
	 * Chain of guards: the tapped amount must differ from the current stake and reach
	 * selectedBallCount. It must also stay within the match restriction and be covered by the
	 * balance. Only then is the result returned or the private challenge confirmed.
	 */
	@Override
	public void onGridViewItemClicked(final Integer challengeValue) 
	{
		this.challengeValue=challengeValue;
		int currentBalls = BYBSharedUser.getInstance().getUserStatistics().getBallsAvailable();
		
		// The Integer field is unboxed against the int, so values are compared rather than
		// references; re-tapping the current stake is ignored silently.
		if (currentChallengedNutsCount != this.challengeValue)
		{    
			
			// For example, with selectedBallCount 50, tapping 25 is ignored without a message,
			// while 50 or more passes.
			if (challengeValue >= selectedBallCount || selectedBallCount == 0)
			{
				if(match!=null){
					// Amounts over the match restriction are refused (0 means no restriction, as
					// in SNChallengeAdapter and RaiseChallengeActivity).
					if(match.getRestrictionAmount()!=0 && this.challengeValue>match.getRestrictionAmount())
					{
						String message = "You can not initiate a challenge of more than "+ match.getRestrictionAmount()+" nuts?";
					    showMessageForCeleb(message,this, "Alert");
					    return;
					}
				}
				// The current stake counts toward the balance. With 30 nuts available, 25 already
				// staked and a tap on 50, the first test fails (30 < 50), but 25 + 30 = 55 ≥ 50
				// passes.
				if ((currentBalls >= challengeValue && challengeValue>0) ||
						(currentChallengedNutsCount + currentBalls >= challengeValue))
				{
					switch (challengePlaceingType)
					{
					// For example, 3 shared users and a tap on 50 ask to confirm 150 nuts; only OK
					// sends the request.
					case ChallengePlaceingTypePrivate:
	//					 Code to place private challenge  
						String message = "Would you like to place challenge of "+userList.size()*challengeValue+" Nuts?";
						
						AlertDialog.Builder builder = new AlertDialog.Builder(ChallengeActivity.this);
						builder.setTitle("Alert");
						builder.setMessage(message);
						builder.setCancelable(false);

						builder.setNegativeButton("OK",
								new DialogInterface.OnClickListener() 
						{
									@Override
									public void onClick(DialogInterface dialog,int which) 
									{
										dialog.dismiss();
										prvateChallengeOperation(challengeValue);
									}
								});
						builder.setPositiveButton("Cancel",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								});
						builder.show();
						break;
					// These types do no network call here; the caller receives the amount and
					// comment through the result intent.
					case ChallengePlaceingTypePublic:
					case ChallengePlaceingTypeUpdate:
					case ChallengePlaceingTypePrivateWithoutUsers:
//						 challenegValue is same for update and public challenge
						 Intent data = new Intent();
						 data.putExtra("teamName",teamName);
						 data.putExtra("teamID",teamID);
						 data.putExtra("challenge_value", challengeValue);
						 data.putExtra("comment", challengeMessage.getText().toString());
						 setResult(RESULT_OK, data);
						 finish();
						break;
					default:
						break;
					}
				}
				else
				{
//					 Display a message box of inseficent balance
					AlertDialog.Builder builder = new AlertDialog.Builder(ChallengeActivity.this);
					builder.setTitle("Alert");
					builder.setMessage("You don't have enough nuts to challenge the team, buy more nuts.");
					builder.setCancelable(false);

					// OK opens the BuyNuts screen with a slide animation and leaves this screen
					// open underneath.
					builder.setNegativeButton("OK",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									Intent i=new Intent(ChallengeActivity.this,
											BuyNuts.class);
									startActivity(i);
									overridePendingTransition(R.anim.slide_right_to_left,R.anim.fadeout_animation);

								}
							});
					builder.setPositiveButton("Cancel",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});

					builder.show();
				
				}
			}
		}
	}
	
	/**
	 * Without a network connection, it only shows a toast. Otherwise it shows a progress dialog
	 * and sends the amount as a string with the user list and comment. Both callbacks hide the
	 * dialog before acting.
	 */
	private void prvateChallengeOperation(int amount)
	{
		if (!Utility.isNetworkAvailable(this)) 
		{
			Utility.showNetworkToast(this);
		}
		else
		{
			SNTipAndBetsOperations operations=new SNTipAndBetsOperations(new SNConnectionOprListener()
			{
				@Override
				public void OperationSuceed(SNAPIResponse response)
				{
					messageDialog.hidePDialog();
				     // An invalid-funds response still arrives as success, so it is checked here.
				     // The user object is refreshed in both branches so the shown balance follows
				     // the server.
				     if (response.getResponseErrorCode()==SNAPIResponse.SNAPIResponseErrorCode.SNAPIResponseErrorInvalidFunds)
						{
							Utility.showMessageonInvalidFund(ChallengeActivity.this);
							// update user object on invalid fund error 
							Utility.updateUserObject(ChallengeActivity.this);
						}
					else
					{
						 // update user object on private challenge success 
						Utility.updateUserObject(ChallengeActivity.this);
						// Notifies the private-challenge screen through its static handler with
						// message 0, only when that handler is set.
						if(SNPrivateChallengeActivity.h!=null)
							SNPrivateChallengeActivity.h.sendEmptyMessage(0);
						finish();
					}
				}
				
				@Override
				public void OperationFailed(SNAPIResponse error)
				{
					messageDialog.hidePDialog();
					messageDialog.hidePDialog();
					Utility.showToastOnAPICallFelure(ChallengeActivity.this, error);
				}
			});
			// Shown before the request starts so that both callbacks always have a dialog to hide.
			messageDialog.showPDialog(this, R.string.betting, null);
			
			operations.privateChallengeWithMessage(teamID, matchID, amount+"", userList,challengeMessage.getText().toString(), new SNAPIBetResponse());
		}
	}
	
	/**
	 * Hides the keyboard from the focused view, if any, then sets the window's soft-input mode to
	 * always hidden so it does not open when the screen appears.
	 */
	private void closeKeyBoard()
	{
		View view = this.getCurrentFocus();
		if (view != null) 
		{
		  InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		  imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
}
