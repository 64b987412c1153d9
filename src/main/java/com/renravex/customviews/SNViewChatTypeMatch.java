/*
 * Shows one match conversation as a list row. The row holds the two teams' short names, how long
 * ago the last comment was made, an unread badge and both team logos. The constructors call init
 * once to inflate the row layout and look up its children. After that, initializeControl can be
 * called for each message to bind it, which lets one row be reused for different messages.
 */
package com.renravex.customviews;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renravex.ImageLoaderExtention;
import com.renravex.R;
import com.renravex.SNImageLoaderExtentionHelper;
import com.renravex.modals.SNMessages;
import com.renravex.utility.RoundedImageView;

public class SNViewChatTypeMatch extends RelativeLayout {

	LayoutInflater mLayoutInflater;
	View convertView;
	RoundedImageView teamALogo;
	RoundedImageView teamBLogo;
	TextView notificationCount;
	TextView time;
	TextView matchName;
	private SNImageLoaderExtentionHelper imageLoader;
	private Context context;
	
	public SNViewChatTypeMatch(Context context) {
		super(context);
		init(context);
	}

	public SNViewChatTypeMatch(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SNViewChatTypeMatch(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Inflates the match chat item layout and looks up its child views.
	 *
	 * @param context the context
	 */
	private void init(Context context) {
		mLayoutInflater = LayoutInflater.from(context);
		// Each row owns its own image loader helper, built from the same context as the row.
		imageLoader = new SNImageLoaderExtentionHelper(context);
		convertView = mLayoutInflater.inflate(R.layout.list_item_chat_type_match, null);
		teamALogo = (RoundedImageView) convertView.findViewById(R.id.teamALogo);
		teamBLogo = (RoundedImageView) convertView.findViewById(R.id.teamBLogo);
		matchName = (TextView) convertView.findViewById(R.id.matchName);
		time = (TextView) convertView.findViewById(R.id.time);
		notificationCount = (TextView) convertView.findViewById(R.id.notificationCount);
		addView(convertView);

	}
	
	/**
	 *  Shows the match, time, unread count and team logos of the message.
	 *
	 * @param message the message
	 */
	public void initializeControl(SNMessages message){
		// Short names are joined with a bar, so teams "AAA" and "BBB" show as "AAA|BBB".
		matchName.setText(message.getMatch().getTeamA().getShortName() + "|" + message.getMatch().getTeamB().getShortName());
		time.setText(calculateDifference(message.getCommenttime()));
		
		// The unread count arrives as a string. A count of null or "0" hides the badge, and "3"
		// shows "3". A non-numeric value makes Integer.parseInt throw NumberFormatException.
		if (message.getUnreadCount() != null && (Integer.parseInt(message.getUnreadCount()) > 0)) {
			notificationCount.setText(message.getUnreadCount());
			notificationCount.setVisibility(View.VISIBLE);
		} else {
			notificationCount.setVisibility(View.INVISIBLE);
		}
		
		// A logo is only requested when its URL is non-null. Otherwise the image view keeps
		// whatever it already showed.
		if (message.getMatch().getTeamA().getLogoImage() != null) {
			imageLoader.displayUserImage(message.getMatch().getTeamA()
					.getLogoImage().trim(), teamALogo,
					ImageLoaderExtention.SNImageShape.SNImageShapeCerculer,
					ImageLoaderExtention.SNImageSize.SNImageSize45);	
		}
		
		if (message.getMatch().getTeamB().getLogoImage() != null) {
			imageLoader.displayUserImage(message.getMatch().getTeamB()
					.getLogoImage().trim(), teamBLogo,
					ImageLoaderExtention.SNImageShape.SNImageShapeCerculer,
					ImageLoaderExtention.SNImageSize.SNImageSize45);
		}
		
	}
	
	/**
	 *  calculate difference.
	 *
	 * @param date the date in seconds
	 * @return the display date
	 */
	private String calculateDifference(long date) {
		// Comment times are in seconds and DateUtils expects milliseconds, hence the factor of
		// 1000. The result is relative to the current time, so a comment made 300 seconds ago
		// reads as "5 minutes ago".
		return DateUtils.getRelativeTimeSpanString(date * 1000).toString();
	}
}
