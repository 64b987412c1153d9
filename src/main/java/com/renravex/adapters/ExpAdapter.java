/*
 * Presents contacts grouped under headers in an expandable list, where each DeviceContacts group
 * carries a header type, title, button text and a list of BYBUser rows. Groups of type "snContact"
 * show users with a follow button whose clicks go to followUserListAdapterInterface, while
 * "deviceContacts" groups show people to invite by email through launchEmail. Each header's button
 * either follows every user in its group through followAll, which calls the server and then marks
 * them followed, or opens one email to all of the group's addresses. The adapter holds the
 * caller's list by reference, and followAll relies on the progress dialog that getChildView stores
 * in messageDialog.
 */
package com.renravex.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renravex.APIResponse.SNAPIOKResponse;
import com.renravex.APIResponse.SNAPIResponse;
import com.renravex.ImageLoaderExtention;
import com.renravex.R;
import com.renravex.SNImageLoaderExtentionHelper;
import com.renravex.modals.BYBSharedUser;
import com.renravex.modals.BYBUser;
import com.renravex.modals.DeviceContacts;
import com.renravex.modals.SNInvitationMessage;
import com.renravex.modals.SNObjectBase;
import com.renravex.operations.SNOperations;
import com.renravex.utility.BYBPreferences;
import com.renravex.utility.ColorConstants;
import com.renravex.utility.RoundedImageView;
import com.renravex.utility.ShowMessage;
import com.renravex.utility.Utility;
import com.renravex.volleyHelper.SNConnectionOprListener;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExpAdapter extends BaseExpandableListAdapter {


	private Context context;
	public ArrayList<DeviceContacts> deviceContacts;
	private LayoutInflater mInflater;
	private SNImageLoaderExtentionHelper imageLoader;
	Bitmap mInvited,mUNInvited;
	ShowMessage messageDialog;
	private BYBPreferences mPreference;


	/**
	 * Decodes the invited and uninvited button images once and scales each to 80 by 80 pixels with
	 * filtering, so every device-contact row reuses the same two bitmaps. The list is stored by
	 * reference, not copied.
	 */
	public ExpAdapter(Context mcontext, ArrayList<DeviceContacts> deviceContacts, SearchContactForType searchContactForType) {
		super();
		context = mcontext;
		this.deviceContacts = deviceContacts;

		//initialize button bitmaps
		Resources r = context.getResources();
		Bitmap b = BitmapFactory.decodeResource(r, R.drawable.button_invited);
		mInvited = Bitmap.createScaledBitmap(b,80,80,true);
		mUNInvited = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(r, R.drawable.button_uninvited), 80,80, true);

		imageLoader = new SNImageLoaderExtentionHelper(context);

		mInflater = LayoutInflater.from(context);
	
	}

	

	/**
	 * Replaces the backing list reference and redraws; the previous list object is left as it was.
	 */
	public void setNewList(ArrayList<DeviceContacts> bybUser) {
		this.deviceContacts = bybUser;

		this.notifyDataSetChanged();
	}
	
	 /**
	  * Empties the current list in place, so the ArrayList the caller passed in is emptied too,
	  * then refreshes the view.
	  */
	 public void clearList() {
	       deviceContacts.clear();
	        this.notifyDataSetChanged();

	    }
	
	

	/**
	 * Reads only from the first group's user list; index 2 returns the third user of group 0, and
	 * null comes back when there are no groups at all.
	 */
	public BYBUser getUserAtIndex(Integer index) {
		BYBUser temp=null;
		if (this.deviceContacts.size()>0) {
			temp=this.deviceContacts.get(0).getContactsNotOnSN().get(index);
		}
   	return temp;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return deviceContacts.get(groupPosition).getContactsNotOnSN() != null ? deviceContacts.get(groupPosition).getContactsNotOnSN().get(childPosition) : (Integer) 0;
	}


	public String getMyGroupType(int groupPosition){
		return deviceContacts.get(groupPosition).getHeaderType();
	}
	
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The position inside the group serves as the id; hasStableIds returns false, so ids need
		// not survive data changes.
		return childPosition;
	}
	public ArrayList<BYBUser> getUserList(int groupPosition){
		return deviceContacts.get(groupPosition).getContactsNotOnSN();
	}

	private boolean isFollowing;
	public ExpAdapterInterface followFriendAdapterInterface;
	public SNFollowUserListAdapterInterface followUserListAdapterInterface;
	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		final BYBUser bybUser = (BYBUser) getChild(groupPosition, childPosition);
		String groupType = this.getMyGroupType(groupPosition);
		LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewHolder holder;
		// Each header type uses its own row layout and holder class, and the holder class stored
		// in a recycled view's tag shows which layout that view holds.
		if(groupType == "snContact"){
			
			// A recycled view is reused only when its tag is not a ChieldViewHolder, so a
			// device-contact row is never filled as a user row; otherwise a fresh user row is
			// inflated.
			if (convertView != null && !(convertView.getTag() instanceof ChieldViewHolder)) {
				
				holder = (ViewHolder) convertView.getTag();

			} else {

				convertView = infalInflater.inflate(R.layout.activity_user_search_result_cell, parent, false);

				holder = new ViewHolder();
				holder.userName = (TextView) convertView.findViewById(R.id.tv_user_name);
				holder.userImageView = (RoundedImageView) convertView.findViewById(R.id.userImage);
				holder.unfollowButton = (Button) convertView.findViewById(R.id.btnUnfollow);
				holder.userEmail = (TextView) convertView.findViewById(R.id.tv_user_email);
				holder.userFollowing = (TextView) convertView.findViewById(R.id.tv_following);
				holder.userFollowers = (TextView) convertView.findViewById(R.id.tv_followers);
				holder.userName.setText(bybUser.getFullName());

				convertView.setTag(holder);
			}
			
			// Stores the shared progress-dialog instance that followAll later shows and hides, so
			// a header's follow-all click needs an snContact row to have been drawn first.
			messageDialog = ShowMessage.getInstance();

			// Builds the counts line with 0 for a missing count; followers 12 and following null
			// give "12 Followers , 0 Following".
			String followString = ""; 
			if (bybUser.getFollowers() != null) 
			{
				followString = bybUser.getFollowers() + " Followers";
			} else {
				followString = "0 Followers";
			}

			if (bybUser.getFollowing() != null) 
			{
				followString += " , "+bybUser.getFollowing() + " Following";
			} else {
				followString += " , 0 Following";
			}


			holder.userFollowing.setText(followString);


			if (bybUser != null) {
				holder.userName.setText(bybUser.getFullName());
				if (bybUser.isCelebrity()) {
					imageLoader.displayUserImage(bybUser
							.getThumbNailURL().trim(),
							holder.userImageView,
							ImageLoaderExtention.SNImageShape.SNImageShapeStar,
							ImageLoaderExtention.SNImageSize.SNImageSize35);
				} else {
					holder.userImageView.setBackgroundDrawable(null);
					imageLoader.displayUserImage(bybUser.getThumbNailURL().trim(),
							holder.userImageView,
							ImageLoaderExtention.SNImageShape.SNImageShapeCerculer,
							ImageLoaderExtention.SNImageSize.SNImageSize35);
				}
				// All three button properties are set in every case because a recycled row may
				// carry the text, color or disabled state of another user. The signed-in user's
				// own row gets a disabled "It's You" button, a followed user an "Unfollow" button,
				// and anyone else a green "Follow" button.
				if (bybUser.getID().equalsIgnoreCase(BYBSharedUser
						.getInstance().getID())) {
					holder.unfollowButton.setText("It's You");
					holder.unfollowButton.setBackgroundColor(ColorConstants.itsYou);
					holder.unfollowButton.setEnabled(false);
				} else if (bybUser.getmMetaData() != null && bybUser.getmMetaData()
                        .getFollowing()) {
					holder.unfollowButton.setText("Unfollow");
					holder.unfollowButton.setBackgroundColor(Color.GRAY);
					holder.unfollowButton.setEnabled(true);
					isFollowing = true;
				} else {
					holder.unfollowButton.setText("Follow");
					holder.unfollowButton.setBackgroundResource(R.drawable.button_green);
					holder.unfollowButton.setEnabled(true);
				}
			}


            // Both listeners are attached on every bind so a recycled row reports the position of
            // the user it now shows; the callback receives the child position only, not the group,
            // and followUserListAdapterInterface must be assigned before any click.
            holder.userImageView
                                      .setOnClickListener(new View.OnClickListener() {

                                          @Override
                                          public void onClick(View v) {
                                              followUserListAdapterInterface
                                                      .profileVisit(childPosition);
                                          }
                                      });

            holder.unfollowButton
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            followUserListAdapterInterface
                                    .followUser(childPosition);
                        }
                    });

			// The object state is a bit set: masking with the updating flag and comparing to that
			// flag tests only that bit, so a state with the updating bit plus other bits still
			// shows "Loading" on a yellow background, overriding the follow text set above.
			if ((bybUser.getObjectState() & SNObjectBase.ObjectState.ObjectStateUpdateing
					.Value()) == SNObjectBase.ObjectState.ObjectStateUpdateing
					.Value()) {
				holder.unfollowButton.setText("Loading");
				holder.unfollowButton.setBackgroundColor(Color.rgb(225, 225, 70));

			} else if ((bybUser.getObjectState() & SNObjectBase.ObjectState.ObjectStateError
					.Value()) == SNObjectBase.ObjectState.ObjectStateError
					.Value()) {
				if ((bybUser.getObjectState() & SNObjectBase.ObjectState.ObjectStateUpdateing
						.Value()) == SNObjectBase.ObjectState.ObjectStateUpdateing
						.Value()) {

					holder.unfollowButton
							.setBackgroundColor(Color.rgb(185, 48, 49));
				}
			}	



		} else if(groupType == "deviceContacts") {
			
			
			
			ChieldViewHolder holder1;
			// Mirrors the check in the other branch: a view tagged with ViewHolder is dropped and
			// a new device-contact row inflated.
			if (convertView != null && !(convertView.getTag() instanceof ViewHolder)) {
				
				holder1 = (ChieldViewHolder) convertView.getTag();

			} else {
				holder1 = new ChieldViewHolder();
				convertView = infalInflater.inflate(R.layout.child_not_onsn_item, parent, false);
				holder1.name = (TextView)convertView.findViewById(R.id.real_life_name);
				holder1.profilePicture = (ImageView)convertView.findViewById(R.id.profile_picture);
				holder1.ivInvited = (ImageView)convertView.findViewById(R.id.iv_invited);
				convertView.setTag(holder1);
			}
			holder1.name.setText(bybUser.getFullName());
			//display inivited photo based on the friend's status.
			if(bybUser.getmMetaData() != null  ){

				if (bybUser.getmMetaData().isMyFriend()) {
					holder1.ivInvited.setImageBitmap(mInvited);
					
				}
				else {
					holder1.ivInvited.setImageBitmap(mUNInvited);
				}
			}
			// The listener captures the user bound in this call, so a click on a recycled row
			// invites the contact it currently shows.
			holder1.ivInvited.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					//launch email activity to send invitation
					launchEmail(bybUser.getEmail());

				}
			});
			
			
		}



		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return deviceContacts.get(groupPosition).getContactsNotOnSN().size();

	}

	@Override
	public Object getGroup(int groupPosition) {
		
		return deviceContacts.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return deviceContacts.size();
		
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
		
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {

		View view;
		ViewHolder holder;
		
		// Inflates a new header on every call and ignores convertView, so no listener or enabled
		// state from an earlier header carries over.
		view = mInflater.inflate(R.layout.snippet_first_header, null);
		holder = new ViewHolder();
		holder.headerTitle = (TextView) view.findViewById(R.id.headerTitle);
		holder.inviteFollowButton = (Button) view.findViewById(R.id.inviteAll);
		
		mPreference = BYBPreferences.getInstance(context);

		view.setTag(holder);

		DeviceContacts deviceContactItem = deviceContacts.get(groupPosition);
		holder.headerTitle.setText( deviceContactItem.getHeaderTitle());
		holder.inviteFollowButton.setText(deviceContactItem.getButtonText());
		ArrayList<BYBUser> friendsAvailAbleOnSNList = getUserList(groupPosition);
	
		// For each entry, a followed user disables the title while a null or unfollowed entry
		// enables it and attaches the button's listener, so the title's final state follows the
		// last entry and the button responds only when at least one entry is null or unfollowed;
		// an empty group leaves the button without a listener.
		for(int i = 0; i<friendsAvailAbleOnSNList.size(); i++){
			if(friendsAvailAbleOnSNList.get(i) != null && friendsAvailAbleOnSNList.get(i).getmMetaData().getFollowing()){
				holder.headerTitle.setEnabled(false);
				
			}else{
				holder.headerTitle.setEnabled(true);
				holder.inviteFollowButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) { 
						// Re-reads the header type and user list at click time, so the action uses
						// the group's current data rather than what was present when the header
						// was drawn.
						String headerType = getMyGroupType(groupPosition);
						if(headerType.equalsIgnoreCase("snContact")){
							ArrayList<BYBUser> friendsAvailAbleOnSNList = getUserList(groupPosition);
							ExpAdapter.this.followAll(friendsAvailAbleOnSNList);
							
						}else if(headerType.equalsIgnoreCase("deviceContacts")){
							
							ArrayList<BYBUser> friendArrayList = getUserList(groupPosition);
							
							// Joins the group's addresses with commas into one string: users with
							// a@x and b@y give "a@x,b@y". An empty result opens no email.
							String email = "";
							Integer len = friendArrayList.size();
							for(Integer i= 0; i<len; i++){
								if(i == 0){
									email = friendArrayList.get(i).getEmail();
									
								}else{
									email += "," + friendArrayList.get(i).getEmail();
								}
								
							}
							if(!(email.length() == 0)){
								ExpAdapter.this.launchEmail(email);
							}  

							return;
						}
						

					}
				});
				
			}
		}
		return view;
	}
	
	  /**
	   * Sends one follow request for the whole list and then updates local state. Each user
	   * becomes an object {"id": userID} in a JSON array; an empty list sends nothing and shows no
	   * dialog.
	   */
	  private void followAll(final ArrayList<BYBUser> usersList) {
		  
		  Integer listLenth = usersList.size();
			JSONArray userArray = new JSONArray();
           	for(Integer i= 0; i<listLenth ; i++){
           		JSONObject obj = new JSONObject();
                   try {
						obj.put("id",usersList.get(i).getID());
						userArray.put(obj);
					} catch (JSONException e) {
						e.printStackTrace();
					}
           	}
           	
           	if (userArray.length() != 0) {
				
          	// On success the listener sets following to true for each user not yet followed,
          	// redraws rows and headers, and hides the dialog; on failure it hides the dialog and
          	// shows a toast built from the error.
          	SNOperations newOperations = new SNOperations(new SNConnectionOprListener() {
				
				@Override
				public void OperationSuceed(SNAPIResponse response) {
					
					  Integer listLenth = usersList.size();
					  
					 for(Integer i= 0; i<listLenth ; i++){
						 if(!(usersList.get(i).getmMetaData().getFollowing())){
							 usersList.get(i).getmMetaData().setFollowing(!(usersList.get(i).getmMetaData().getFollowing()));
						 }
                	}
					  ExpAdapter.this.notifyDataSetChanged();
					  messageDialog.hidePDialog();
					
				}
				
				@Override
				public void OperationFailed(SNAPIResponse error) {

					messageDialog.hidePDialog();
					messageDialog.hidePDialog();

					Utility.showToastOnAPICallFelure(context, error);
					
				}
			});
			
			messageDialog.showPDialog(context,R.string.following,null);
			newOperations.followAllUsers(userArray, "follow", new SNAPIOKResponse());
			
		}
	}

	  
	  /**
	   * Opens an email-app chooser with a mailto intent whose address part is empty; recipients go
	   * in EXTRA_EMAIL as a one-element array, which can hold several comma-joined addresses from
	   * a header button. Subject and body come from the competition invitation when the preference
	   * flag is set, otherwise from share option 0 (default message) or 1 (share message); any
	   * other option leaves both null. mPreference is assigned in getGroupView, so a header must
	   * have been drawn before this runs.
	   */
	  private void launchEmail(String email){

			String subjectString = null;
			String bodyString = null;
			
		    Intent i = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
		      "mailto","", null));
			if(mPreference.getBYBInviteMessageType()){

				subjectString = SNInvitationMessage.getmInvitationMessageForCompInvite().getTitleString();
				bodyString = SNInvitationMessage.getmInvitationMessageForCompInvite().getEmailString();
			}
			else if(SNInvitationMessage.getShareOption() == 0){
				subjectString = SNInvitationMessage.getInstance().getTitleString();
				bodyString = SNInvitationMessage.getInstance().getEmailString();
			}else if(SNInvitationMessage.getShareOption() == 1){

				subjectString = SNInvitationMessage.getmInvitationMessageForShare().getTitleString();
				bodyString = SNInvitationMessage.getmInvitationMessageForShare().getEmailString();
			}

		    i.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
		    i.putExtra(Intent.EXTRA_SUBJECT, subjectString);
		    i.putExtra(Intent.EXTRA_TEXT, bodyString);
		     context.startActivity(Intent.createChooser(i, "Send email"));   
		     
		}
	  

	@Override
	public boolean hasStableIds() {
		return false;
	}


	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Downloads a bitmap for an ImageView whose tag holds the image URL as a String, on a
	 * background thread, then sets it on the view on the main thread. Any failure while opening or
	 * reading yields a null bitmap, which leaves the view without an image.
	 */
	public class DownloadImagesTask extends AsyncTask<ImageView, Void, Bitmap> {

		ImageView imageView = null;

		@Override
		protected Bitmap doInBackground(ImageView... imageViews) {
			this.imageView = imageViews[0];
			return download_Image((String)imageView.getTag());
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			imageView.setImageBitmap(result);
		}

		private Bitmap download_Image(String url) {

			Bitmap bmp =null;
			try{
				URL ulrn = new URL(url);
				HttpURLConnection con = (HttpURLConnection)ulrn.openConnection();
				InputStream is = con.getInputStream();
				bmp = BitmapFactory.decodeStream(is);
			} catch (Exception e) {}
			return bmp;
		}
	}

	/* *************************************** */
	/* 				VIEW HOLDER	
	/* ****************&*********************** */

	static class ViewHolder {

		public RoundedImageView userImageView;
		public TextView userName;
		public TextView userEmail;
		public TextView userFollowing;
		public TextView userFollowers;
		public Button unfollowButton;
		public Button inviteFollowButton;
		public TextView headerTitle;
		public TextView name;
		public ImageView profilePicture;
		public ImageView ivInvited;


	}
	
	/**
	 * Has the same fields as ViewHolder, but as a separate class its type in a view tag marks a
	 * device-contact row, which the recycling checks in getChildView depend on; only name,
	 * profilePicture and ivInvited are filled.
	 */
	static class ChieldViewHolder {
		
		public RoundedImageView userImageView;
		public TextView userName;
		public TextView userEmail;
		public TextView userFollowing;
		public TextView userFollowers;
		public Button unfollowButton;
		public Button inviteFollowButton;
		public TextView headerTitle;
		public TextView name;
		public ImageView profilePicture;
		public ImageView ivInvited;
		
	}


	//interface for invite and follow request
	public interface ExpAdapterInterface {

		void followFriend(BYBUser friend);
	}

	/**
	 * Receives row actions for snContact groups by position within the group: followUser from the
	 * follow button and profileVisit from the user image.
	 */
	public static interface SNFollowUserListAdapterInterface {

		void followUser(Integer index);

        void profileVisit(Integer index);
	};

	public enum SearchContactForType {

		SearchContactForTypeComp, //To Invite friends for a competition
		SearchContactForTypeDefault, //Follow Friends
	};

}
