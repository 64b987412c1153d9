/*
 * Shows contact groups in an expandable list, where each group's users come from
 * getContactsNotOnSN and the group's header type picks the layout and actions. Users in
 * "snContact" groups get a follow/unfollow button that calls SNOperations, flips the local
 * following flag on success and then refreshes the list. Users in "deviceContacts" groups get an
 * invite icon that opens an email composer. Each group header has one button that follows every
 * user in the group or invites them all in one email. The progress dialog is a shared ShowMessage
 * instance kept in a field and reused by every request.
 */
package com.renravex.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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
import com.renravex.modals.BYBUser;
import com.renravex.modals.SNInvitationMessage;
import com.renravex.modals.SocialMediaContacts;
import com.renravex.operations.SNOperations;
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

public class SocialMediaExpAdapter extends BaseExpandableListAdapter {
	
	/**
	 * Each element is one group, and its getContactsNotOnSN list supplies that group's children.
	 * The list is the caller's own reference, not a copy.
	 */
	public ArrayList<SocialMediaContacts> deviceContacts;
	private Context context;
	private LayoutInflater mInflater;
	private SNImageLoaderExtentionHelper imageLoader;
    private SearchContactForType searchContactForType;
    
 	/**
 	 * Public hook for the hosting screen; it is never assigned or called by this adapter itself.
 	 */
 	public ExpAdapterInterface followFriendAdapterInterface;
 	
 	/**
 	 * Set from ShowMessage.getInstance() when an snContact row is bound, or in followAll; every
 	 * request handler hides it.
 	 */
 	ShowMessage messageDialog;
 	
 	// Image For Invite and UnInvited Status
 	Bitmap mInvited, mUNInvited;
 	
 	//to store the state(follow/unfollow)
 	private boolean isFollowing;
 	
	// To find out whether the button is tapped for Searching players for competitions or Searching normal
	public enum SearchContactForType {
		SearchContactForTypeComp, SearchContactForTypeDefault
	};
	
    /**
     * The two invite-status drawables are decoded and scaled to 80x80 once here, so every
     * device-contact row reuses the same bitmaps.
     */
    public SocialMediaExpAdapter(Context mcontext,ArrayList<SocialMediaContacts> friends,SearchContactForType type)
    {
        context=mcontext;
        deviceContacts=friends;  
        Resources r = context.getResources();
  		Bitmap b = BitmapFactory.decodeResource(r, R.drawable.button_invited);
  		mInvited = Bitmap.createScaledBitmap(b, 80, 80, true);

  		b = BitmapFactory.decodeResource(r, R.drawable.button_uninvited);
  		mUNInvited = Bitmap.createScaledBitmap(b, 80, 80, true);
        imageLoader = new SNImageLoaderExtentionHelper(context);
        mInflater = LayoutInflater.from(context);
    }
    
    /**
     * Swaps in a new group list and redraws; the old list is not changed.
     */
    public void setNewList(ArrayList<SocialMediaContacts> bybUser){
		deviceContacts = bybUser;
		notifyDataSetChanged();
	}
	
	/**
	 * Empties the list object itself, so the list the caller passed in also becomes empty.
	 */
	public void clearList(){
		deviceContacts.clear();
		notifyDataSetChanged();
	}
       
    @Override
    public Object getChild(int groupPosition, int childPosition) 
    {
    	
        // Returns the BYBUser at childPosition, or the integer 0 when the group has no user list.
        return deviceContacts.get(groupPosition).getContactsNotOnSN() != null ? deviceContacts.get(groupPosition).getContactsNotOnSN().get(childPosition) : 0;
    }
    
    
    /**
     * The header type string picks both the child layout and what the header button does.
     */
    public String getMyGroupType(int groupPosition){
    	return deviceContacts.get(groupPosition).getHeaderType();
    }
 
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions and hasStableIds returns false, so they stay valid only until
        // the data changes.
        return childPosition;
    }

    /*Get List of Users from grouPosition*/
    
    public ArrayList<BYBUser> getUserList(int groupPosition){
       return  deviceContacts.get(groupPosition).getContactsNotOnSN();
    }
  
    @Override
    public View getChildView(int groupPosition, final int childPosition,boolean isLastChild, View convertView, ViewGroup parent) 
    {

        final BYBUser bybUser = (BYBUser)getChild(groupPosition, childPosition);
        
		String groupType = getMyGroupType(groupPosition);
        String child = bybUser.getFullName();
        	
           LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
           if(groupType == "snContact"){
               // A new view is inflated on every call instead of reusing convertView, and a fresh
               // ViewHolder is attached as its tag.
               convertView = infalInflater.inflate(R.layout.activity_user_search_result_cell, parent,false);
               final ViewHolder viewHolder = new ViewHolder();
               viewHolder.userName = (TextView) convertView.findViewById(R.id.tv_user_name);
               viewHolder.userImageView = (RoundedImageView) convertView.findViewById(R.id.userImage);
               viewHolder.unfollowButton = (Button) convertView.findViewById(R.id.btnUnfollow);
               viewHolder.userEmail = (TextView) convertView.findViewById(R.id.tv_user_email);
               viewHolder.userFollowing = (TextView) convertView.findViewById(R.id.tv_following);
               viewHolder.userFollowers = (TextView) convertView.findViewById(R.id.tv_followers);
               // Falls back to the first name when there is no full name.
               if(bybUser.getFullName() == null)
                   viewHolder.userName.setText(bybUser.getmFirstName());
               else
                   viewHolder.userName.setText(bybUser.getFullName());
               
               viewHolder.userEmail.setText(bybUser.getEmail());
               convertView.setTag(viewHolder);
        	   
        	   messageDialog =  ShowMessage.getInstance();
        	   
			// For example, 12 followers and 3 following gives "12 Followers , 3 Following", which
			// is put into the userFollowing view.
			String followers = bybUser.getFollowers() + " Followers , " + bybUser.getFollowing() + " Following";
			viewHolder.userFollowing.setText(followers);
			/*Sets the name, image and follow button state.*/
            if (bybUser != null) {
            	viewHolder.userName.setText(bybUser.getFullName());
				bybUser.getmMetaData();
				bybUser.getmMetaData().getFollowing();
				// Celebrities get a star-shaped thumbnail. Other users get a circular one after
				// the view's background is cleared.
				if (bybUser.isCelebrity() == true){
					imageLoader.displayUserImage(bybUser.getThumbNailURL()
							.trim(), viewHolder.userImageView,
							ImageLoaderExtention.SNImageShape.SNImageShapeStar, ImageLoaderExtention.SNImageSize.SNImageSize35);
				}
				else{
					viewHolder.userImageView.setBackgroundDrawable(null);
					imageLoader.displayUserImage(bybUser.getThumbNailURL()
							.trim(), viewHolder.userImageView,
							ImageLoaderExtention.SNImageShape.SNImageShapeCerculer, ImageLoaderExtention.SNImageSize.SNImageSize35);
				}
				
				// A row with null metadata shows "Follow", and its click also takes the follow
				// path.
				if (bybUser.getmMetaData() != null && bybUser.getmMetaData().getFollowing()) {
					
					viewHolder.unfollowButton.setText("Unfollow");
					viewHolder.unfollowButton
							.setBackgroundColor(Color.GRAY);
					isFollowing = true;
				} else {
					viewHolder.unfollowButton.setText("Follow");
					viewHolder.unfollowButton
							.setBackgroundResource(R.drawable.button_green);
					
				}
			}
          
       // The choice is made from the metadata at click time, so a flag flipped by an earlier
       // request is respected.
       viewHolder.unfollowButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v0) {
					if (bybUser.getmMetaData() != null && bybUser.getmMetaData().getFollowing()) 
								unFollow(bybUser.getID());
					else
								follow(bybUser.getID());
					
				}

				// Shows the progress dialog, sends "unfollow", and on success toggles the local
				// flag and redraws so the row rebinds with the new label.
				public void unFollow(String friendID) {
					
					SNOperations newOperations = new SNOperations(
							new SNConnectionOprListener() {

								@Override
								public void OperationSuceed(
										SNAPIResponse response) {
									messageDialog.hidePDialog();
									
									// The flag is toggled rather than set to false, so the result
									// depends on its value when the response arrives.
									bybUser.getmMetaData().setFollowing(
													!bybUser.getmMetaData()
															.getFollowing());
									
									notifyDataSetChanged();
								}

								@Override
								public void OperationFailed(
										SNAPIResponse error) {
									messageDialog.hidePDialog();

									messageDialog.hidePDialog();
									Utility.showToastOnAPICallFelure(
											context, error);

								}
							});
					messageDialog.showPDialog(
							context, R.string.unfollowing, null);
					newOperations.celebFollowUnfollow(friendID,
							"unfollow", new SNAPIOKResponse());
				}

				// Same flow as unFollow but sends "follow"; success also toggles the local flag.
				public void follow(String friendID) {
					SNOperations newOperations = new SNOperations(
							new SNConnectionOprListener() {

								@Override
								public void OperationSuceed(
										SNAPIResponse response) {
									messageDialog.hidePDialog();
										
									bybUser.getmMetaData().setFollowing(
													!bybUser.getmMetaData()
															.getFollowing());
									
									notifyDataSetChanged();
								}

								@Override
								public void OperationFailed(
										SNAPIResponse error) {
									messageDialog.hidePDialog();
				
									messageDialog.hidePDialog();
									Utility.showToastOnAPICallFelure(
											context, error);
								}
							});
					
					messageDialog.showPDialog(
							context, R.string.following, null);
					newOperations.celebFollowUnfollow(friendID,
							"follow", new SNAPIOKResponse());
				}
        	   
				});
        } else 
        	
           if(groupType == "deviceContacts") {
        	ViewHolder holder = new ViewHolder();
            // Device contacts use the not-on-network item layout with an invite status icon.
            convertView = infalInflater.inflate(R.layout.child_not_onsn_item, parent, false);
            holder.name = (TextView) convertView.findViewById(R.id.real_life_name);
            holder.email = (TextView) convertView.findViewById(R.id.emailId);
            holder.profilePicture = (ImageView) convertView.findViewById(R.id.profile_picture);
            holder.ivInvited = (ImageView) convertView.findViewById(R.id.iv_invited);
            convertView.setTag(holder);
            if(bybUser.getFullName() == null)
                 holder.name.setText(bybUser.getmFirstName());
             else
                 holder.name.setText(bybUser.getFullName());
            holder.email.setText(bybUser.getEmail());
            
            // The icon reflects isMyFriend. With null metadata no bitmap is set here and the icon
            // keeps what the layout gives it.
            if (bybUser.getmMetaData() != null) {		
				if (bybUser.getmMetaData().isMyFriend()) {
					holder.ivInvited.setImageBitmap(mInvited);
					 
				} else {
					holder.ivInvited.setImageBitmap(mUNInvited);
				}
			}   
				
			// Tapping the icon opens an email composer addressed to this one contact.
			holder.ivInvited.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							 launchEmail(bybUser.getEmail());
						}
			   });
        }
       
        return convertView;
    }

	
	
    @Override
    public int getChildrenCount(int groupPosition) 
    {
        // Child count is the size of the group's user list.
        return deviceContacts.get(groupPosition).getContactsNotOnSN().size();
    }
 
    @Override
    public Object getGroup(int groupPosition) 
    {
        return deviceContacts.get(groupPosition);
    }
 
    @Override
    public int getGroupCount() 
    {
        return deviceContacts.size();
    }
 
    @Override
    public long getGroupId(int groupPosition) 
    {
        return groupPosition;
    }
 
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,ViewGroup parent) 
    {
    	// The header is inflated new on each call, ignoring convertView.
    	View view = mInflater.inflate(R.layout.snippet_first_header, null);
        ViewHolder holder = new ViewHolder();
	    holder.headerTitle = (TextView) view.findViewById(R.id.headerTitle);
	    holder.inviteFollowButton = (Button) view.findViewById(R.id.inviteAll);
	    view.setTag(holder);	        
        SocialMediaContacts deviceContactItem = deviceContacts.get(groupPosition);
        holder.headerTitle.setText(deviceContactItem.getHeaderTitle());
        holder.inviteFollowButton.setText(deviceContactItem.getButtonText());
        
        holder.inviteFollowButton.setOnClickListener(new View.OnClickListener(){
		// Based upon the group type we decide whether to follow all or invite all
        @Override
		public void onClick(View v) {
        			
					/*Check for the type of group the user has selected*/
	
					String headerType = getMyGroupType(groupPosition);
						// snContact headers follow every user in the group, and deviceContacts
						// headers open one invite email. Any other type does nothing.
						if(headerType.equalsIgnoreCase("snContact")){
							ArrayList<BYBUser> friendsAvailAbleOnSNList = getUserList(groupPosition);
							followAll(friendsAvailAbleOnSNList);
						}else
	
							if(headerType.equalsIgnoreCase("deviceContacts")){
								
							/* The following array is used to invite*/
							ArrayList<BYBUser> friendArrayList = getUserList(groupPosition);	
							
							/*Creating List for Invite*/
							String email="";
							// Joins the group's emails with commas; for users a, b and c the
							// string becomes "a,b,c". An empty group leaves "" and no email is
							// opened.
							Integer len = friendArrayList.size();
							for (Integer i = 0; i < len; i++) {
								if(i == 0)
									email = friendArrayList.get(i).getEmail();
							    else
									email = email + "," +friendArrayList.get(i).getEmail();
							}
							
							if(email.length() != 0)		
								launchEmail(email);
							return;
							}
						}
        	
        	
        
        });
		 return view;
    }
    
    /**
     * Sends one request with a JSON array of {"id": userId} objects. A user whose id fails to
     * serialize is logged and left out, and no request is sent when the array ends up empty.
     */
    private void followAll (final ArrayList<BYBUser> usersList ) {
		int listLenth = usersList.size();
		JSONArray userArray = new JSONArray();
		for (int i = 0; i < listLenth; i++) {
			JSONObject obj = new JSONObject();
			try {	
				obj.put("id",
						usersList.get(i).getID());
				userArray.put(obj);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		if (userArray.length() != 0) {
			// The dialog may not be set yet if no child view has been shown
			if (messageDialog == null)
				messageDialog = ShowMessage.getInstance();
			SNOperations newOperations = new SNOperations(
					new SNConnectionOprListener() {

						@Override
						public void OperationSuceed(
								SNAPIResponse response) {
							// On success every user not yet following is marked as following;
							// users already following are left alone. The redraw then updates each
							// row's button.
							int listLenth = usersList.size();
							JSONArray userArray = new JSONArray();
							for (int i = 0; i < listLenth; i++) {
								if (usersList.get(i).getmMetaData()
										.getFollowing() == false) {
									usersList
											.get(i)
											.getmMetaData()
											.setFollowing(
													!usersList
															.get(i)
															.getmMetaData()
															.getFollowing());
								}
							}
							notifyDataSetChanged();
							messageDialog.hidePDialog();
						}

						@Override
						public void OperationFailed(
								SNAPIResponse error) {
							messageDialog.hidePDialog();

							messageDialog.hidePDialog();
							Utility.showToastOnAPICallFelure(context,
									error);
						}
					});
		
			// The dialog is shown before the request starts, and both callbacks hide it.
			messageDialog.showPDialog(context,
					R.string.following, null);
			newOperations.followAllUsers(userArray, "follow", new
					SNAPIOKResponse());
		}
	}
	
	/*Launch Mail Client*/
	
	private void launchEmail(String email) {
		 // Builds an ACTION_SEND intent whose subject and body come from the SNInvitationMessage
		 // singleton. The context must be an Activity, because it is cast to apply the transition
		 // animation.
		 String emailAddress  = email;
		 String emailSubject  = SNInvitationMessage.getInstance().getTitleString();
		 String emailMessage  = SNInvitationMessage.getInstance().getEmailString();

		     Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		     emailIntent.setType("plain/text");
		     emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{emailAddress});
		     emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,emailSubject);
		     emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,emailMessage);
		     context.startActivity(emailIntent);
			((Activity) context).overridePendingTransition(R.anim.slide_right_to_left,R.anim.fadeout_animation);
		}
    
    
    /**
     * One holder class serves the search cell, the invite cell and the group header; each layout
     * fills only its own fields.
     */
    static class ViewHolder {
        public TextView name;/*Name of theUser*/
        public TextView email;/*Email id of the User*/
        public TextView userName;/*Name of theUser*/
        public TextView userEmail;/*Email id of the User*/
        public ImageView profilePicture;/*Profile Picture of the User*/
        public ImageView ivInvited; /*Status if the Invited*/
        public Button unfollowButton;/*UnFollow button*/
        public TextView headerTitle;/*header title*/
       	public RoundedImageView userImageView;
       	public TextView userFollowers;
       	public TextView userFollowing ;
       	public Button inviteFollowButton;/*Invite or follow button*/
    }
    
    /*
     * Interface to communicate with calling Activity/Fragment
     */
    public interface ExpAdapterInterface {
		void followFriend(BYBUser friendID);
	}

    @Override
    public boolean hasStableIds() {
        // Ids are positions, which shift when the data changes, so they are not stable.
        return false;
    }
 
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
    
    /**
	 * Async Task to download Images
	 */
	public class DownloadImagesTask extends AsyncTask<ImageView, Void, Bitmap> {

		ImageView imageView = null;

		/**
		 * The ImageView's tag must hold the image URL as a String.
		 */
		@Override
		protected Bitmap doInBackground(ImageView... imageViews) {
			this.imageView = imageViews[0];
			return download_Image((String) imageView.getTag());
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			// Runs on the main thread with the downloaded bitmap, which is null if the download
			// failed.
			imageView.setImageBitmap(result);
		}

		/**
		 * Opens the URL and decodes the response stream. Any exception is swallowed and null is
		 * returned.
		 */
		private Bitmap download_Image(String url) {

			Bitmap bmp = null;
			try {
				URL ulrn = new URL(url);
				HttpURLConnection con = (HttpURLConnection) ulrn.openConnection();
				InputStream is = con.getInputStream();
				bmp = BitmapFactory.decodeStream(is);

			} catch (Exception e) {
			}
			return bmp;
		}
		}
   
}
