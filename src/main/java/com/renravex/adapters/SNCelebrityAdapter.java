/*
 * Shows a list of celebrity users, each with a star-shaped thumbnail, name, following and follower
 * counts, and a follow button whose label reflects the user's metadata. The list can be replaced
 * wholesale (updateListAdapter), merged into (setList) or emptied (clearList), and each of these
 * notifies observers. Taps on the follow button or on the image are forwarded to
 * followCelebrityAdapterInterface, a public field that callers must assign before rows are tapped.
 */
package com.renravex.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.renravex.ImageLoaderExtention;
import com.renravex.R;
import com.renravex.SNImageLoaderExtentionHelper;
import com.renravex.modals.BYBUser;
import com.renravex.utility.RoundedImageView;

import java.util.ArrayList;

public class SNCelebrityAdapter extends SNBaseAdapter {

	public SNFollowCelebrityAdapterInterface followCelebrityAdapterInterface;
	LayoutInflater mInflater;
	ArrayList<BYBUser> celebList;
	private Context context;
	private SNImageLoaderExtentionHelper imageLoader;

	public void refreshDataSource() {
		notifyDataSetChanged();
	}

	public SNCelebrityAdapter() {

	}

	public SNCelebrityAdapter(Context context) {
		this.setContext(context);
		mInflater = LayoutInflater.from(context);
		celebList = new ArrayList<BYBUser>();
		imageLoader = new SNImageLoaderExtentionHelper(context);
	}

	public SNCelebrityAdapter(Context context, ArrayList<BYBUser> list) {
		this.setContext(context);
		mInflater = LayoutInflater.from(context);
		celebList = list;
		imageLoader = new SNImageLoaderExtentionHelper(context);
	}

	/**
	 * Swaps the list reference without merging, unlike setList, which keeps the existing list
	 * object.
	 */
	public void updateListAdapter(ArrayList<BYBUser> list) {
		this.celebList = list;
		notifyDataSetChanged();
	}

	public void clearList() {
		celebList.clear();
		notifyDataSetChanged();
	}


	static class ViewHolder {
		TextView celebName;
		TextView celebFollowing;
		TextView celebFollowers;
		Button followCelebBtn;
		RoundedImageView celebImage;
	}

	@Override
	public int getCount() {
		return celebList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The parameter shadows the field, and this.celebList is the adapter's own list. When that
	 * list is empty, the input is copied in whole. Otherwise each incoming user equal to an
	 * existing one updates it through updateUser, and the rest are appended. Appended users take
	 * part in matching for the rest of the same input, so repeats within it are merged rather than
	 * duplicated.
	 */
	public void setList(ArrayList<BYBUser> celebList) {

		if (this.celebList.size() == 0) {
			this.celebList.addAll(celebList);
		} else {
			for (BYBUser bybUser : celebList) {
				Boolean objectWasFoundBoolean = false;
				for (BYBUser oldCeleb : this.celebList) {
					objectWasFoundBoolean = oldCeleb.equals(bybUser);
					if (objectWasFoundBoolean) {
						oldCeleb.updateUser(bybUser);
						break;
					}
				}

				if (!objectWasFoundBoolean) {
					this.celebList.add(bybUser);
				}
			}
		}

		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;

		final BYBUser celeb = celebList.get(position);

		if (convertView == null) {
			convertView = mInflater
					.inflate(R.layout.celebrity_list_item_new, null);
			holder = new ViewHolder();
			holder.celebName = (TextView) convertView
					.findViewById(R.id.celebName);
			holder.celebFollowing = (TextView) convertView
					.findViewById(R.id.celeb_following);
			holder.celebFollowers = (TextView) convertView
					.findViewById(R.id.celeb_followers);
			holder.followCelebBtn = (Button) convertView
					.findViewById(R.id.followCelebBtn);

			holder.celebImage = (RoundedImageView) convertView
					.findViewById(R.id.celebImage);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (celeb != null) {
			// The URL is trimmed before loading and is expected to be non-null.
			imageLoader.displayUserImage(celeb.getThumbNailURL().trim(),
					holder.celebImage, ImageLoaderExtention.SNImageShape.SNImageShapeStar,
					ImageLoaderExtention.SNImageSize.SNImageSize45);
			holder.celebName.setText(celeb.getFullName());
			// With 12 following and 30 followers, the row reads "12 Following ," and "30
			// Followers".
			holder.celebFollowing.setText(celeb.getFollowing() + " "
					+ "Following ,");
			holder.celebFollowers.setText(celeb.getFollowers()
					+ " Followers");

			// Missing metadata counts as not following. Both branches set the label and the
			// background, so recycled rows never keep the previous user's button state.
			if (celeb.getmMetaData() != null
					&& celeb.getmMetaData().getFollowing() == true) {
				holder.followCelebBtn.setText("UnFollow");
				holder.followCelebBtn.setBackgroundColor(Color.GRAY);
			} else {
				holder.followCelebBtn.setText("Follow");
				holder.followCelebBtn
						.setBackgroundResource(R.drawable.button_green);
			}
		}

		// The handlers re-read celebList at click time, so a tap acts on whatever sits at this
		// position then, for example after updateListAdapter has swapped the list.
		holder.followCelebBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final BYBUser celeb = celebList.get(position);
				followCelebrityAdapterInterface.followCeleb(celeb);
			}
		});

		holder.celebImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				final BYBUser celeb = celebList.get(position);
				followCelebrityAdapterInterface.profileVisit(celeb);

			}
		});

		return convertView;
	}

	public interface SNFollowCelebrityAdapterInterface {

		public void followCeleb(BYBUser bybUser);

		public void profileVisit(BYBUser celeb);

	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

}
