/*
 * Fills rows of users with name, email, profile picture and an invited or uninvited badge. The two
 * badge bitmaps are decoded and scaled to 80 by 80 once in the constructor and reused for every
 * row. setNewList swaps in another list and clearList empties the current one, and both redraw.
 * getView reads rows straight from whichever list is current.
 */
package com.renravex.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renravex.ImageLoaderExtention;
import com.renravex.R;
import com.renravex.SNImageLoaderExtentionHelper;
import com.renravex.modals.BYBUser;
import com.renravex.utility.RoundedImageView;

import java.util.ArrayList;

public class SNFriendsNotOnSNAdapter extends BaseAdapter {
	private final Context context;
	private SNImageLoaderExtentionHelper imageLoader;
	ArrayList<BYBUser> bybFriends;
	Bitmap mInvited, mUNInvited;

	static class ViewHolder {
		public TextView name;
		public TextView email;
		public RoundedImageView profilePicture;
		public ImageView ivInvited;
	}

	public SNFriendsNotOnSNAdapter(Context context, ArrayList<BYBUser> bybUsers) {
		this.context = context;
		this.bybFriends = bybUsers;
		Resources r = context.getResources();
		Bitmap b = BitmapFactory.decodeResource(r, R.drawable.button_invited);
		// Scaling once here means each row only assigns a ready bitmap instead of decoding one on
		// every bind.
		mInvited = Bitmap.createScaledBitmap(b, 80, 80, true);
		Bitmap b1 = BitmapFactory.decodeResource(r,
				R.drawable.button_uninvited);
		mUNInvited = Bitmap.createScaledBitmap(b1, 80, 80, true);
		imageLoader = new SNImageLoaderExtentionHelper(context);
	}

	/**
	 * Takes the caller's list itself, so later changes to it show up after the next redraw.
	 */
	public void setNewList(ArrayList<BYBUser> bybUser) {

		this.bybFriends = bybUser;
		this.notifyDataSetChanged();
	}

	/**
	 * Clears the stored list in place, so the list the caller last handed in is emptied too.
	 */
	public void clearList() {
		this.bybFriends.clear();
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return bybFriends.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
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
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater
					.inflate(R.layout.list_item_friend, parent, false);
			// configure view holder
			viewHolder = new ViewHolder();

			viewHolder.name = (TextView) rowView
					.findViewById(R.id.real_life_name);
			viewHolder.email = (TextView) rowView.findViewById(R.id.emailID);

			viewHolder.profilePicture = (RoundedImageView) rowView
					.findViewById(R.id.profile_picture);
			viewHolder.ivInvited = (ImageView) rowView
					.findViewById(R.id.iv_invited);

			rowView.setTag(viewHolder);

		}

		// fill data
		viewHolder = (ViewHolder) rowView.getTag();
		// By this point the holder comes from the tag for both new and recycled rows, since a new
		// row had its tag set just above.
		viewHolder.name.setText(bybFriend.getFullName());
		viewHolder.email.setText(bybFriend.getEmail());
		// The invited badge shows only when metadata exists and marks the user as a friend;
		// missing metadata falls back to the uninvited badge.
		if (bybFriend.getmMetaData() != null) {
			if (bybFriend.getmMetaData().isMyFriend()) {
				viewHolder.ivInvited.setImageBitmap(mInvited);

			} else {
				viewHolder.ivInvited.setImageBitmap(mUNInvited);
			}
		} else {
			viewHolder.ivInvited.setImageBitmap(mUNInvited);
		}

		// Celebrities get the star shape. Other users first have their background cleared, so a
		// recycled row drops any leftover background, and then get the SNImageShapeCerculer shape.
		// Both use SNImageSize35.
		if (bybFriend.isCelebrity()) {
			imageLoader.displayUserImage(bybFriend.getThumbNailURL(),
					viewHolder.profilePicture,
					ImageLoaderExtention.SNImageShape.SNImageShapeStar,
					ImageLoaderExtention.SNImageSize.SNImageSize35);
		} else {
			viewHolder.profilePicture.setBackgroundDrawable(null);
			imageLoader.displayUserImage(bybFriend.getThumbNailURL(),
					viewHolder.profilePicture,
					ImageLoaderExtention.SNImageShape.SNImageShapeCerculer,
					ImageLoaderExtention.SNImageSize.SNImageSize35);
		}

		return rowView;
	}

}
