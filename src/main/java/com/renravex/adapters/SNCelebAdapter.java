/*
 * Shows a feed of BYBEvent rows, each with a description, a relative time, a round user thumbnail
 * and a celebrity badge. Events arrive through a constructor or through updateDataSource, which
 * merges incoming events into the current list: events equal to existing ones update those in
 * place, and new ones are prepended or appended depending on the base adapter's update type.
 * getView binds each row and forwards taps on the thumbnail or the top container to
 * profileVisitInterface, which callers must assign before rows are tapped.
 */
package com.renravex.adapters;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renravex.ImageLoaderExtention;
import com.renravex.R;
import com.renravex.SNImageLoaderExtentionHelper;
import com.renravex.modals.BYBEvent;
import com.renravex.modals.BYBUser;
import com.renravex.utility.RoundedImageView;

import java.util.ArrayList;

public class SNCelebAdapter extends SNBaseAdapter {

	private Context context;
	private ArrayList<BYBEvent> eventsList;
	/**
	 * Public and unset by every constructor; callers assign it directly, and both row click
	 * handlers call it without a null check.
	 */
	public SNCelebProfileVisitInterface profileVisitInterface;

	public interface SNCelebProfileVisitInterface {
		public void profileVisit(BYBUser user);

		public void showMatchDetails(String matchId);
	}

	public static enum SNHomeListType {
		SNHomeListTypeCeleb, SNHomeListTypeUser
	};

	static class ViewHolder extends View {
		public ViewHolder(Context context) {
			super(context);
		}

		RoundedImageView imgBtnThumbnail;
		ImageButton imgBtnUserBorder;
		TextView tvDetails;
		TextView tvTime;
		Button btnGrab;
		Button btnDeclineButton;
		RelativeLayout rl_image;
		ImageButton celebrityImage;
		LinearLayout topContainer;

	}

	private LayoutInflater layoutInflater;
	private SNImageLoaderExtentionHelper imageLoaderHelper = null;

	/**
	 * eventsList can be null only when the second or third constructor received null.
	 */
	public void clearDataSource() {

		if (eventsList != null) {
			eventsList.clear();
		}

		notifyDataSetChanged();
	}

	public SNCelebAdapter(Context context) {
		this.context = context;
		this.layoutInflater = LayoutInflater.from(this.context);
		this.eventsList = new ArrayList<BYBEvent>();
		this.imageLoaderHelper = new SNImageLoaderExtentionHelper(context);
	}

	/**
	 * Keeps the caller's list by reference, so later merges and clears also change that
	 * caller-owned list.
	 */
	public SNCelebAdapter(Context context, ArrayList<BYBEvent> eventList) {
		this.context = context;
		this.layoutInflater = LayoutInflater.from(this.context);
		this.eventsList = eventList;
		this.imageLoaderHelper = new SNImageLoaderExtentionHelper(context);
	}

	public SNCelebAdapter(Context context, ArrayList<BYBEvent> eventList,
			SNHomeListType listType) {
		this.context = context;
		this.layoutInflater = LayoutInflater.from(this.context);
		this.eventsList = eventList;
		this.imageLoaderHelper = new SNImageLoaderExtentionHelper(context);
	}

	/**
	 * Requires a non-null eventsList. When the list is empty, everything is added as is, whatever
	 * the update type. Otherwise matching uses equals: with [A,B] present and [C,A] incoming, A is
	 * updated in place, and C is prepended for pull-to-refresh or unknown, giving [C,A,B], or
	 * appended for load-more, giving [A,B,C]. Any other update type leaves the list unchanged, but
	 * observers are still notified.
	 */
	public void updateDataSource(ArrayList<BYBEvent> events) {

		if (eventsList.size() == 0) {
			eventsList.addAll(events);
		} else if (getUpdateType() == SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypeUnknown
				|| getUpdateType() == SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypePullToRefresh) {
			ArrayList<BYBEvent> newEvents = new ArrayList<BYBEvent>();

			for (BYBEvent bybEvent : events) {
				// Reset for each incoming event; it stays true only when the inner loop breaks on
				// a match.
				Boolean objectWasFoundBoolean = false;
				for (BYBEvent oldBYBEvent : eventsList) {
					objectWasFoundBoolean = oldBYBEvent.equals(bybEvent);
					if (objectWasFoundBoolean) {
						oldBYBEvent.updateEvent(bybEvent);
						break;
					}
				}

				if (!objectWasFoundBoolean) {
					newEvents.add(bybEvent);
				}
			}

			// New events keep their incoming order and go in as one block at the head. They are
			// compared only against the old list, so duplicates within one batch are all inserted.
			eventsList.addAll(0, newEvents);

		} else if (getUpdateType() == SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypeLoadMore) {
			for (BYBEvent bybEvent : events) {
				Boolean objectWasFoundBoolean = false;
				for (BYBEvent oldBYBEvent : eventsList) {
					objectWasFoundBoolean = oldBYBEvent.equals(bybEvent);
					if (objectWasFoundBoolean) {
						oldBYBEvent.updateEvent(bybEvent);
						break;
					}
				}

				if (!objectWasFoundBoolean) {
					// Appending straight into eventsList makes each added event a match candidate
					// for the rest of the batch, so a repeat within the same load-more batch
					// updates the first copy instead of being added twice.
					eventsList.add(bybEvent);
				}
			}
		}

		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return eventsList.size();
	}

	@Override
	public Object getItem(int position) {
		return eventsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Final so that the click listeners below capture the event bound to this row.
		final BYBEvent events = eventsList.get(position);

		ViewHolder holder;
		// Views are inflated and looked up only for fresh rows; recycled rows reuse the holder
		// stored in the tag.
		if (convertView == null) {
			convertView = layoutInflater
					.inflate(R.layout.following_list_cell, null);
			holder = new ViewHolder(context);
			holder.imgBtnThumbnail = (RoundedImageView) convertView
					.findViewById(R.id.imgBtnThumbnail);
			holder.tvDetails = (TextView) convertView
					.findViewById(R.id.tvDetails);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
			holder.btnGrab = (Button) convertView.findViewById(R.id.btnGrab);

			holder.btnDeclineButton = (Button) convertView
					.findViewById(R.id.btnDecline);
			holder.rl_image = (RelativeLayout) convertView
					.findViewById(R.id.imgBtnThumbnailContainer);
			holder.celebrityImage = (ImageButton) convertView
					.findViewById(R.id.celebrityImage);
			holder.topContainer = (LinearLayout) convertView
					.findViewById(R.id.topContainer);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Listeners are replaced on every bind so that a recycled row acts on its current event
		// and not on the one it showed before.
		holder.rl_image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				profileVisitInterface.profileVisit(events.getUser());
			}
		});

		holder.topContainer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The target depends on activityTypeForEvent: the user-profile type opens the
				// request user rather than the event's user, and match details open only with a
				// non-null match id. Other types do nothing.
				if (events.activityTypeForEvent() == BYBEvent.SNViewControllerType.SNViewControllerTypeUserProfile) {
					profileVisitInterface.profileVisit(events.getRequestUser());
				} else if (events.activityTypeForEvent() == BYBEvent.SNViewControllerType.SNViewControllerTypeMatchDetails) {
					if (events.getMatchId() != null) {
						profileVisitInterface.showMatchDetails(events
								.getMatchId());
					}

				}
			}
		});

		holder.tvDetails.setText(events.getDescription());
		// The timestamp is narrowed to int and then treated as seconds by calculateDifference.
		holder.tvTime.setText(calculateDifference(events.getTimestamp().intValue()));

		holder.imgBtnThumbnail.setBackgroundResource(R.drawable.nut_circular);

		// Both branches set visibility, because a recycled row may still show the badge from its
		// previous user.
		if (events.getUser().isCelebrity() == true) {

			holder.celebrityImage.setVisibility(View.VISIBLE);

		} else {

			holder.celebrityImage.setVisibility(View.GONE);

		}
		imageLoaderHelper.displayUserImage(events.getUser().getThumbNailURL(),
				holder.imgBtnThumbnail, ImageLoaderExtention.SNImageShape.SNImageShapeCerculer,
				ImageLoaderExtention.SNImageSize.SNImageSize35);

		return convertView;
	}

	/**
	 * Multiplies by 1000 because the input is in seconds while DateUtils expects epoch
	 * milliseconds. For example, 1,000,000 becomes 1,000,000,000 ms, and the result is text
	 * relative to now, such as "5 minutes ago".
	 */
	private String calculateDifference(long date) {
		return DateUtils.getRelativeTimeSpanString(date * 1000).toString();
	}
}
