/*
 * Builds a two-group list of the phone's contacts, split by whether each contact's email belongs
 * to a RenraVex account. onCreate shows a progress dialog and starts getDeviceContacts, which
 * reads the contacts as BYBUser objects off the main thread. If any come back,
 * GetBYBUserStatusFormServer sends their emails to the server, and the success callback hands the
 * matched users to getUserNotOnSN, which trims both lists and installs the ExpAdapter. Taps inside
 * rows return through the adapter interface as followUser(Integer) and profileVisit, and follow or
 * unfollow results come back through followUnfollowService, which updates the user's metadata and
 * follower count.
 */
package com.renravex.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renravex.APIResponse.SNAPIOKResponse;
import com.renravex.APIResponse.SNAPIResponse;
import com.renravex.APIResponse.SNAPIUsersResponse;
import com.renravex.R;
import com.renravex.adapters.ExpAdapter;
import com.renravex.modals.BYBComp;
import com.renravex.modals.BYBSharedUser;
import com.renravex.modals.BYBUser;
import com.renravex.modals.DeviceContacts;
import com.renravex.modals.SNInvitationMessage;
import com.renravex.operations.SNOperations;
import com.renravex.reactiveservices.SNFollowUnFollowReactiveService;
import com.renravex.reactiveservices.SNFollowUnFollowReactiveServiceHandlerImplimentation;
import com.renravex.utility.SNDeviceContacts;
import com.renravex.utility.ShowMessage;
import com.renravex.utility.Utility;
import com.renravex.volleyHelper.SNConnectionOprListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that reads the device's contacts, asks the server which emails belong to RenraVex users,
 * and shows two expandable groups: users to follow and contacts to invite.
 */
public class SNDeviceContactActivity extends SNBaseActivity implements AdapterView.OnItemClickListener ,ExpAdapter.SNFollowUserListAdapterInterface{

	/**
	 * Device contacts loaded by getDeviceContacts; getUserNotOnSN later removes from this same
	 * list every contact found on RenraVex, so afterwards it holds only the people to invite.
	 */
	ArrayList<BYBUser> friendArrayList;
	ArrayList<BYBUser> friendsAvailAbleOnSNList;
	ExpandableListView friendListView;
	ProgressDialog dialog;
	BYBUser friend;
	boolean isLoadMore;
	ShowMessage messageDialog;
	private Handler processDialogHandler = null;
	ExpAdapter friendListAdapter;
	RelativeLayout noDataFound;
	TextView header_title_tv, header_right_tv;
	Button inviteAll;
	Button followAll;
	/**
	 * Group models for the adapter; getUserNotOnSN appends exactly two entries, and it is built
	 * only once per screen.
	 */
	ArrayList<DeviceContacts>deviceContacts;
	private BYBComp comp;
	SNFollowUnFollowReactiveService followUnfollowService;


	private  void showDialog(String message)
	{
		dialog = new ProgressDialog(this);
		dialog.setMessage(message);
		dialog.show();
	}

	private  void hideDialog()
	{
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState,SNBaseActivity.ActivityActionBarType.ActivityActionBarTypeBackWithBallCount,"Device Contacts");
		
		setContentView(R.layout.activity_followmore_device_contacts_exp);
		header_title_tv = (TextView) findViewById(R.id.friends_header_title_tv);
		messageDialog=ShowMessage.getInstance();
		friendListView = (ExpandableListView)findViewById(R.id.explistview);
		deviceContacts = new ArrayList<DeviceContacts>();
		noDataFound=(RelativeLayout)findViewById(R.id.relaHeaderProgress);
		
		// Returning true consumes every group tap, so a tap can expand a collapsed group and
		// scroll it to 5 px from the top but never collapses an open one.
		friendListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
            		int groupPosition, long id) {

                Boolean shouldExpand = !friendListView.isGroupExpanded(groupPosition);
                if (shouldExpand) {
                	friendListView.expandGroup(groupPosition);
                	friendListView.setSelectionFromTop(groupPosition, 5);
                	friendListView.setSmoothScrollbarEnabled(true);
                }
                return true;
            }
        });
		// Read from the launching intent's "comp" extra.
		comp=(BYBComp) getIntent().getSerializableExtra("comp");
		friendListView.setOnItemClickListener(this);

		messageDialog.showPDialog( this, R.string.loading_device_contacts, null);
		// The task's onPostExecute runs on the main thread, which is still busy inside onCreate,
		// so processDialogHandler below is assigned before the task can post message 0 to it.
		new getDeviceContacts().execute();

		// Message 0 hides the shared progress dialog; message 1 shows it with the sign-up text.
		processDialogHandler = new Handler()
        {
            public void handleMessage(Message msg)
            {
                switch (msg.what)
                {
                    case 0:
                    	messageDialog.hidePDialog();

                        break;

                    case 1:
                        messageDialog.showPDialog(SNDeviceContactActivity.this, R.string.signing_up, null);

                        break;

                } // end switch
            } // end method handleMessage
        }; // end Handler
        
        // Runs after the service finishes a follow or unfollow. The follower count is kept as a
        // string: null counts as 0, so a follow on "4" gives "5" and a follow on null gives "1".
        followUnfollowService = new SNFollowUnFollowReactiveService(new SNFollowUnFollowReactiveServiceHandlerImplimentation() {
			
			@Override
			public void response(BYBUser user, SNFollowUnFollowReactiveService.SNFollowUnFollowReactiveServiceType type) {
				user.getmMetaData().setFollowing(true);
				 int followers=0;
				   if (user.getFollowers()!=null)
				   {
					   followers =Integer.parseInt(user.getFollowers());
				   }
				   switch (type) {
						case SNFollowUnFollowReactiveServiceTypeFollow:
							   user.getmMetaData().setFollowing(true);
							   followers=followers+1;
							   user.setFollowers(followers+"");
							break;
							case SNFollowUnFollowReactiveServiceTypeUnfollow:
							user.getmMetaData().setFollowing(false);
							followers=followers-1;
							user.setFollowers(followers+"");
							break;
						default:
							break;
						}
				   ArrayList<BYBUser>userList=new ArrayList<BYBUser>();
				   userList.add(user);
				   // The adapter shows the same BYBUser instances, so changing the user's metadata
				   // in place is enough for a refresh to show the new state.
				   friendListAdapter.notifyDataSetChanged();
				Log.d("Response User: ", user.getEmail()+"*******"+user.getFullName());
			}
		});
	}
	
	/**
	 * Orders users into up to three blocks (friends, pending invitations, everyone else), each led
	 * by a header BYBUser flagged as a section. A user who is both a friend and pending counts as
	 * a friend. For example, [friend f1, pending p1, n1, n2] becomes [header "BYB Friends", f1,
	 * header "Invited Friends", p1, header "Friends to Invite", n1, n2], and an empty block gets
	 * no header.
	 */
	public ArrayList<BYBUser> getSementedUseres(ArrayList<BYBUser> result)
	{
		ArrayList<BYBUser> friendsArrayList=new ArrayList<BYBUser>();;
		ArrayList<BYBUser> invitedFriendsArrayList=new ArrayList<BYBUser>();;
		ArrayList<BYBUser> notfriendsArrayList=new ArrayList<BYBUser>();;
		
		 
		
		for (int i = 0; i < result.size(); i++) {
			BYBUser user=result.get(i);
			if (user.getmMetaData().isMyFriend())
			{
				friendsArrayList.add(user);
			}
			else if(user.getmMetaData().isInvitationPending())
			{
				invitedFriendsArrayList.add(user);
			}else
			{
				notfriendsArrayList.add(user);
			}
		}
		ArrayList<BYBUser> segmentedArrayList=new ArrayList<BYBUser>();

		if(friendsArrayList.size()>0)
		{
			BYBUser user=new BYBUser();
			user.setIsSection(true);
			user.setSectionTitleString("BYB Friends");
			segmentedArrayList.add(user);
			for (int i = 0; i < friendsArrayList.size(); i++) {
				segmentedArrayList.add(friendsArrayList.get(i));
			}
		}
		
		if(invitedFriendsArrayList.size()>0)
		{
			BYBUser user=new BYBUser();
			user.setIsSection(true);
			user.setSectionTitleString("Invited Friends");
			segmentedArrayList.add(user);
			for (int i = 0; i < invitedFriendsArrayList.size(); i++) {
				segmentedArrayList.add(invitedFriendsArrayList.get(i));
			}
		}
		
		if(notfriendsArrayList.size()>0)
		{
			
			BYBUser user=new BYBUser();
			user.setIsSection(true);
			user.setSectionTitleString("Friends to Invite");
			segmentedArrayList.add(user);
			for (int i = 0; i < notfriendsArrayList.size(); i++) {
				segmentedArrayList.add(notfriendsArrayList.get(i));
			}
			
			
		}
		
		return segmentedArrayList;
		
		
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {



	}
	
	
	private void removeSectionItemsFromArrayList(ArrayList<BYBUser> list)
	{
		ArrayList<BYBUser> itemsToRemove=new ArrayList<BYBUser>();
		for (int i = 0; i < list.size(); i++) {
			BYBUser user=list.get(i);
			if (user.getIsSection()!=null&&user.getIsSection())
			{
				itemsToRemove.add(user);
			}
		}
		for (int i = 0; i < itemsToRemove.size(); i++) {
			list.remove(itemsToRemove.get(i));
		}
	}

	public class getDeviceContacts extends AsyncTask<String, Void, ArrayList<BYBUser>> {
		@Override
		protected ArrayList<BYBUser> doInBackground(String... arg0) {
			return loadDeviceContacts();
		}

		public ArrayList<BYBUser> loadDeviceContacts(){
			SNDeviceContacts snDeviceContacts= new SNDeviceContacts(SNDeviceContactActivity.this);
			return snDeviceContacts.getNameEmailDetails();
		}

		protected void onPostExecute(ArrayList<BYBUser> result){
			friendArrayList=new ArrayList<BYBUser>(result);
			// With no contacts the server step is skipped and the loading dialog is closed through
			// the handler.
			if(result!=null&&result.size()==0){
				Toast.makeText(SNDeviceContactActivity.this, "No Record found.", Toast.LENGTH_LONG).show();
				processDialogHandler.sendEmptyMessage(0);
			}
			else {
				new GetBYBUserStatusFormServer().execute();
			}
		}
	}

	/* For - Devices which are on RenraVex */
	public class GetBYBUserStatusFormServer extends AsyncTask<String, Void, ArrayList<BYBUser>> {
		@Override
		protected ArrayList<BYBUser> doInBackground(String... arg0) {
			// Returns friendArrayList as soon as the request is queued; the server's answer
			// arrives later through the listener in syncContactsFromUser.
			return loadDeviceContacts();
		}

		public ArrayList<BYBUser> loadDeviceContacts(){
			// Request body has the form {"emails": [email, ...]}, one entry per device contact, in
			// list order.
			JSONArray frnArray = new JSONArray();
			for (BYBUser frnd : friendArrayList){
				frnArray.put(frnd.getEmail());
			}
			JSONObject jobj = new JSONObject();
			try {
				jobj.put("emails", frnArray);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			syncContactsFromUser(jobj);
			
			
		

			return friendArrayList;
		}

		private void syncContactsFromUser(JSONObject emailList) {
			SNOperations operation = new SNOperations(new SNConnectionOprListener() {
				@Override
				public void OperationSuceed(SNAPIResponse response) {
					// Success path: the users the server matched become friendsAvailAbleOnSNList
					// and are passed, together with the device list, to getUserNotOnSN, which
					// builds the screen.
					noDataFound.setVisibility(View.GONE);
					SNAPIUsersResponse usersResponse = (SNAPIUsersResponse) response;
					ArrayList<BYBUser> allUsers = usersResponse.getUsers();
					friendsAvailAbleOnSNList = allUsers;
					showAvailableUser(allUsers);
					getUserNotOnSN(allUsers, friendArrayList);
				}

				@Override
				public void OperationFailed(SNAPIResponse error) {
					messageDialog.hidePDialog();
					Utility.showToastOnAPICallFelure(SNDeviceContactActivity.this, error);
					noDataFound.setVisibility(View.VISIBLE);
				}
			});
			SNAPIUsersResponse userRespnse = new  SNAPIUsersResponse();
			operation.searchUserFromEmailID(emailList, userRespnse);
		}

		private void updateInvitedFriend(ArrayList<BYBUser> invitedList) {

			if (invitedList.size()!=0){

				for (BYBUser frnd : friendArrayList){
					for (BYBUser person : invitedList){
						if(person.getEmail().equalsIgnoreCase(frnd.getEmail())){
							frnd.getmMetaData().setMyFriend(person.getmMetaData().myFriend);
							frnd.getmMetaData().setInvitationPending(person.getmMetaData().invitationPending);
						}
					}
				}				
			}
		}

		@Override
		protected void onPostExecute(ArrayList<BYBUser> result){
		}

		protected void showAvailableUser(ArrayList<BYBUser> result){
			hideDialog();
			if (friendArrayList.size()!=0 && friendListAdapter==null){

			}			
		}
	}

	/* For - Devices which are not on RenraVex */
	protected void getUserNotOnSN(ArrayList<BYBUser> usersOnSN, ArrayList<BYBUser> usersOnDevice) {
		Integer userOnSNCount = usersOnSN.size();
		Integer userOnDevice = usersOnDevice.size();
		// The toast only informs; processing continues, so device contacts can still appear in the
		// invite group.
		if(usersOnSN.size()==0)
		{
			Toast.makeText(SNDeviceContactActivity.this, "No Friends found on RenraVex.", Toast.LENGTH_SHORT).show();
		}
		// Device contacts already on RenraVex and the signed-in user are removed by index, both
		// lists walked down from the end so that no element shifts into a slot still to be checked.
		for (int i=usersOnSN.size()-1; i>=0; i--){
			for (int j=usersOnDevice.size()-1; j>=0; j--){
				// Matching is by email, ignoring case. Example: RenraVex [a@x, me@x] (me@x being
				// the signed-in user) and device [A@X, b@x, me@x] end as RenraVex [a@x] and device
				// [b@x].
				if(usersOnSN.get(i).getEmail()!=null&&usersOnSN.get(i).getEmail().equalsIgnoreCase(usersOnDevice.get(j).getEmail())){
					usersOnDevice.remove(j);
				}
			}
			// Removes the signed-in user from the RenraVex list, so they are not offered as
			// someone to follow.
			if(usersOnSN.get(i).getEmail()!=null&&usersOnSN.get(i).getEmail().equalsIgnoreCase(BYBSharedUser.getInstance().getEmail())){
				usersOnSN.remove(i);
			}
				
		}

			// When both the RenraVex list and the remaining device contacts are empty, neither
			// group is built and the "no data" view shows.
			if(usersOnSN.size()>0||usersOnDevice.size()>0){
				// Each group holds the list itself, with a type key and the label for its
				// bulk-action button.
				deviceContacts.add(new DeviceContacts("Friends On Renravex", usersOnSN, "snContact", "Follow All"));
				deviceContacts.add(new DeviceContacts("Friends not on Renravex", usersOnDevice, "deviceContacts", "Invite All"));

				friendListAdapter = new ExpAdapter(this, deviceContacts, null);
				// Routes row actions from the adapter to followUser(Integer) and profileVisit in
				// this class.
				friendListAdapter.followUserListAdapterInterface=this;
				friendListView.setAdapter(friendListAdapter);
				// Expand each group by default
				for(int i=0; i < friendListAdapter.getGroupCount(); i++)
				{
					friendListView.expandGroup(i);

				}
				messageDialog.hidePDialog();
			}
			else{
				messageDialog.hidePDialog();
				noDataFound.setVisibility(View.VISIBLE);
			}
	}

	private void launchEmail(String email) {
		String emailAddress = email;
		String emailSubject = SNInvitationMessage.getInstance().getTitleString();
		String emailMessage = SNInvitationMessage.getInstance().getEmailString();


		final Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setType("plain/text");
		emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailAddress});
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
		emailIntent.putExtra(Intent.EXTRA_TEXT, emailMessage);

		startActivity(emailIntent);
		overridePendingTransition(R.anim.slide_right_to_left,R.anim.fadeout_animation);
	}

		
			
	private void follow(String friendID)
	{
		SNOperations newOperations = new SNOperations(new SNConnectionOprListener() {
			@Override
			public void OperationSuceed(SNAPIResponse response) {
				messageDialog.hidePDialog();
				friend.getmMetaData().setFollowing(!friend.getmMetaData().getFollowing());
				friendListAdapter.notifyDataSetChanged();
			}

			@Override
			public void OperationFailed(SNAPIResponse error) {
				messageDialog.hidePDialog();
				Utility.showToastOnAPICallFelure(SNDeviceContactActivity.this, error);
			}
		});
		SNAPIOKResponse okResponse=new SNAPIOKResponse();
		newOperations.celebFollowUnfollow(friendID,"follow", okResponse);
	}

	private void followUser(BYBUser user) {

		followUnfollowService.followUnfollowUser(user,SNFollowUnFollowReactiveService.SNFollowUnFollowReactiveServiceType.SNFollowUnFollowReactiveServiceTypeFollow);

		friendListAdapter.notifyDataSetChanged();
	}

	private void unFollowUser(BYBUser user) {
		followUnfollowService.followUnfollowUser(user,SNFollowUnFollowReactiveService.SNFollowUnFollowReactiveServiceType.SNFollowUnFollowReactiveServiceTypeUnfollow);

		friendListAdapter.notifyDataSetChanged();
	}

	@Override
	public void followUser(Integer position) {
		// The position is resolved by the adapter; comparing IDs ignoring case stops the signed-in
		// user from following their own account.
		BYBUser user = friendListAdapter.getUserAtIndex(position);
		if(user.getID().equalsIgnoreCase(BYBSharedUser.getInstance().getID())){
			Toast.makeText(this, "Sorry! Unable to Follow Yourself.", Toast.LENGTH_SHORT).show();
		}
		else {
			// Missing metadata is treated as not following, so the tap sends a follow.
			if (user.getmMetaData() != null && user.getmMetaData().getFollowing()) {
				unFollowUser(user);
			} else {
				followUser(user);
			}
		}

	}

	@Override
	public void profileVisit(Integer position) {

		// Opens the tapped user's profile, passing their ID and full name under the keys that
		// screen reads.
		BYBUser user = friendListAdapter.getUserAtIndex(position);
			Intent profileActivity = new Intent(this, SNOtherProfileActivity.class);
			profileActivity.putExtra("user_id", user.getID());
			profileActivity.putExtra("currentUserName", user.getFullName());
			startActivity(profileActivity);
			overridePendingTransition(R.anim.slide_right_to_left,R.anim.fadeout_animation);
	}
}
