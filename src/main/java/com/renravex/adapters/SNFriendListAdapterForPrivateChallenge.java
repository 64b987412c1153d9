/*
 * Backs a searchable friend picker: each row shows a user's name, nut count, team logo, celebrity
 * badge and a tick that toggles selection. usersList is what the list shows, and userListStore is
 * the base that the name filter searches. Both point to the same list after construction with a
 * list or after updateDataSource. Selection changes and profile taps go to
 * SNFriendListForPrivateChallengeInterface only when a network connection is reported, and filter
 * outcomes go to SNFilterDataInterface. Both listeners must be set before the user taps or
 * filters.
 */
package com.renravex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renravex.R;
import com.renravex.SNImageLoaderExtentionHelper;
import com.renravex.modals.BYBUser;
import com.renravex.modals.Developer;
import com.renravex.utility.RoundedImageView;
import com.renravex.volleyHelper.SNConnectionProvider;

import java.util.ArrayList;

import org.json.JSONArray;

public class SNFriendListAdapterForPrivateChallenge extends SNBaseAdapter
		implements Filterable {
	private ArrayList<BYBUser> usersList;
	private SNFollowingListAdapterType currenFollowingListAdapterType;
	private Context context;
	Boolean isFollowing, hideButton;
	public SNFriendListForPrivateChallengeInterface followUserListAdapterInterface;

	/**
	 * Builds the array from usersList in display order, so after a filter only the matching users
	 * are included, one entry per user with whatever getTwitterId returns.
	 */
	public JSONArray getUserTwitterIDs() {
		JSONArray array = new JSONArray();
		for (BYBUser bybUser : usersList) {
			array.put(bybUser.getTwitterId());

		}
		return array;
	}
	/**
	 * Works like getUserTwitterIDs, but puts each shown user's Facebook ID into the array.
	 */
	public JSONArray getUserFacebookIDs() {
		JSONArray array = new JSONArray();
		for (BYBUser bybUser : usersList) {
			array.put(bybUser.getFB_ID());
			
		}
		return array;
	}

	private LayoutInflater layoutInflater;

	public interface SNFriendListForPrivateChallengeInterface {

		public void selectUser(BYBUser user);

		public void removeUser(BYBUser user);

		public void profileVisit(BYBUser user);
	}

	private ArrayList<BYBUser> userListStore;
	private SNImageLoaderExtentionHelper imageLoader;

	/**
	 * Keeps the given list as both the shown list and the filter base, so a change made through
	 * one is seen by the other and by the caller.
	 */
	public SNFriendListAdapterForPrivateChallenge(Context context2,
			ArrayList<BYBUser> bybUserList) {
		super();
		context = context2;
		layoutInflater = LayoutInflater.from(context);
		usersList = bybUserList;
		userListStore = bybUserList;
		imageLoader = new SNImageLoaderExtentionHelper(context2);
	}

	/**
	 * Starts with separate empty shown and base lists; the base is tied to the shown list only
	 * once updateDataSource runs.
	 */
	public SNFriendListAdapterForPrivateChallenge(Context context2,
			boolean hide) {
		super();
		context = context2;
		hideButton = hide;
		layoutInflater = LayoutInflater.from(context);

		usersList = new ArrayList<BYBUser>();
		userListStore = new ArrayList<BYBUser>();
		imageLoader = new SNImageLoaderExtentionHelper(context2);
	}

	public SNFriendListAdapterForPrivateChallenge(Context context2) {
		super();
		context = context2;
		layoutInflater = LayoutInflater.from(context);

		usersList = new ArrayList<BYBUser>();
		userListStore = new ArrayList<BYBUser>();
		imageLoader = new SNImageLoaderExtentionHelper(context2);
	}

	public SNFriendListAdapterForPrivateChallenge(Context context2,
			SNFollowingListAdapterType adapterType) {
		super();
		context = context2;
		layoutInflater = LayoutInflater.from(context);

		usersList = new ArrayList<BYBUser>();
		userListStore = new ArrayList<BYBUser>();
		this.setCurrenFollowingListAdapterType(adapterType);
		imageLoader = new SNImageLoaderExtentionHelper(context2);
	}

	/**
	 * Returns the shown count as text, for example "3" for three rows.
	 */
	public String getCurrentDataSourceCount() {
		return "" + usersList.size();
	}

	/**
	 * Returns null when nothing is shown; otherwise the index must be in range or get throws.
	 */
	public BYBUser getUserAtIndex(Integer index) {
		return usersList.size() > 0 ? usersList.get(index) : null;
	}

	public ArrayList<BYBUser> getUserList() {
		return usersList;
	}

	public void clearDataSource() {
		if (this.usersList != null) {
			this.usersList.clear();
			this.notifyDataSetChanged();
		}
	}

	/**
	 * Removes the user from the shown list by equals and does not redraw, so call
	 * notifyDataSetChanged afterwards. When both lists are one object, the filter base loses the
	 * user too.
	 */
	public boolean removeUserFromDataSource(BYBUser user) {
		return this.usersList.remove(user);
	}

	/**
	 * Merges rather than replaces: each incoming user that equals an existing one takes its place
	 * at the same index, and the others are appended. Example: shown [A, B] and incoming [B2, C],
	 * with B2 equal to B, give [A, B2, C]. A null argument clears the list instead.
	 */
	public void updateDataSource(ArrayList<BYBUser> usersList) {
		if (usersList != null) {
			if (this.usersList.size() != 0) {

				for (BYBUser bybUser : usersList) {
					Boolean objectWasFoundBoolean = false;
					for (BYBUser oldBYBUser : this.usersList) {
						// The assignment inside the condition records the match. The break right
						// after the remove and add stops the for-each before it can notice the
						// change to the list it is iterating.
						if (objectWasFoundBoolean = oldBYBUser.equals(bybUser)) {
							Integer index = this.usersList
									.indexOf(oldBYBUser);
							this.usersList.remove(oldBYBUser);
							this.usersList.add(index, bybUser);
							break;
						}
					}
					if (!objectWasFoundBoolean) {
						this.usersList.add(bybUser);
					}
				}

			} else {
				this.usersList.addAll(usersList);
			}
			// Makes the filter base the same list as the shown one, so later searches cover the
			// merged data.
			this.userListStore = this.usersList;
			notifyDataSetChanged();
		} else {
			this.clearDataSource();
		}

	}

	/**
	 * Replaces the shown users with the given ones. The list is cleared first, so the incoming
	 * users are added in whole, and userListStore is not reassigned here.
	 */
	public void updateSearchDataSource(ArrayList<BYBUser> usersList) {
		this.usersList.clear();
		if (usersList != null) {
			if (this.usersList.size() != 0) {

				for (BYBUser bybUser : usersList) {
					Boolean objectWasFoundBoolean = false;
					for (BYBUser oldBYBUser : this.usersList) {
						if (objectWasFoundBoolean = oldBYBUser.equals(bybUser)) {
							Integer index = this.usersList
									.indexOf(oldBYBUser);
							this.usersList.remove(oldBYBUser);
							this.usersList.add(index, bybUser);
							break;
						}
					}
					if (!objectWasFoundBoolean) {
						this.usersList.add(bybUser);
					}
				}

			} else {
				this.usersList.addAll(usersList);
			}

			notifyDataSetChanged();
		} else {
			this.clearDataSource();
		}

	}

	@Override
	public int getCount() {
		return usersList!= null ? usersList.size() : 0;

	}

	@Override
	public Object getItem(int i) {

		return 0;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {

		View cellView = view;
		final BYBUser user = usersList.get(position);
		ViewHolder viewHolder = null;
		// Inflates the row and looks up its child views only for a new row; recycled rows reuse
		// the holder stored in the tag.
		if (cellView == null) {
			cellView = layoutInflater.inflate(
					R.layout.friend_list_item_for_private_challenge, viewGroup,
					false);
			viewHolder = new ViewHolder();
			viewHolder.userName = (TextView) cellView
					.findViewById(R.id.tv_user_name);
			viewHolder.nutCount = (TextView) cellView
					.findViewById(R.id.nutCount);
			viewHolder.selectFriend = (RoundedImageView) cellView
					.findViewById(R.id.selectFriend);
			viewHolder.teamImage = (RoundedImageView) cellView
					.findViewById(R.id.teamImage);
			viewHolder.userImageView = (RoundedImageView) cellView
					.findViewById(R.id.userImage);
			viewHolder.rl_celebrityImage = (RelativeLayout) cellView
					.findViewById(R.id.rl_celebrityImage);
			cellView.setTag(viewHolder);

		} else {

			viewHolder = (ViewHolder) cellView.getTag();
		}

		viewHolder.nutCount.setText(user.getUserStatistics()
				.getBallsAvailable()
				+ " nuts");
		// The tick or untick drawable follows the selected flag stored on the user object, so the
		// choice survives scrolling and view recycling.
		if (user.isSelected()) {
			viewHolder.selectFriend.setBackgroundResource(R.drawable.tick);
		} else {
			viewHolder.selectFriend.setBackgroundResource(R.drawable.untick);
		}

		viewHolder.userImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Developer.getInstance().isNetworkConnected(context)) {
					followUserListAdapterInterface.profileVisit(user);
				} else {
					Toast.makeText(context, R.string.network_message,
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		// The callback is chosen from the state before the toggle: unselected users go to
		// selectUser and selected ones to removeUser. Then the flag flips and the redraw updates
		// the tick.
		viewHolder.selectFriend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Developer.getInstance().isNetworkConnected(context)) {
					if (!user.isSelected()) {
						followUserListAdapterInterface.selectUser(user);
					} else {
						followUserListAdapterInterface.removeUser(user);
					}
					user.setSelected(!user.isSelected());
					notifyDataSetChanged();
				} else {
					Toast.makeText(context, R.string.network_message,
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		viewHolder.userName.setText(user.getFullName());

		// The celebrity badge layout is shown for celebrities and hidden otherwise. A recycled row
		// needs both branches, since it may still carry the previous user's visibility.
		if (user.isCelebrity()) {
			viewHolder.userImageView.setBackgroundDrawable(null);
			viewHolder.rl_celebrityImage.setVisibility(View.VISIBLE);
		} else {

			viewHolder.rl_celebrityImage.setVisibility(View.GONE);
			viewHolder.userImageView.setBackgroundDrawable(null);
		}
		// Clearing the team image when there is no logo keeps a recycled row from showing the
		// previous user's team.
		if (user.getTeamSelected() != null
				&& user.getTeamSelected().getLogoImage() != null) {
			viewHolder.teamImage.setImageUrl(user.getTeamSelected()
					.getLogoImage(), SNConnectionProvider.getImageLoader());
		} else {
			viewHolder.teamImage.setImageDrawable(null);
		}

		viewHolder.userImageView.setImageUrl(user.getThumbNailURL(),
				SNConnectionProvider.getImageLoader());

		return cellView;
	}

	static class ViewHolder {
		TextView userName;
		TextView nutCount;
		RelativeLayout rl_celebrityImage;
		RoundedImageView userImageView, teamImage, selectFriend;
		ImageButton userImageborder;
	}

	public SNFollowingListAdapterType getCurrenFollowingListAdapterType() {
		return currenFollowingListAdapterType;
	}

	public void setCurrenFollowingListAdapterType(
			SNFollowingListAdapterType currenFollowingListAdapterType) {
		this.currenFollowingListAdapterType = currenFollowingListAdapterType;
	}

	public enum SNFollowingListAdapterType {
		SNFollowingListAdapterTypeFollowing, SNFollowingListAdapterTypeFollowers, SNFollowingListAdapterTypeTypeFollowMore, SNFollowingListAdapterTypeFriends,
	}

	public SNFilterDataInterface filterDataInterface;

	public interface SNFilterDataInterface {
		public void resultFilterStatus(Boolean emptyStatus);
	}

	/**
	 * As with any android.widget.Filter, performFiltering runs off the main thread and
	 * publishResults runs on it. The results replace usersList and leave userListStore untouched.
	 */
	@Override
	public Filter getFilter() {
		Filter filter = new Filter() {

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {

				// A zero count, including a query that matches nobody, shows a new empty list and
				// reports true to filterDataInterface.
				if (results != null && results.count != 0) {
					usersList = (ArrayList<BYBUser>) results.values;
					filterDataInterface.resultFilterStatus(false);
				} else {
					usersList = new ArrayList<BYBUser>();
					filterDataInterface.resultFilterStatus(true);
				}
				notifyDataSetChanged();
			}

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults results = new FilterResults();

				// If there's nothing to filter on, return the original data for
				// your list
				if (constraint == null || constraint.length() == 0) {
					// An empty query returns the base list itself, so publishing it makes
					// usersList and userListStore the same object again.
					results.values = userListStore;
					results.count = userListStore.size();
				} else {
					ArrayList<BYBUser> filterResultsData = new ArrayList<BYBUser>();
					// Any substring counts: for the query "jo", both "John Smith" and "Major
					// Jones" match.
					for (BYBUser usersData : userListStore) {
						// Match the full name against the constraint,
						// ignoring case
						if (usersData
								.getFullName()
								.toLowerCase()
								.contains(
										constraint.toString().toLowerCase())) {

							// If the item matches the constraint, add the
							// item to filterResultsData
							filterResultsData.add(usersData);

						}
					}
					// Finally, assign the filtered values to
					// filterResults.values and filterResults.count
					results.values = filterResultsData;
					results.count = filterResultsData.size();

				}

				return results;

			}

		};

		return filter;
	}
}
