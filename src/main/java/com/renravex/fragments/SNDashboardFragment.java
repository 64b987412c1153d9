package com.renravex.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renravex.APIResponse.SNAPIDashboardResponse;
import com.renravex.APIResponse.SNAPIResponse;
import com.renravex.R;
import com.renravex.SNOnActivityResultInterface;
import com.renravex.activities.SNActivity;
import com.renravex.activities.SNActivityCompPreview;
import com.renravex.activities.SNActivityLiveAndResult;
import com.renravex.activities.SNChallengesActivity;
import com.renravex.activities.SNInternalFragmentContainerActivity;
import com.renravex.activities.SNInviteFriendsOptionActivity;
import com.renravex.activities.SNOtherProfileActivity;
import com.renravex.activities.TCActivity;
import com.renravex.adapters.SNDashBoardCompViewPagerAdapter;
import com.renravex.adapters.SNDashBoardMarketingMessageViewPagerAdapter;
import com.renravex.customviews.SNViewPager;
import com.renravex.customviews.customControll.SNDashboardWinLossStatusControl;
import com.renravex.customviews.customControll.SNViewProfileControll;
import com.renravex.enums.SNChallengeDataSourceType;
import com.renravex.modals.BYBSharedUser;
import com.renravex.modals.SNDashboard;
import com.renravex.modals.SNPrizePool;
import com.renravex.operations.SNOperations;
import com.renravex.utility.BYBPreferences;
import com.renravex.utility.Constants;
import com.renravex.utility.Utility;
import com.renravex.volleyHelper.SNConnectionOprListener;
import com.viewpagerindicator.CirclePageIndicator;

@SuppressLint("ValidFragment")
public class SNDashboardFragment extends SNBaseFragment implements SNOnActivityResultInterface, SNDashBoardCompViewPagerAdapter.CompPagerAdapterController, SNDashBoardMarketingMessageViewPagerAdapter.MarketingAdapterController {
	
	TextView messagesUnread;
	TextView followersUnread;
	TextView suggestedUnred;
	SNDashboardWinLossStatusControl wlStatus;
	SNDashboardWinLossStatusControl nutsSent;
	SNDashboardWinLossStatusControl nutsAccepted;
	CirclePageIndicator mIndicator;
	CirclePageIndicator compPagerIndicator;
	SNViewPager compList;
	SNViewPager marketingMessageList;
	SNDashBoardMarketingMessageViewPagerAdapter marketingMessageAdapter;
	LinearLayout wlStatusContainer;
	LinearLayout nutsSentContainer;
	LinearLayout nutsAcceptedContainer;
	RelativeLayout messagesUnreadContainer;
	RelativeLayout followersUnreadContainer;
	RelativeLayout suggestedUnredContainer;
	Button viewComp;
	private BYBPreferences mPreference;
	
	SNDashBoardCompViewPagerAdapter compViewPagerAdapter;

	public SNDashboardFragment() {
		super();
	}
	
	public SNDashboardFragment(FragmentContainerListner controller) {
		super(controller);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.fragment_dashboard, container, false);
		suggestedUnred = (TextView) view.findViewById(R.id.suggestedUnred);
		messagesUnread = (TextView) view.findViewById(R.id.messagesUnread);
		followersUnread = (TextView) view.findViewById(R.id.followersUnread);
		followersUnreadContainer = (RelativeLayout) view.findViewById(R.id.followersUnreadContainer);
		messagesUnreadContainer = (RelativeLayout) view.findViewById(R.id.messagesUnreadContainer);
		suggestedUnredContainer = (RelativeLayout) view.findViewById(R.id.suggestedUnredContainer);
		wlStatus = (SNDashboardWinLossStatusControl) view.findViewById(R.id.wlStatus);
		nutsSent = (SNDashboardWinLossStatusControl) view.findViewById(R.id.nutsSent);
		nutsAccepted = (SNDashboardWinLossStatusControl) view.findViewById(R.id.nutsAccepted);
		compList = (SNViewPager) view.findViewById(R.id.compList);
		marketingMessageList = (SNViewPager) view.findViewById(R.id.marketingMessageList);
		mIndicator = (CirclePageIndicator)view.findViewById(R.id.indicator);
		compPagerIndicator = (CirclePageIndicator) view.findViewById(R.id.compPagerIndicator);
		viewComp = (Button) view.findViewById(R.id.viewComp);
		wlStatusContainer = (LinearLayout)view.findViewById(R.id.wlStatusContainer);
		nutsSentContainer = (LinearLayout)view.findViewById(R.id.nutsSentContainer);
		nutsAcceptedContainer = (LinearLayout)view.findViewById(R.id.nutsAcceptedContainer);
		
		// The three status boxes each take half the screen width
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int width = displaymetrics.widthPixels/2 - 20;
		
		ViewGroup.LayoutParams params = wlStatusContainer.getLayoutParams();
		params.height = ViewGroup.LayoutParams.MATCH_PARENT;
		params.width = width;
		wlStatusContainer.setLayoutParams(params);
		nutsAcceptedContainer.setLayoutParams(params);
		nutsSentContainer.setLayoutParams(params);
		
		followersUnreadContainer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				v.setClickable(false);
				Intent othersProfileIntent = new Intent(getActivityRef(),SNOtherProfileActivity.class);
				othersProfileIntent.putExtra("user_id", BYBSharedUser.getInstance().getID());
				othersProfileIntent.putExtra("selectedTab", SNViewProfileControll.SelectedTabType.FollowersTab.Value());
				getActivityRef().overridePendingTransition(R.anim.slide_right_to_left, R.anim.fadeout_animation);
				fragmentContainerListner.launchActivity(othersProfileIntent, 1001, SNDashboardFragment.this);
				v.setClickable(true);
			}
		});
		
		messagesUnreadContainer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent actIntent = new Intent(getActivityRef(), SNActivity.class);
				getActivityRef().overridePendingTransition(R.anim.slide_right_to_left, R.anim.fadeout_animation);
				fragmentContainerListner.launchActivity(actIntent, 1001, SNDashboardFragment.this);
			}
		});
		
		suggestedUnredContainer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent privateC = new Intent(getActivityRef(), SNChallengesActivity.class);
				privateC.putExtra("challengeId", "0");
				privateC.putExtra("tabID", SNChallengeDataSourceType.SNChallengeDataSourceTypePrivate.Value());
				getActivityRef().overridePendingTransition(R.anim.slide_right_to_left, R.anim.fadeout_animation);
				fragmentContainerListner.launchActivity(privateC, 1001, SNDashboardFragment.this);
			}
		});
        
        viewComp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent comp = new Intent(getActivityRef(), SNChallengesActivity.class);
				comp.putExtra("challengeId", "0");
				comp.putExtra("tabID", SNChallengeDataSourceType.SNChallengeDataSourceTypeCompleted.Value());
				getActivityRef().overridePendingTransition(R.anim.slide_right_to_left, R.anim.fadeout_animation);
				fragmentContainerListner.launchActivity(comp, 1001, SNDashboardFragment.this);
			}
		});
		
		wlStatus.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent comp = new Intent(getActivityRef(), SNActivityLiveAndResult.class);
				getActivityRef().overridePendingTransition(R.anim.slide_right_to_left, R.anim.fadeout_animation);
				fragmentContainerListner.launchActivity(comp, 1001, SNDashboardFragment.this);
			}
		});
		
		nutsSent.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent comp = new Intent(getActivity(), SNChallengesActivity.class);
				comp.putExtra("challengeId", "0");
				comp.putExtra("tabID", SNChallengeDataSourceType.SNChallengeDataSourceTypeWaiting.Value());
				getActivity().overridePendingTransition(R.anim.slide_right_to_left, R.anim.fadeout_animation);
				fragmentContainerListner.launchActivity(comp, 1001, SNDashboardFragment.this);
			}
		});
		
		nutsAccepted.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent comp = new Intent(getActivity(), SNChallengesActivity.class);
				comp.putExtra("challengeId", "0");
				comp.putExtra("tabID", SNChallengeDataSourceType.SNChallengeDataSourceTypeAccepted.Value());
				getActivity().overridePendingTransition(R.anim.slide_right_to_left, R.anim.fadeout_animation);
				fragmentContainerListner.launchActivity(comp, 1001, SNDashboardFragment.this);
			}
		});
		
	    mPreference = BYBPreferences.getInstance(getActivityRef());
	    
		if (mPreference.getAppEntryPoint().equalsIgnoreCase(BYBPreferences.TourLaunchedFrom.TourLaunchedFromCelebArea.Value()) || mPreference.isImplicitLogin()) {
		
		} else {
			
			launchInternalFragmentContainer();	
		}
				
		return view;
	}
	
	@Override
	public void onResume() {
		
		super.onResume();
		
		if (!Utility.isNetworkAvailable(getActivityRef())) {
            Utility.showNetworkToast(getActivityRef());
        } else {
        	
        	getDashBoardData();
        }
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		
		if (!Utility.isNetworkAvailable(getActivityRef())) {
            Utility.showNetworkToast(getActivityRef());
        } else {

        	super.onHiddenChanged(hidden);
        	if (!hidden) {
        		getDashBoardData();
        	}
        }
		
	}

	@Override
	public void onActivityResultFromFragment(int requestCode, int resultCode,
			Intent data) {
		
	}

	@Override
	public void onActivityResultFromFragment(int requestCode, int resultCode) {
		
	}

	private void getDashBoardData() {
		
		if (!Utility.isNetworkAvailable(getActivityRef())) {
            Utility.showNetworkToast(getActivityRef());
        } else {
        	
        	SNOperations ops = new SNOperations(new SNConnectionOprListener() {
    			
    			@Override
    			public void OperationSuceed(SNAPIResponse response) {
    				
    				SNAPIDashboardResponse oprResp = (SNAPIDashboardResponse) response;
    				SNDashboard dashB = oprResp.getDashboard();
    				
    				if (dashB.getMessagesUnread() != null && dashB.getMessagesUnread() != 0) {
    					
    					messagesUnread.setVisibility(View.VISIBLE);
        				messagesUnread.setText(dashB.getMessagesUnread() + "");
					} else {
						
						messagesUnread.setVisibility(View.INVISIBLE);
					}
    				
    				if (dashB.getFollowersUnread() != null && dashB.getFollowersUnread() != 0) {
    					
    					followersUnread.setVisibility(View.VISIBLE);
    					followersUnread.setText(dashB.getFollowersUnread() + "");
					} else {
						
						followersUnread.setVisibility(View.INVISIBLE);
					}
    				
    				if (dashB.getPrivateChallengesUnread() != null && dashB.getPrivateChallengesUnread() != 0) {
    					
    					suggestedUnred.setVisibility(View.VISIBLE);
    					suggestedUnred.setText(dashB.getPrivateChallengesUnread() + "");
					} else {
						
						suggestedUnred.setVisibility(View.INVISIBLE);
					}

    				
    				if (dashB.getPointsUnread() != null) {
    					
    					wlStatus.configureControl(dashB.getPointsUnread().intValue());
    				} else {
    					
    					wlStatus.configureControl(0);
    				}
    				
    				if (dashB.getPointsWaitingForAcceptance() != null) {
    					
    					nutsSent.configureControl(dashB.getPointsWaitingForAcceptance().intValue(), "Nuts Sents");
    				} else {
    					
    					nutsSent.configureControl(0, "Nuts Sents");
    				}
    				
    				if (dashB.getPointsWaitingForResult() != null) {
    					
    					nutsAccepted.configureControl(dashB.getPointsWaitingForResult().intValue(), "Nuts Accepted");
    				} else {
    					
    					nutsAccepted.configureControl(0, "Nuts Accepted");
    				}
    				
    				compViewPagerAdapter = new SNDashBoardCompViewPagerAdapter(dashB.getComps(), getActivityRef(), SNDashboardFragment.this);
    				compList.setAdapter(compViewPagerAdapter);
    				
    				
    				if (dashB.getComps() != null && dashB.getComps().size() > 1) {
    					
    					compPagerIndicator.setViewPager(compList);
    				}
    				
    				marketingMessageAdapter = new SNDashBoardMarketingMessageViewPagerAdapter(dashB.getMarketingMessages(), getActivityRef(),SNDashboardFragment.this);
    				marketingMessageList.setAdapter(marketingMessageAdapter);
    				
    				if (dashB.getMarketingMessages()!= null && dashB.getMarketingMessages().size() > 1) {
    					
    					mIndicator.setViewPager(marketingMessageList);
    				}
    			}
    			
    			@Override
    			public void OperationFailed(SNAPIResponse error) {
    				
    				
    			}
    		});
        	
        	ops.getDashBoardData(new SNAPIDashboardResponse());
        }
	}
	
	@Override
	public void viewPagerItemClicked(SNPrizePool prize) {
		
		Intent compPreview = new Intent(getActivityRef(), SNActivityCompPreview.class);
		compPreview.putExtra("prizePool", prize);
		getActivityRef().overridePendingTransition(R.anim.slide_right_to_left, R.anim.fadeout_animation);
		fragmentContainerListner.launchActivity(compPreview, null);
	}
	
	private void launchInternalFragmentContainer() {
		
		if (!Utility.isNetworkAvailable(getActivityRef())) {
            Utility.showNetworkToast(getActivityRef());
        } else {
        	
        	if (getActivityRef() != null && fragmentContainerListner != null) {
        		
        		Intent friendLandingActivity = new Intent(getActivityRef(), SNInternalFragmentContainerActivity.class);
                fragmentContainerListner.launchActivity(friendLandingActivity, null);
			} else {
				
				Log.i("ActivityStatus", "getActivity is null");
			}
        }
	}

	
	@Override
	public void marketingMessageClicked(String screen) {
		
		Utility.ViewType typeOfScreen = Utility.getViewType(screen);
		
		Intent ch = new Intent(getActivityRef(), SNChallengesActivity.class);
		
		
		switch (typeOfScreen) {
		
		case ScreenTypeInviteFriends:
			Intent inviteFriendOption = new Intent(getActivityRef(), SNInviteFriendsOptionActivity.class);
			getActivityRef().overridePendingTransition(R.anim.slide_right_to_left, R.anim.fadeout_animation);
			fragmentContainerListner.launchActivity(inviteFriendOption, 1001, this);
			break;
		case ScreenTypeChallengesSuggested:
		case ScreenTypeCS:
			Intent challenges = new Intent(getActivityRef(), SNChallengesActivity.class);
			challenges.putExtra("challengeId", "0");
			challenges.putExtra("tabID", SNChallengeDataSourceType.SNChallengeDataSourceTypeSuggested.Value());
			getActivityRef().overridePendingTransition(R.anim.slide_right_to_left, R.anim.fadeout_animation);
			fragmentContainerListner.launchActivity(challenges, 1001, this);
			break;
		case ScreenTypeChallengesOpen:
			Intent open = new Intent(getActivityRef(), SNChallengesActivity.class);
			open.putExtra("challengeId", "0");
			open.putExtra("tabID", SNChallengeDataSourceType.SNChallengeDataSourceTypeOpen.Value());
			getActivityRef().overridePendingTransition(R.anim.slide_right_to_left, R.anim.fadeout_animation);
			fragmentContainerListner.launchActivity(open, 1001, this);
			break;
		case ScreenTypeChallengesCelebrity:
			ch.putExtra("challengeId", "0");
			ch.putExtra("tabID", SNChallengeDataSourceType.SNChallengeDataSourceTypeCelebrity.Value());
			getActivityRef().overridePendingTransition(R.anim.slide_right_to_left, R.anim.fadeout_animation);
			fragmentContainerListner.launchActivity(ch, 1001, this);
			break;
		case ScreenTypeChallengesSent:
			Intent sent = new Intent(getActivityRef(), SNChallengesActivity.class);
			sent.putExtra("challengeId", "0");
			sent.putExtra("tabID", SNChallengeDataSourceType.SNChallengeDataSourceTypeWaiting.Value());
			getActivityRef().overridePendingTransition(R.anim.slide_right_to_left, R.anim.fadeout_animation);
			fragmentContainerListner.launchActivity(sent, 1001, this);
			break;
		case ScreenTypeChallengesAccepted:
			Intent accepted = new Intent(getActivityRef(), SNChallengesActivity.class);
			accepted.putExtra("challengeId", "0");
			accepted.putExtra("tabID", SNChallengeDataSourceType.SNChallengeDataSourceTypeAccepted.Value());
			getActivityRef().overridePendingTransition(R.anim.slide_right_to_left, R.anim.fadeout_animation);
			fragmentContainerListner.launchActivity(accepted, 1001, this);
			break;
		case ScreenTypeChallengesResults:
		case ScreenTypeCR:
			Intent Results = new Intent(getActivityRef(), SNChallengesActivity.class);
			Results.putExtra("challengeId", "0");
			Results.putExtra("tabID", SNChallengeDataSourceType.SNChallengeDataSourceTypeCompleted.Value());
			getActivityRef().overridePendingTransition(R.anim.slide_right_to_left, R.anim.fadeout_animation);
			fragmentContainerListner.launchActivity(Results, 1001, this);
			break;
		case ScreenTypeMoreFAQ:
			Intent tc = new Intent(getActivityRef(), TCActivity.class);
			tc.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			tc.putExtra(Constants.KEY_LOAD, 1);
			fragmentContainerListner.launchActivity(tc, null);
			break;
		default:
			break;
		}
	}

}
