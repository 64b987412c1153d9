package com.renravex.customviews;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renravex.R;
import com.renravex.SNImageLoaderExtentionHelper;
import com.renravex.customviews.customControll.challenges.SNViewUserAvatar;
import com.renravex.modals.BYBSharedUser;
import com.renravex.modals.BYBUser;
import com.renravex.modals.SNMessages;

/**
 * List row for a private chat: the other participant's name and avatar, a relative time, the
 * unread badge and the last message text.
 */
public class SNViewChatTypePrivate extends RelativeLayout {

	LayoutInflater mLayoutInflater;
	View convertView;
	SNViewUserAvatar userImage;
	TextView notificationCount;
	TextView time;
	TextView userName;
	TextView messageTV;
	private SNImageLoaderExtentionHelper imageLoader;
	/**
	 * Never assigned; init uses its parameter instead.
	 */
	private Context context;
	
	public SNViewChatTypePrivate(Context context) {
		super(context);
		init(context);
	}

	public SNViewChatTypePrivate(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SNViewChatTypePrivate(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Inflates the private chat item layout and looks up its child views.
	 *
	 * @param context the context
	 */
	private void init(Context context) {
		mLayoutInflater = LayoutInflater.from(context);
		imageLoader = new SNImageLoaderExtentionHelper(context);
		convertView = mLayoutInflater.inflate(R.layout.list_item_chat_type_private, null);
		userImage = (SNViewUserAvatar) convertView.findViewById(R.id.userImage);
		userName = (TextView) convertView.findViewById(R.id.fullUserName);
		time = (TextView) convertView.findViewById(R.id.time);
		notificationCount = (TextView) convertView.findViewById(R.id.notificationCount);		
		messageTV = (TextView) convertView.findViewById(R.id.message);
		addView(convertView);

	}
	
	/**
	 *  Shows the other participant, time, unread count and text of the message.
	 *
	 * @param message the message
	 */
	public void initializeControl(SNMessages message){
		BYBUser user;
		// Show the other side of the conversation, not the current user
		if(message.getReplyToUser().getID().contentEquals(BYBSharedUser.getInstance().getID())){
			user = message.getUserDetails();
		} else{
			user = message.getReplyToUser();
		}
		userName.setText(user.getFullName());
		time.setText(calculateDifference(message.getCommenttime()));
		
		// A null count hides the badge. A non-numeric string throws NumberFormatException, and "0"
		// or a negative value hides the badge.
		if (message.getUnreadCount() != null && (Integer.parseInt(message.getUnreadCount()) > 0)) {
			notificationCount.setText(message.getUnreadCount());
			notificationCount.setVisibility(View.VISIBLE);
		} else {
			notificationCount.setVisibility(View.INVISIBLE);
		}
		
		messageTV.setText(message.getComment());
		userImage.initializeImageControll(user);
	}
	
	/**
	 *  calculate difference.
	 *
	 * @param date the date in seconds
	 * @return the display date
	 */
	private String calculateDifference(long date) {
		// Input is epoch seconds; multiplying by 1000 gives the milliseconds DateUtils expects.
		// Example: 60 s becomes 60,000 ms.
		return DateUtils.getRelativeTimeSpanString(date * 1000).toString();
	}
}
