/*
 * Fills a list view with one row per user, showing name, email, common-follower count, profile
 * picture and a follow button. The button's label and color come from the user's follow flag and
 * pending-update state. The adapter keeps the caller's list itself, so setNewList appends to it
 * and clearList empties it, and each then triggers a redraw. Taps on the button or the picture are
 * passed on by row position to the SNFOFListAdapterInterface given through
 * setFollowUserListAdapterInterface. That listener must be set before the first tap, because the
 * click handlers call it directly.
 */
package com.renravex.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.renravex.R;
import com.renravex.modals.BYBUser;
import com.renravex.modals.SNObjectBase;
import com.renravex.utility.RoundedImageView;
import com.renravex.utility.ShowMessage;
import com.renravex.volleyHelper.SNConnectionProvider;

import java.util.ArrayList;
import java.util.HashMap;

public class SNFreindsOfFriendsAdapter extends SNBaseAdapter {
	private final Context context;
	ArrayList<BYBUser> bybFriends;
	Boolean isFollowing = false;
	ShowMessage messageDialog;
	Bitmap mFriendImageBitmap;
	Bitmap mUNInvitedImageBitmap;
	Bitmap mInvitedImageBitmap;
	/**
	 * Receives row taps as positions only, so the receiver has to map a position back to a user
	 * itself.
	 */
	public SNFOFListAdapterInterface followUserListAdapterInterface;
	HashMap<Character, Integer> letterIndex;
	Character[] sections;

	static class ViewHolder {
		public TextView name;
		public TextView emailID;
		public TextView countTextView;
		public RoundedImageView profilePicture;
		Button unfollowButton;
	}

	public interface SNFOFListAdapterInterface {
		public void followUser(int position);

		public void profileVisit(int position);
	}

	public void setFollowUserListAdapterInterface(
			SNFOFListAdapterInterface followUserListAdapterInterfaceArg) {
		followUserListAdapterInterface = followUserListAdapterInterfaceArg;
	}

	public SNFreindsOfFriendsAdapter(Context context,
			ArrayList<BYBUser> bybUsers) {
		this.context = context;
		this.bybFriends = bybUsers;

	}

	/**
	 * Appends rather than replaces: the new users go to the end of the current list. When no list
	 * was given at construction nothing is added, but the redraw still happens.
	 */
	public void setNewList(ArrayList<BYBUser> bybUser) {

		if (this.bybFriends != null)
			this.bybFriends.addAll(bybUser);
		this.notifyDataSetChanged();
	}

	/**
	 * Empties the very list passed to the constructor, so the caller's list is cleared too.
	 */
	public void clearList() {
		if (this.bybFriends != null) {
			this.bybFriends.clear();
			this.notifyDataSetChanged();

		}
	}

	@Override
	public int getCount() {
		return bybFriends.size();
	}

	@Override
	public Object getItem(int position) {
		return bybFriends != null ? this.bybFriends.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View rowView = convertView;
		BYBUser bybFriend = bybFriends.get(position);
		ViewHolder viewHolder;

		// reuse views
		if (rowView == null) {
			// Inflates the row and caches its child views in a ViewHolder only for a fresh row;
			// recycled rows get their holder back from the tag.
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(
					R.layout.activity_friends_of_friends_cell, parent, false);
			// configure view holder
			viewHolder = new ViewHolder();
			viewHolder.name = (TextView) rowView
					.findViewById(R.id.real_life_name);

			viewHolder.profilePicture = (RoundedImageView) rowView
					.findViewById(R.id.profile_picture);
			viewHolder.unfollowButton = (Button) rowView
					.findViewById(R.id.btnUnfollow);
			viewHolder.emailID = (TextView) rowView.findViewById(R.id.emailID);
			viewHolder.countTextView = (TextView) rowView
					.findViewById(R.id.commonFriendsCount);
			rowView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) rowView.getTag();
		}
		messageDialog = ShowMessage.getInstance();
		viewHolder.name.setText(bybFriend.getFullName());
		viewHolder.emailID.setText(bybFriend.getEmail());
		// The common-follower count arrives as text and is parsed to an int, so a non-numeric
		// value throws NumberFormatException here.
		Integer countInteger = Integer.parseInt(bybFriend.getmMetaData()
				.getInCommonFollowers());
		String countString = String.valueOf(countInteger);
		viewHolder.countTextView.setText("Common Friends: " + countString);
		if (bybFriend != null) {

			viewHolder.name.setText(bybFriend.getFullName());
			// The button shows Unfollow on gray when the metadata says the user is followed, and
			// Follow on the green drawable otherwise, including when the metadata is missing.
			if (bybFriend.getmMetaData() != null
					&& bybFriend.getmMetaData().getFollowing()) {
				viewHolder.unfollowButton.setText("Unfollow");
				viewHolder.unfollowButton.setBackgroundColor(Color.GRAY);
				isFollowing = true;
			} else {
				viewHolder.unfollowButton.setText("Follow");
				viewHolder.unfollowButton
						.setBackgroundResource(R.drawable.button_green);
			}

			// ObjectState is a bit set. Any state with the updating bit set, whatever other bits
			// it carries, overrides the follow label with Loading on yellow.
			if ((bybFriend.getObjectState() & SNObjectBase.ObjectState.ObjectStateUpdateing
					.Value()) == SNObjectBase.ObjectState.ObjectStateUpdateing.Value()) {
				viewHolder.unfollowButton.setText("Loading");
				viewHolder.unfollowButton.setBackgroundColor(Color.rgb(225,
						225, 70));
			} else if ((bybFriend.getObjectState() & SNObjectBase.ObjectState.ObjectStateError
					.Value()) == SNObjectBase.ObjectState.ObjectStateError.Value()
					&& (bybFriend.getObjectState() & SNObjectBase.ObjectState.ObjectStateUpdateing
							.Value()) == SNObjectBase.ObjectState.ObjectStateUpdateing
							.Value()) {
				// Failed
				viewHolder.unfollowButton.setBackgroundColor(Color.rgb(185, 48,
						49));
			}

		}

		viewHolder.profilePicture.setImageUrl(bybFriend.getThumbNailURL(),
				SNConnectionProvider.getImageLoader());

		// Listeners are set again on every bind, so a recycled row reports its new position rather
		// than the one it was first built for.
		viewHolder.unfollowButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				followUserListAdapterInterface.followUser(position);
			}
		});

		viewHolder.profilePicture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				followUserListAdapterInterface.profileVisit(position);

			}
		});

		return rowView;
	}
}
