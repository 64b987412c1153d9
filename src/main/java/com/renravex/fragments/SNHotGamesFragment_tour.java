/*
 * Runs a scripted tour of the upcoming-games list. It fills a swipe list from bundled raw JSON
 * resources and shows one callout tip at a time, anchored to list rows, with a repeating ripple
 * animation that hints where to touch. The first pick, made by a swipe start or by addPick, loads
 * the pick data and sets tourStatus to 1. A confirmed challenge comes back through
 * onActivityResult into showCallOutOnChallenge, which loads the data for that amount and sets
 * tourStatus to 2. Once both flags are set in userActions, tapping row 1 opens the
 * match-challenges tour and finishes this screen.
 */
package com.renravex.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fortysevendeg.swipelistview.BaseSwipeListViewListener;
import com.fortysevendeg.swipelistview.SwipeListView;
import com.renravex.APIResponse.SNAPIMatchesResponse;
import com.renravex.R;
import com.renravex.activities.ChallengeActivity_tour;
import com.renravex.activities.SNBaseActivity;
import com.renravex.activities.SNFragmentsContainerActivity;
import com.renravex.activities.SNInternalFragmentContainerActivity;
import com.renravex.activities.SNMatchChallengesActivity_tour;
import com.renravex.activities.WelcomeActivity;
import com.renravex.adapters.SNBaseAdapter;
import com.renravex.adapters.SNHotGamesListAdapter_tour;
import com.renravex.callout.ActionItem;
import com.renravex.callout.QuickAction;
import com.renravex.customviews.ImprovedSwipeListView;
import com.renravex.customviews.PaperRippleLayout;
import com.renravex.modals.BYBMatch;
import com.renravex.operations.SNInvitationOperations;
import com.renravex.utility.BYBPreferences;
import com.renravex.utility.ShowMessage;
import com.renravex.utility.TransparentProgressDialog;
import com.renravex.utility.Utility;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SNHotGamesFragment_tour extends SNBaseActivity implements SNHotGamesListAdapter_tour.OnChallengeNutsListener {
	/**
	 * Intent extra key under which a BYBMatch is handed to SNMatchChallengesActivity_tour, both
	 * from a row tap and from skipOrNext.
	 */
	public static final String	EXTRA_MATCH_OBJECT					= "match_object";
	private static final String	TAG									= SNHotGamesFragment_tour.class.getSimpleName();
	/**
	 * Defines the width of swipe, used in setOffSet method of listview
	 */
	private static final int	SWIPE_WIDTH							= 150;
	/**
	 * Static, so it is shared by every instance; it is set true only in onCreate and cleared in
	 * onPause and onDestroy.
	 */
	static boolean				active								= false;
	int							challengeValue;
	ArrayList<BYBMatch>			hotGamesList;
	SNHotGamesListAdapter_tour	hotGamesListAdapter;
	SNHotGamesListAdapter_tour.HotgamesListInterface	hotGamesListInterface;
	ArrayList<String>			hotGamesListString;
	ImprovedSwipeListView		improvedSwipeListView;
	String						matchId;
	private BYBPreferences		mPreference;
	String						teamId;
	String						teamName;
	String						selectedBallCount;
	BYBMatch					match;
	private TransparentProgressDialog	loadingDialog;
	SwipeListView						swipelistview;
	/**
	 * Request code that onActivityResult matches to recognise the return from
	 * ChallengeActivity_tour.
	 */
	private static final int			REQUEST_CHALLENGE_TEAM	= 1001;
	RelativeLayout						relaHeaderProgress;
	Boolean								isSettings				= false;
	/**
	 * Tour step: 0 before a pick, 1 after a pick, 2 after the challenge callout. onOpened and
	 * showMessage read it to choose which tip to show.
	 */
	int									tourStatus				= 0;
	/**
	 * While true, closing row 1 shows the swipe hint again; a pick sets it false.
	 */
	Boolean								showMajorPopup			= true;
	/**
	 * Posts the self-repeating ripple runnable updateTimerThread1.
	 */
	private Handler						customHandler1			= new Handler();
	/**
	 * Ripple coordinates; showRippleWithMove sets them and updateTimerThread1 advances the x
	 * value.
	 */
	int									xPosition				= 200;
	int									yPosition				= 200;
	boolean								status					= true;
	Handler								popuoHandler1			= new Handler();
	/**
	 * When above zero, the ripple sweeps right in 30-pixel steps up to this x and then restarts at
	 * SWIPE_WIDTH; at zero it stays in place.
	 */
	int									maxXMovement			= 0;
	PaperRippleLayout					rippleLayout;
	Runnable		popupRunable1;
	/**
	 * The one visible callout; each new callout and each swipe start or close dismisses the
	 * previous one first.
	 */
	QuickAction	quickAction;	
	/**
	 * Counts back presses for the press-twice-to-exit rule; reset to 0 in onCreate and onResume.
	 */
	private Integer						activityFinishAttempt;
	/**
	 * Powers of two, so the values can be combined as bit flags in userActions and tested with a
	 * bitwise and.
	 */
	private enum UserActions
	{
		UserActionsNone(1), UserActionsSwipeLeftToRight(2), UserActionsCellIsOpen(4),UserActionsPickedTeam(8), UserActionsChallengedTeam(16);

		private final int	_value;

		private UserActions(int Value)
		{
			this._value = Value;
		}

		public int Value()
		{
			return this._value;
		}
	}

	/**
	 * Starts at None (1). A pick overwrites it with PickedTeam (8), dropping the None bit, and a
	 * challenge ORs in ChallengedTeam (16), giving 24. Each check uses (userActions & flag) ==
	 * flag.
	 */
	int			userActions;
	ShowMessage	messageDialog;

	/**
	 * Only obtains the shared ShowMessage instance; the listener argument is not stored, and
	 * messageDialog is set only by this constructor.
	 */
	public SNHotGamesFragment_tour(SNBaseFragment.FragmentContainerListner fragmentContainerListner)
	{
		super();
		messageDialog = ShowMessage.getInstance();
	}

	public SNHotGamesFragment_tour()
	{
		super();
	}

	/**
	 * Hides the back button when the tour was entered from the celeb area or from get-started;
	 * when entered from More, the button stays.
	 */
	private void manageBackAndFinishButtons()
	{
		if (mPreference.getAppEntryPoint().equalsIgnoreCase(BYBPreferences.TourLaunchedFrom.TourLaunchedFromMore.Value()))
		{

		}
		else if (mPreference.getAppEntryPoint().equalsIgnoreCase(BYBPreferences.TourLaunchedFrom.TourLaunchedFromCelebArea.Value()))
		{
			invisibaleBackButton();

		}
		else if (mPreference.getAppEntryPoint().equalsIgnoreCase(BYBPreferences.TourLaunchedFrom.TourLaunchedFromGetStarted.Value()))
		{
			invisibaleBackButton();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState, SNBaseActivity.ActivityActionBarType.ActivityActionBarTypeBackWithoutBallCount, "Upcoming Games");
		// Must be assigned before manageBackAndFinishButtons and before every entry-point check
		// below, because all of them read it.
		mPreference = BYBPreferences.getInstance(this);
		userActions = UserActions.UserActionsNone.Value();
		active = true;
		manageBackAndFinishButtons();
		activityFinishAttempt = 0;
		loadingDialog = new TransparentProgressDialog(SNHotGamesFragment_tour.this);
		// The layout must be set before the findViewById lookups that follow.
		setContentView(R.layout.fragment_hot_games);
		rippleLayout = (PaperRippleLayout) findViewById(R.id.rippleLayout);
		improvedSwipeListView = (ImprovedSwipeListView) findViewById(R.id.improved_swipe_list_container);
		// Both callbacks do nothing, so pull-to-refresh and load-more never change the list; its
		// data comes only from raw resources.
		improvedSwipeListView.setImprovedSwipeListViewListener(new ImprovedSwipeListView.ImprovedSwipeListViewListener()
		{

			@Override
			public void pullToRefresh()
			{

			}

			@Override
			public void loadmore()
			{

			}
		});
		improvedSwipeListView.getmOverlay().setVisibility(View.GONE);
		swipelistview = improvedSwipeListView.getListView();
		// Only left-to-right swipes are allowed at first; onOpened turns swiping off, and onClosed
		// sets the mode again.
		swipelistview.setSwipeMode(SwipeListView.SWIPE_MODE_RIGHT);
		relaHeaderProgress = (RelativeLayout) findViewById(R.id.relaHeaderProgress);
		swipelistview.setScrollContainer(false);
		swipelistview.setOnScrollListener(new AbsListView.OnScrollListener()
		{
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
			{
			}
		});
		// Row position 1 is the scripted tour row. Other rows get offsets equal to the screen
		// width, so they open with the full-width offset instead of revealing SWIPE_WIDTH.
		swipelistview.setSwipeListViewListener(new BaseSwipeListViewListener()
		{

			@Override
			public void onOpened(int position, boolean toRight)
			{
			// Swiping stays off while a row is open, until onClosed calls setSwipeMode(-1).
			swipelistview.setSwipeMode(SwipeListView.SWIPE_MODE_NONE);
				DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
				int widthScreen = displayMetrics.widthPixels;
				// For row 1 the offset is the screen width minus SWIPE_WIDTH in pixels. For
				// example, on a 1080-pixel screen where dipToPixels turns 150 into 450, the offset
				// is 630.
				if (position != 1)
				{
					swipelistview.setOffsetLeft(widthScreen - Utility.dipToPixels(SNHotGamesFragment_tour.this, 0));
					swipelistview.setOffsetRight(widthScreen - Utility.dipToPixels(SNHotGamesFragment_tour.this, 0));

				}
				else
				{
					swipelistview.setOffsetLeft(widthScreen - Utility.dipToPixels(SNHotGamesFragment_tour.this, SWIPE_WIDTH));
					swipelistview.setOffsetRight(widthScreen - Utility.dipToPixels(SNHotGamesFragment_tour.this, SWIPE_WIDTH));
					if (toRight == true)
					{
						// Walks the row's view tree by fixed child indexes (back view at 1, then
						// two nested first children) to reach the tip and challenge text views.
						// Any change to the adapter's row layout shifts these indexes and breaks
						// the casts.
						View baseView = swipelistview.getChildAt(position);
						View backView = ((ViewGroup) baseView).getChildAt(1);
						View backViewOuter = ((ViewGroup) backView).getChildAt(0);
						View backViewInner = ((ViewGroup) backViewOuter).getChildAt(0);
						View tipTextView = ((ViewGroup) backViewInner).getChildAt(0);
						View challengeTextView = ((ViewGroup) backViewInner).getChildAt(1);
						int[] xy = new int[2];
						backView.getLocationInWindow(xy);
						Rect backViewRect = new Rect(xy[0], xy[1], xy[0] + backView.getWidth(), xy[1] + backView.getHeight());
						String message;
						if (quickAction != null)
						{
							quickAction.dismiss();
						}
						// Step 0 anchors the pick tip to the tip text; step 1 anchors the
						// challenge tip to the challenge text; step 2 shows no tip on open.
						if (tourStatus == 0)
						{
						message="Now make a pick. Picking a team to" + System.getProperty("line.separator") + " win will cost you 10 Nuts and will be" + System
								.getProperty("line.separator") + " taken by house.";
							final int pickOffset = 200;
							// displayCallOutMessage reads only the message, the anchor view,
							// arrowDifference and maxMovement, so 5 and the offset here have no
							// effect. A maxMovement of 0 keeps the ripple still.
							displayCallOutMessage(message, tipTextView, 5, pickOffset, 0, 0);
						}
						else if (tourStatus == 1)
						{
							message = "Choose 'Send a Challenge' and " + System.getProperty("line.separator") + " then choose the amount you want" + System.getProperty("line.separator") + " to play with.";
							final int challengeOffset = 200;
							displayCallOutMessage(message, challengeTextView, 5, challengeOffset, 0, 0);
						}

					}
				}
			}

			@Override
			public void onClosed(int position, boolean fromRight)
			{
				// Until a pick is made, closing row 1 repeats the swipe hint, and the ripple
				// sweeps toward x 350 to show the gesture.
				if (position == 1)
				{
					if (showMajorPopup == true)
					{
						String message;
						View baseView = swipelistview.getChildAt(position);
						View frontView = ((ViewGroup) baseView).getChildAt(1);
						message = "Let's pick Detroit Pistons to win," + System.getProperty("line.separator") + " now swipe from left to right within" + System
								.getProperty("line.separator") + " any part of the match area.";
						final int xAxisMove = 350;
						displayCallOutMessage(message, baseView, 14, 250, 0, xAxisMove);
					}
				}
				// Undoes the SWIPE_MODE_NONE set in onOpened, so rows can be swiped again.
				swipelistview.setSwipeMode(-1);

				swipelistview.resetScrolling();
			}

			@Override
			public void onStartOpen(int position, int action, boolean right)
			{
				DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
				int widthScreen = displayMetrics.widthPixels;
				// Rows other than 1 open with a left offset of 0 and a full-width right offset.
				if (position != 1)
				{
					swipelistview.setOffsetLeft(0);
					swipelistview.setOffsetRight(widthScreen - Utility.dipToPixels(SNHotGamesFragment_tour.this, 0));
				}
				if (quickAction != null)
				{
					quickAction.dismiss();
				}
				// The first swipe counts as picking the team
				if (tourStatus != 1)
				{
					// Skipped once the PickedTeam bit is set, so the pick reload happens only
					// once. This is the same transition as addPick, but no callout follows it.
					if ((userActions & UserActions.UserActionsPickedTeam.Value()) == UserActions.UserActionsPickedTeam.Value())
					{

					}
					else
					{
						// Sets the adapter update type before loadHotGamesList replaces the data,
						// in the same order as addPick and showCallOutOnChallenge.
						hotGamesListAdapter.setUpdateType(SNBaseAdapter.SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypeLoadMore);
						loadHotGamesList(R.raw.sn_featured_pick);
						// Plain assignment rather than OR, so userActions becomes exactly 8.
						userActions = UserActions.UserActionsPickedTeam.Value();
						showMajorPopup = false;
						tourStatus = 1;
						final Handler handler = new Handler();
						// After 1000 ms this looks up row 1's nut view through fixed child
						// indexes, reading the rows as they are laid out at that moment.
						handler.postDelayed(new Runnable()
						{
							@Override
							public void run()
							{
								View frontBaseView = swipelistview.getChildAt(1);
								View frontView = ((ViewGroup) frontBaseView).getChildAt(2);
								View leftViewOuter = ((ViewGroup) frontView).getChildAt(0);
								View leftViewInner = ((ViewGroup) leftViewOuter).getChildAt(0);
								View frameView = ((ViewGroup) leftViewInner).getChildAt(1);
								View nutView = ((ViewGroup) frameView).getChildAt(1);
							}
						}, 1000);
					}
				}
			}

			@Override
			public void onStartClose(int position, boolean right)
			{
				if (quickAction != null)
				{
					quickAction.dismiss();
				}
			}

			@Override
			public void onClickFrontView(int position)
			{
				// count is static and starts at 1. A valid tap raises it to 2, so repeated taps
				// within the 100 ms before finish cannot launch a second activity. The delayed
				// runnable sets it back to 1 because the static value outlives this instance.
				if (position == 1 && count == 1)
				{
					// The inner if is the braceless body of the outer one, so both the PickedTeam
					// and ChallengedTeam bits must be set.
					if ((userActions & UserActions.UserActionsPickedTeam.Value()) == UserActions.UserActionsPickedTeam.Value())

						if ((userActions & UserActions.UserActionsChallengedTeam.Value()) == UserActions.UserActionsChallengedTeam.Value())
						{
							count = count + 1;
							Intent intentLaunchMatch = new Intent(SNHotGamesFragment_tour.this, SNMatchChallengesActivity_tour.class);
							// Passes the tapped row's match under EXTRA_MATCH_OBJECT.
							intentLaunchMatch.putExtra(EXTRA_MATCH_OBJECT, hotGamesListAdapter.getItem(position));
							startActivity(intentLaunchMatch);
							overridePendingTransition(R.anim.slide_right_to_left, R.anim.slide_left_to_right);
							final Handler handler = new Handler();
							handler.postDelayed(new Runnable()
							{
								@Override
								public void run()
								{
									count = 1;
									finish();
								}
							}, 100);
						}

				}
			}
		});
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		int widthScreen = displayMetrics.widthPixels;
		// Initial swipe actions are 0 on both sides; showCallOutOnChallenge later changes them to
		// 2.
		swipelistview.setSwipeActionLeft(0); // Set left action
		swipelistview.setSwipeActionRight(0); // Set right action
		// Row offsets leave SWIPE_WIDTH dp of the back view revealed, the same values onOpened
		// sets for row 1.
		swipelistview.setOffsetLeft(widthScreen - Utility.dipToPixels(SNHotGamesFragment_tour.this, SWIPE_WIDTH)); // Set left as offset
		swipelistview.setOffsetRight(widthScreen - Utility.dipToPixels(SNHotGamesFragment_tour.this, SWIPE_WIDTH)); // Set right as offset
		swipelistview.setAnimationTime(300);
		// The tour starts with the featured-games resource; later steps swap in the pick and
		// challenge resources.
		loadHotGamesList(R.raw.sn_featured);

		// Outside the celeb area, an intro dialog comes first and its OK button opens the first
		// callout. From the celeb area, the callout appears after 2000 ms with no dialog, and the
		// runnable is kept so onDestroy can cancel it.
		if (!mPreference.getAppEntryPoint().contentEquals(BYBPreferences.TourLaunchedFrom.TourLaunchedFromCelebArea.Value()))
		{
			showMessage("Please take 30 seconds to learn how to play the Renravex.", SNHotGamesFragment_tour.this, "Tour");
		}
		else
		{

			popupRunable1 = new Runnable() {
				@Override
				public void run() {
					showFirstPopup();
				}
			};
			popuoHandler1.postDelayed(popupRunable1, 2000);
			invisibaleBackButton();

		}
	}

	/**
	 * Shared by all instances; it guards the row-1 tap in onClickFrontView against launching
	 * twice.
	 */
	private static int	count	= 1;

	/**
	 * Reads the whole raw resource line by line into one string, dropping line breaks, which JSON
	 * tolerates. It parses the string into a JSONObject and converts that to matches through
	 * SNAPIMatchesResponse. On IOException, whatever was read so far is still parsed; on
	 * JSONException, jsonObject stays null and is passed on as it is.
	 */
	private void loadHotGamesList(int id)
	{

		// Shown and hidden synchronously on the calling thread, around the read and the adapter
		// update.
		loadingDialog.show();
		int resourceId = id;
		InputStream is = getResources().openRawResource(resourceId);
		BufferedReader br = new BufferedReader(new InputStreamReader(is));
		String readLine = null;
		String jsonString = "";

		try
		{
			while ((readLine = br.readLine()) != null)
			{
				jsonString += readLine;

			}
			is.close();
			br.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		SNAPIMatchesResponse apiResponse = new SNAPIMatchesResponse();
		JSONObject jsonObject = null;
		try
		{
			jsonObject = new JSONObject(jsonString);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		hotGamesList = apiResponse.initWithDictionary(jsonObject).getMatchs();
		// The adapter is created and attached only on the first call; later calls only replace its
		// data.
		if (hotGamesListAdapter == null)
		{
			hotGamesListAdapter = new SNHotGamesListAdapter_tour(SNHotGamesFragment_tour.this);
			hotGamesListAdapter.setOnchallengeListener(this);
			swipelistview.setAdapter(hotGamesListAdapter);

		}
		// An empty list shows the header and a toast. A null list skips this branch and is handed
		// to updateDataSource unchanged.
		if (hotGamesList != null && hotGamesList.isEmpty())
		{
			relaHeaderProgress.setVisibility(View.VISIBLE);
			Toast.makeText(SNHotGamesFragment_tour.this, "No Upcoming Games Found.", Toast.LENGTH_SHORT).show();
		}
		hotGamesListAdapter.updateDataSource(hotGamesList);
		// Closes any opened row, so no row stays open over the replaced data.
		swipelistview.closeOpenedItems();
		loadingDialog.hide();

	}

	/**
	 * Ignored until a team is picked. It stores the team and match in fields, and sets
	 * selectedBallCount only when the unmatched ball count is present and not "0". It then starts
	 * ChallengeActivity_tour for a result.
	 */
	@Override
	public void onChallengedClicked(String teamName, String teamId, String matchId, BYBMatch match)
	{
		// A challenge is allowed only after a team has been picked
		if ((userActions & UserActions.UserActionsPickedTeam.Value()) == UserActions.UserActionsPickedTeam.Value())
		{
			Intent intentChallenge = new Intent(SNHotGamesFragment_tour.this, ChallengeActivity_tour.class);

			intentChallenge.putExtra("teamName", teamName);

			intentChallenge.putExtra("match", match);
			this.teamName = teamName;
			this.teamId = teamId;
			this.matchId = matchId;
			this.match = match;
			if (match.getmMatchMetaData() != null && match.getmMatchMetaData().getmMyBallsUnmatched() != null && !match.getmMatchMetaData().getmMyBallsUnmatched().equalsIgnoreCase("0"))
			{
				selectedBallCount = match.getmMatchMetaData().getmMyBallsUnmatched();
			}
			// The result arrives in onActivityResult under REQUEST_CHALLENGE_TEAM.
			startActivityForResult(intentChallenge, REQUEST_CHALLENGE_TEAM);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{

		super.onActivityResult(requestCode, resultCode, data);
		// Continues only on RESULT_OK with data. A missing challenge_value defaults to 0, which
		// matches no case in showCallOutOnChallenge.
		if (requestCode == REQUEST_CHALLENGE_TEAM && resultCode == Activity.RESULT_OK && data != null)
		{
			Toast.makeText(SNHotGamesFragment_tour.this, data.getIntExtra("challenge_value", 0) + " " + data.getStringExtra("teamName"), Toast.LENGTH_SHORT).show();

			int nutsValue = data.getIntExtra("challenge_value", 0);
			showCallOutOnChallenge(nutsValue);
		}
	}

	/**
	 * The tour performs no reload, bet, share or user-detail operations, so these callbacks have
	 * empty bodies.
	 */
	@Override
	public void reloadHotFames()
	{

	}

	public void addBet(String amount, String initiatorUserId, String teamId, String matchId)
	{
	}

	public void updateBet(String betId, String amount)
	{
	}

	public void deleteBet(String betId)
	{
	}

	@Override
	public void shareChallenge(SNInvitationOperations.SNShareMessageType shareMessageType, String id)
	{
	}

	public void getUserDetail(String userID, String ballCount)
	{
	}

	/**
	 * At tourStatus 1, a callout on row 1 replaces the dialog. Otherwise it shows a non-cancelable
	 * dialog: OK opens the first callout, and Back routes by entry point. The celeb area reopens
	 * the container with CLEAR_TOP, get-started and More just finish, and any other entry goes to
	 * the welcome screen.
	 */
	public void showMessage(String message, Context context, String title)
	{
			// onCreate calls this while tourStatus is still 0, so the dialog branch runs there.
			if (tourStatus == 1)
			{
				View v = swipelistview.getChildAt(1);

				message = "Let's pick Detroit Pistons to win," + System.getProperty("line.separator") + " now swipe from left to right within" + System.getProperty("line.separator") + " any part of the match area.";
				final int xAxisMove = 350;
				displayCallOutMessage(message, v, 14, 250, 0, xAxisMove);

			}
			
			else
		try
		{
			// This try block is the body of the braceless else above, so it runs only when
			// tourStatus is not 1.
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(title);
			builder.setMessage(message);
			builder.setCancelable(false);
			builder.setNegativeButton("OK", new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{

					showFirstPopup();
				}
			});
			builder.setPositiveButton("Back", new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					if (mPreference.getAppEntryPoint().contentEquals(BYBPreferences.TourLaunchedFrom.TourLaunchedFromCelebArea.Value()))
					{
						Intent i = new Intent(SNHotGamesFragment_tour.this, SNFragmentsContainerActivity.class);
						i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(i);
						finish();
					}
					else if (mPreference.getAppEntryPoint().contentEquals(BYBPreferences.TourLaunchedFrom.TourLaunchedFromGetStarted.Value()) || mPreference.getAppEntryPoint()
							.contentEquals(BYBPreferences.TourLaunchedFrom.TourLaunchedFromMore.Value()))
					{
						overridePendingTransition(R.anim.slide_right_to_left, R.anim.fadeout_animation);
						finish();
					}
					else
					{
						launchWelcomeActivity();
					}

				}
			});
			AlertDialog dialog = builder.show();
			// The message view exists only after builder.show() has created the dialog, which is
			// why centring happens afterwards.
			TextView messageText = (TextView) dialog.findViewById(android.R.id.message);
			messageText.setGravity(Gravity.CENTER);
			dialog.show();
		}
		catch (Resources.NotFoundException notFoundException)
		{
			notFoundException.printStackTrace();
		}

	}

	/**
	 * Keeps a single callout: it dismisses the previous one, shows a sticky item anchored to v
	 * with arrowDifference, and then starts the ripple on v. positioni and size are not read.
	 */
	public void displayCallOutMessage(String Message, View v, int positioni, int size, int arrowDifference, int maxMovement)
	{
		if (quickAction != null)
		{
			quickAction.dismiss();
		}
		ActionItem nextItem = new ActionItem(-1, Message, null);
		nextItem.setSticky(true);
		quickAction = new QuickAction(SNHotGamesFragment_tour.this, 0);
		quickAction.addActionItem(nextItem);
		quickAction.show(v, arrowDifference);
		quickAction.setAnimStyle(4);
		showRippleWithMove(v, maxMovement);
	}

	/**
	 * Handles only the first pick, by swipe or team-icon tap; later calls do nothing. It reloads
	 * the pick data, sets userActions to 8 and tourStatus to 1, then shows the nut-total callout
	 * after 1000 ms.
	 */
	@Override
	public void addPick(String amount, String betTeamId, String initiatorUserId, String matchID, Boolean isTeamIconClickedToPick)
	{
		if ((userActions & UserActions.UserActionsPickedTeam.Value()) == UserActions.UserActionsPickedTeam.Value())
		{
		}
		else
		{
			hotGamesListAdapter.setUpdateType(SNBaseAdapter.SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypeLoadMore);
			loadHotGamesList(R.raw.sn_featured_pick);
			userActions = UserActions.UserActionsPickedTeam.Value();
			showMajorPopup = false;
			tourStatus = 1;
			final Handler handler = new Handler();
			handler.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					String message;
					// Walks row 1's front view by fixed child indexes (2, 0, 0, 1, 1) down to the
					// nut view; this depends on the adapter's row layout.
					View frontBaseView = swipelistview.getChildAt(1);
					View frontView = ((ViewGroup) frontBaseView).getChildAt(2);
					View leftViewOuter = ((ViewGroup) frontView).getChildAt(0);
					View leftViewInner = ((ViewGroup) leftViewOuter).getChildAt(0);
					View frameView = ((ViewGroup) leftViewInner).getChildAt(1);
					View nutView = ((ViewGroup) frameView).getChildAt(1);
					// After a team-icon tap, the tip also asks the user to swipe, since the
					// challenge button is only on the swiped-open side.
					if (isTeamIconClickedToPick)
					{
						message = "This shows you the total amount of" + System.getProperty("line.separator") + " Nuts you are playing. Now swipe and tap on" + System.getProperty("line.separator") + "\"Send Public Challenge\".";
					}
					else
					{message = "This shows you the total amount of" + System.getProperty("line.separator") + " Nuts you are playing. Now tap on" + System.getProperty("line.separator") + "\"Send Public Challenge\".";
					}

					final int challengeTextDisplayHeight = 350;
					// The ripple sweeps toward x 350 over the nut view's row.
					displayCallOutMessage(message, nutView, 8, 10, 0, challengeTextDisplayHeight);
				}
			}, 1000);
		}
	}

	// Reloads the list with the featured pick matching the chosen challenge amount
	public void showCallOutOnChallenge(int nutsValue)
	{

		int loadNewFeaturedPick = 0;
		// Maps a challenge amount to its prepared data; for example, 50 loads
		// sn_featured_pick_challenge_50. Any amount other than the eight listed leaves 0, which is
		// still passed to loadHotGamesList.
		switch (nutsValue)
		{
			case 20:
				loadNewFeaturedPick = R.raw.sn_featured_pick_challenge_20;
				break;

			case 25:
				loadNewFeaturedPick = R.raw.sn_featured_pick_challenge_25;
				break;

			case 50:
				loadNewFeaturedPick = R.raw.sn_featured_pick_challenge_50;
				break;

			case 100:
				loadNewFeaturedPick = R.raw.sn_featured_pick_challenge_100;
				break;

			case 150:
				loadNewFeaturedPick = R.raw.sn_featured_pick_challenge_150;
				break;

			case 200:
				loadNewFeaturedPick = R.raw.sn_featured_pick_challenge_200;
				break;
			case 250:
				loadNewFeaturedPick = R.raw.sn_featured_pick_challenge_250;
				break;
			case 300:
				loadNewFeaturedPick = R.raw.sn_featured_pick_challenge_300;
				break;

			default:
				break;
		}
		// The OR keeps PickedTeam, giving 24, which is what lets a tap on row 1 in
		// onClickFrontView open the match challenges.
		userActions |= UserActions.UserActionsChallengedTeam.Value();
		// Changes both swipe actions from the initial 0 to 2 for the remaining steps.
		swipelistview.setSwipeActionLeft(2); // Set left swipe action
		swipelistview.setSwipeActionRight(2); // Set right swipe action
		hotGamesListAdapter.setUpdateType(SNBaseAdapter.SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypeLoadMore);
		loadHotGamesList(loadNewFeaturedPick);
		final Handler handler = new Handler();
		// After 1000 ms, the callout is anchored to row 1 with a maxMovement of 0, so the ripple
		// stays centred on the row. tourStatus 2 then stops onOpened from showing further tips.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				String message;
				View frontBaseView = swipelistview.getChildAt(1);
				message = "Great! Your friends will be notified" + System.getProperty("line.separator") + "of your challenge, if one of your" + System.getProperty("line.separator") + "friends doesn't accept your" + System.getProperty("line.separator") + "challenge it goes out to Other and Sport" + System.getProperty("line.separator") + "Nuts." + System.getProperty("line.separator") + System.getProperty("line.separator") + "Tap on the match to view all the" + System.getProperty("line.separator") + "challenges made by your friends or" + System.getProperty("line.separator") + "celebrities on this match.";
				displayCallOutMessage(message, frontBaseView, 1, 0, 0, 0);
				tourStatus = 2;
				showMajorPopup = false;
			}
		}, 1000);

	}
	/**
	 * Finishes first, then opens the welcome screen with CLEAR_TOP and SINGLE_TOP, so an existing
	 * instance already in the stack is reused.
	 */
	public void launchWelcomeActivity()
	{
		finish();
		Intent i = new Intent(this, WelcomeActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(i);
		overridePendingTransition(R.anim.slide_right_to_left, R.anim.fadeout_animation);
	}
	/**
	 * Opens the internal container without finishing this screen.
	 */
	public void launchInternalFragmentContainer()
	{
		Intent intent = new Intent(this, SNInternalFragmentContainerActivity.class);
		startActivity(intent, null);
		overridePendingTransition(R.anim.slide_right_to_left, R.anim.fadeout_animation);
	}

	/**
	 * Uses contains here, while other entry-point checks use contentEquals or equalsIgnoreCase.
	 * From the celeb area it reopens the container with CLEAR_TOP; in every case it finishes.
	 */
	@Override
	public void backClick()
	{
		if (mPreference.getAppEntryPoint().contains(BYBPreferences.TourLaunchedFrom.TourLaunchedFromCelebArea.Value()))
		{
			Intent i = new Intent(this, SNFragmentsContainerActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
		}
		finish();
		overridePendingTransition(R.anim.slide_half_left_to_right, R.anim.slide_left_to_right);
	}

	/**
	 * Opens the match-challenges tour for the first list item without finishing this screen.
	 */
	@Override
	public void skipOrNext()
	{
		Intent intentLaunchMatch = new Intent(SNHotGamesFragment_tour.this, SNMatchChallengesActivity_tour.class);
		intentLaunchMatch.putExtra(EXTRA_MATCH_OBJECT, hotGamesListAdapter.getItem(0));
		startActivity(intentLaunchMatch);
		overridePendingTransition(R.anim.slide_right_to_left, R.anim.fadeout_animation);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		activityFinishAttempt = 0;
	}

	/**
	 * From the celeb area, the first press shows a toast and the second moves the task to the back
	 * instead of finishing; onResume resets the count. Every other entry point goes straight to
	 * backClick.
	 */
	@Override
	public void onBackPressed()
	{
		if (mPreference.getAppEntryPoint().contentEquals(BYBPreferences.TourLaunchedFrom.TourLaunchedFromCelebArea.Value()))
		{
			if (activityFinishAttempt == 1)
			{
				activityFinishAttempt = 0;
				moveTaskToBack(true);
			}
			else
			{
				activityFinishAttempt += 1;
				Toast.makeText(this, "Press again to exit...", Toast.LENGTH_SHORT).show();
			}
		}
		else
			backClick();
	}

	/**
	 * Anchors the swipe hint to the row at child index 1, so that row must already be laid out
	 * when this runs.
	 */
	public void showFirstPopup()
{
	View v = swipelistview.getChildAt(1);
	String message;
	int[] xy = new int[2];
	v.getLocationInWindow(xy);
	message = "Let's pick Detroit Pistons to win," + System.getProperty("line.separator") + " now swipe from left to right within" + System.getProperty("line.separator") + " any part of the match area or tap on team icon.";
	final int xAxisMove = 350;
	displayCallOutMessage(message, v, 14, 250, 0, xAxisMove);
}
	/**
	 * Dismisses the callout and cancels the pending first popup and the ripple loop, which
	 * otherwise keeps reposting itself every 700 ms.
	 */
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if (quickAction != null)
		{
			quickAction.dismiss();
		}
		active = false;
		popuoHandler1.removeCallbacks(popupRunable1);
		customHandler1.removeCallbacks(updateTimerThread1);

	}

	@Override
	public void onPause()
	{
		super.onPause();
		active= false;
	}

	/**
	 * Applies the ripple and reposts itself every 700 ms until removed. With a start of 150 and a
	 * maxXMovement of 350, x runs 180, 210, and so on up to 360; since 360 is above 350, the next
	 * tick returns it to 150.
	 */
	private Runnable updateTimerThread1 = new Runnable()
	{
		public void run()
		{
			if (maxXMovement > 0)
			{
				if (xPosition <= maxXMovement)
				{
					xPosition += 30;
				}
				else
				{
					xPosition = SWIPE_WIDTH;
				}
			}
			rippleLayout.applyMotion(status, xPosition, yPosition);
			customHandler1.postDelayed(this, 700);
		}
	};

	/**
	 * With a sweep, x starts at SWIPE_WIDTH pixels whatever the view's position, and y is the
	 * view's top on screen. Without one, x is the view's left edge plus half its width; for
	 * example, a left edge of 40 and a width of 1000 give 540. Pending ticks are removed first so
	 * only one loop runs, and the first tick comes after 1000 ms.
	 */
	public void showRippleWithMove(View v, int maxXmove)
	{
		maxXMovement = maxXmove;
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		xPosition = location[0];
		yPosition = location[1];
		if (maxXmove > 0)
		{
			xPosition = SWIPE_WIDTH;
		}
		else
			xPosition += v.getWidth() / 2;

		customHandler1.removeCallbacks(updateTimerThread1);
		customHandler1.postDelayed(updateTimerThread1, 1000);
	}

}
