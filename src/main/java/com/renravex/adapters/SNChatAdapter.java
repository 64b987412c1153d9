/*
 * Backs a chat list view with one list of SNMessages and draws each as either the current user's
 * bubble or another sender's bubble. The chat type decides how list order maps to rows. Activity
 * and my-chat types show the list as stored. Private and match types are read back to front in
 * getItem, and updateDataSource places each new batch to suit that mapping and the base adapter's
 * update type. getView picks the bubble via BYBSharedUser, builds relative timestamps, loads
 * avatars through the image-loader helper, and passes taps to a ChatAdapterInterface, which must
 * be set before rows are tapped.
 */
package com.renravex.adapters;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renravex.ImageLoaderExtention;
import com.renravex.R;
import com.renravex.SNImageLoaderExtentionHelper;
import com.renravex.enums.SNChatType;
import com.renravex.modals.BYBSharedUser;
import com.renravex.modals.BYBUser;
import com.renravex.modals.SNMessages;
import com.renravex.utility.RoundedImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SNChatAdapter extends SNBaseAdapter{
	/*
	 * Fields
	 */
	private ArrayList<SNMessages> mMessages = new ArrayList<SNMessages>();
	LayoutInflater mInflater;
	private SNImageLoaderExtentionHelper imageLoader;
	/**
	 * Set in the constructor and read both when inserting in updateDataSource and when mapping
	 * positions in getItem, so changing it after messages are loaded changes how existing entries
	 * are shown.
	 */
	SNChatType chatType;
	ChatAdapterInterface chatAdapterInterface;

	String deviceType;
	

	public SNChatType getChatType() {
		return chatType;
	}

	public void setChatType(SNChatType chatType) {
		this.chatType = chatType;
	}

	public ChatAdapterInterface getChatAdapterInterface() {
		return chatAdapterInterface;
	}

	public void setChatAdapterInterface(
			ChatAdapterInterface chatAdapterInterface) {
		this.chatAdapterInterface = chatAdapterInterface;
	}



	/*
	 * Public Constructors
	 */
	public SNChatAdapter(Context context,SNChatType type) {
		imageLoader = new SNImageLoaderExtentionHelper(context);
		mInflater = LayoutInflater.from(context);
		this.chatType = type;
	}

	/*
	 * Public Methods
	 */
	public void setDataSource(ArrayList<SNMessages> messages){
		// Appends to whatever is already held rather than replacing it; setList is the replacing
		// variant.
		mMessages.addAll(messages);
		notifyDataSetChanged();
	}
	/* Merges new messages into the list according to the chat type and the current update type
	 */
	public void updateDataSource(ArrayList<SNMessages> messages){
		if (mMessages == null) {
			mMessages = new ArrayList<SNMessages>();
		}
		// Only pull-to-refresh and load-more change the list; any other update type leaves it as
		// is, though the adapter is still notified below.
		SNBaseAdapterUpdateType updateType = getUpdateType();
		switch (chatType) {
		case SNChatTypeMyChat:
		case SNChatTypeActivity:
			switch (updateType) {
			// Each message goes to index 0 in turn, so the batch lands reversed at the top: batch
			// [a,b,c] on [x] gives [c,b,a,x].
			case sNBaseAdapterUpdateTypePullToRefresh:
				for (int messageIndex = 0; messageIndex <= messages.size()-1; messageIndex++) {
					mMessages.add(0,messages.get(messageIndex));
				}
				break;
			// Walking the batch backwards while appending also reverses it, here at the end: batch
			// [a,b,c] on [x] gives [x,c,b,a].
			case sNBaseAdapterUpdateTypeLoadMore:
				for (int messageIndex = messages.size()-1; messageIndex >= 0; messageIndex--) {
					mMessages.add(mMessages.size(),messages.get(messageIndex));
				}
				break;
			default:
				break;
			}
			break;
		case SNChatTypePrivateChat:
		case SNChatTypeMatch:
			switch (updateType) {
			// Appended in batch order; since getItem reads these types from the end, batch [a,b,c]
			// on [x] gives [x,a,b,c] and rows show c,b,a,x.
			case sNBaseAdapterUpdateTypePullToRefresh:
				for (int messageIndex = 0; messageIndex <= messages.size()-1; messageIndex++) {
					mMessages.add(mMessages.size(),messages.get(messageIndex));
				}
				break;
			// Older pages are merged by time rather than appended: each message is placed by
			// commentIndex and skipped by updateOrInsertObject if its id is already present.
			case sNBaseAdapterUpdateTypeLoadMore:
				for (int messageIndex = messages.size()-1; messageIndex >= 0; messageIndex--) {
					Integer tempIndex = commentIndex(messages.get(messageIndex).getCommenttime());
					updateOrInsertObject(messages.get(messageIndex), tempIndex);
				}
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mMessages != null ? mMessages.size() : 0;
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift whenever messages are inserted before a row.
		return position;
	}

	public void setList(ArrayList<SNMessages> messages) {
		mMessages.clear();
		mMessages.addAll(messages);
		notifyDataSetChanged();
	}

	public void clearList() {
		if (mMessages != null){
			mMessages.clear();
		}
		notifyDataSetChanged();
	}

	/**
	 * Inserts at index 0, which for private and match chats is the last displayed row because of
	 * the reversal in getItem.
	 */
	public void addItemAtLast(SNMessages message) {
		mMessages.add(0,message);
		notifyDataSetChanged();
	}

	public SNMessages getMessageAtIndex(int index){
		// Null is returned only for an empty list; an out-of-range index on a non-empty list still
		// throws.
		if (mMessages != null && mMessages.size() > 0) {
			return mMessages.get(index);
		}
		return null;
	}

	/**
	 * Scans from index 0 for the first message whose author id differs from the current user's,
	 * compared case-insensitively. If every message is the user's own, it falls back to index 0,
	 * which throws on an empty list.
	 */
	public SNMessages getLastRecievedMessageFromFriend(){
		String myId = BYBSharedUser.getInstance().getID();
		for (int index = 0; index < mMessages.size(); index++) {
			SNMessages message = mMessages.get(index);
			if (!myId.equalsIgnoreCase(message.getUserDetails().getID())) {
				return message;
			}
		}
		return mMessages.get(0); 
	}
	@Override
	public SNMessages getItem(int position) {
		SNMessages object = null;
		// Any exception, such as a position beyond the list, is swallowed and null is returned.
		try{
			// For reversed types, position p reads index size-1-p, e.g. with 5 messages position 0
			// reads index 4.
			if(chatType==SNChatType.SNChatTypeActivity || chatType==SNChatType.SNChatTypeMyChat){
				object = mMessages.get(position);
			}
			else{
				// Other chat types are shown in reverse order
				object = mMessages.get(mMessages.size()-1-position);		
			}
		}catch (Exception e) {
		}
		return object;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final SNMessages message = getItem(position);
		ViewHolder holder;

		// Rows are inflated once and their view lookups cached in the tag; recycled rows keep
		// their last visibility, so each branch below sets both bubble layouts explicitly.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.list_item_chat, parent,false);
			holder.myDateTime= (TextView) convertView.findViewById(R.id.myTimeStamp);
			holder.senderDateTime = (TextView) convertView.findViewById(R.id.senderTimeStamp);
			holder.myImgProfilePic = (RoundedImageView) convertView.findViewById(R.id.imgBtnMyImage);
			holder.senderImgProfilePic = (RoundedImageView) convertView.findViewById(R.id.imgBtnSenderImage);
			holder.replyToUserImage = (RoundedImageView) convertView.findViewById(R.id.replyToUserImage);
			holder.replyToUserCelebrityImage = (ImageView) convertView.findViewById(R.id.replyToUserCelebrityImage);
			holder.message = (TextView) convertView.findViewById(R.id.textMessage);
			holder.senderTextMessage = (TextView) convertView.findViewById(R.id.senderTextMessage);
			holder.rl_celebrityImage= (RelativeLayout) convertView.findViewById(R.id.rl_celebrityImage);
			holder.rl_myCelebrityImage = (RelativeLayout) convertView.findViewById(R.id.rl_myCelebrityImage);
			holder.rl_myChatLayout= (RelativeLayout) convertView.findViewById(R.id.myChatLayout);
			holder.rl_senderChatLyout = (RelativeLayout) convertView.findViewById(R.id.senderChatLayout);
			holder.rl_replyToUserImage = (RelativeLayout) convertView.findViewById(R.id.rl_replyToUserImage);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Messages from anyone other than the current user fill the sender bubble; the user's own
		// messages fill the my-chat bubble.
		if (!BYBSharedUser.getInstance().isThisMe(message.getUserDetails().getID())) {
			holder.rl_senderChatLyout.setVisibility(View.VISIBLE);
			holder.rl_myChatLayout.setVisibility(View.GONE);
			holder.senderDateTime.setVisibility(View.VISIBLE);
			if(chatType==SNChatType.SNChatTypeMyChat || chatType==SNChatType.SNChatTypeActivity){
				// In activity and my-chat lists, match comments get the fixture appended to the
				// relative time, e.g. "2 hours ago ON AAA vs BBB" from the team short names.
				switch (message.commentType()) {
				case CommentTypePrivate:
				case CommentTypeUnknown:	
					holder.senderDateTime.setText(calculateDifference(message.getCommenttime()));
					break;
				case CommentTypeMatch:
					String matchCommenntON = calculateDifference(message.getCommenttime()) + " ON " + message.getMatch().getTeamA().getShortName()+ " vs " +  message.getMatch().getTeamB().getShortName();
					holder.senderDateTime.setText(matchCommenntON);
					break;
				}

			}
			else{
				holder.senderDateTime.setText(calculateDifference(message.getCommenttime()));
			}
			holder.senderTextMessage.setText(message.getComment());
			//Setting the image
			if (message.getUserDetails().getThumbNailURL() != null) {
				if (message.getUserDetails().isCelebrity()) {
					holder.rl_celebrityImage.setVisibility(View.VISIBLE);
				}
				else {
					holder.rl_celebrityImage.setVisibility(View.GONE);
				}
				imageLoader.displayUserImage(message.getUserDetails().getThumbNailURL().trim(),holder.senderImgProfilePic, com.renravex.ImageLoaderExtention.SNImageShape.SNImageShapeCerculer,ImageLoaderExtention.SNImageSize.SNImageSize45);
			}
		} else {
			holder.rl_myChatLayout.setVisibility(View.VISIBLE);
			holder.rl_senderChatLyout.setVisibility(View.GONE);	
			holder.myDateTime.setVisibility(View.VISIBLE);
		
			if(chatType==SNChatType.SNChatTypeMyChat || chatType==SNChatType.SNChatTypeActivity){
				switch (message.commentType()) {
				case CommentTypePrivate:
					// The user's own private comments name the recipient, e.g. "5 minutes ago TO"
					// followed by the reply-to user's full name.
					String matchCommenntTO = calculateDifference(message.getCommenttime()) + " TO " + message.getReplyToUser().getFullName();
					holder.myDateTime.setText(matchCommenntTO);
					break;
				case CommentTypeUnknown:
					holder.myDateTime.setText(calculateDifference(message.getCommenttime()));
					break;
				case CommentTypeMatch:
					String matchCommenntON = calculateDifference(message.getCommenttime()) + " ON " + message.getMatch().getTeamA().getShortName()+ " vs " +  message.getMatch().getTeamB().getShortName();
					holder.myDateTime.setText(matchCommenntON);
					break;
				default:
					break;
				}

			}
			else{
				holder.myDateTime.setText(calculateDifference(message.getCommenttime()));
			}


			holder.message.setText(message.getComment());
			//Setting the image
			if (message.getUserDetails().getThumbNailURL() != null) {
				if (message.getUserDetails().isCelebrity()) {
					holder.rl_myCelebrityImage.setVisibility(View.VISIBLE);
				}
				else {
					holder.rl_myCelebrityImage.setVisibility(View.GONE);
				}
				imageLoader.displayUserImage(message.getUserDetails().getThumbNailURL().trim(),holder.myImgProfilePic, com.renravex.ImageLoaderExtention.SNImageShape.SNImageShapeCerculer,ImageLoaderExtention.SNImageSize.SNImageSize45);
			}
			// A reply-to avatar appears only on the user's own messages in activity and my-chat
			// lists that have a reply-to user, and tapping it reports that user rather than the
			// author.
			if (chatType == SNChatType.SNChatTypeActivity || chatType == SNChatType.SNChatTypeMyChat) {
				if (message.getReplyToUser() != null) {
					holder.rl_replyToUserImage.setVisibility(View.VISIBLE);
					imageLoader.displayUserImage(message.getReplyToUser().getThumbNailURL().trim(),holder.replyToUserImage, com.renravex.ImageLoaderExtention.SNImageShape.SNImageShapeCerculer,ImageLoaderExtention.SNImageSize.SNImageSize45);
					if (message.getReplyToUser().isCelebrity()) {
						holder.replyToUserCelebrityImage.setVisibility(View.VISIBLE);
					} else {
						holder.replyToUserCelebrityImage.setVisibility(View.GONE);
					}
					holder.rl_replyToUserImage.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							chatAdapterInterface.onSenderImageClick(message.getReplyToUser());

						}
					});
				}else {
					holder.rl_replyToUserImage.setVisibility(View.GONE);
				}
			}else {
				holder.rl_replyToUserImage.setVisibility(View.GONE);
			}
		}
		// Listeners are set on every bind so they capture this row's message, not the one a
		// recycled view was last bound to.
		holder.myImgProfilePic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				chatAdapterInterface.onSenderImageClick(message.getUserDetails());

			}
		});

		holder.senderImgProfilePic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				chatAdapterInterface.onSenderImageClick(message.getUserDetails());

			}
		});

		holder.message.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				chatAdapterInterface.onMessageClick(message);
			}
		});

		holder.senderTextMessage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				chatAdapterInterface.onMessageClick(message);

			}
		});
		return convertView;
	}
	private static class ViewHolder {
		TextView message,senderTextMessage;
		TextView myDateTime,senderDateTime;
		RoundedImageView myImgProfilePic, senderImgProfilePic,replyToUserImage;
		ImageView replyToUserCelebrityImage;
		RelativeLayout rl_celebrityImage;
		RelativeLayout rl_myChatLayout,rl_senderChatLyout;
		RelativeLayout rl_myCelebrityImage;
		RelativeLayout rl_replyToUserImage;

	}

	/**
	 * Takes seconds, converts to milliseconds, and formats a 12-hour time in the device's zone
	 * with zero-padded fields, e.g. 15:05 on the 7th of a month gives "03:05PM, 7" plus the short
	 * month name.
	 */
	private String getDate(Long timeStamp) {
		Date df = new Date(timeStamp * 1000);
		int h = df.getHours();
		String mnt = new StringBuilder().append(df.getMinutes()).toString();
		String amOrpm = "AM";
		if (h > 12) {
			amOrpm = "PM";
			h -= 12;
		}
		String hr = "" + h;
		if (h < 10) {
			hr = "0".concat(hr);
		}
		if (df.getMinutes() < 10) {
			mnt = "0".concat(mnt);
		}

		SimpleDateFormat month_date = new SimpleDateFormat("MMM");
		String month_name = month_date.format(df);
		return hr + ":" + mnt + amOrpm + ", " + df.getDate() + " " + month_name;
	}
	/**
	 * Takes seconds, converts to milliseconds and returns a span relative to now, such as "5
	 * minutes ago".
	 */
	private String calculateDifference(long date){
	    CharSequence str =
	            DateUtils.getRelativeTimeSpanString(date * 1000);
	return str.toString();
	}

	/*
	 * @Returns: It return the commentIndex.	 
	 */
	public Integer commentIndex(long commentDate){

		Integer positionIndex = Integer.valueOf(0);
		for (int i = 0; i < mMessages.size(); i++) {
			SNMessages oldComment =  mMessages.get(i);
			if(commentDate>oldComment.getCommenttime()){
				positionIndex =  Integer.valueOf(i);
				break;
			}

		}
		return positionIndex;
	}

	/**
	 * Skips the object if any held message has the same id, compared case-insensitively. Otherwise
	 * -1 appends, any other non-negative index inserts there, and other negative values add
	 * nothing. It does not notify the adapter, so callers must, as updateDataSource does.
	 */
	public void updateOrInsertObject(SNMessages object,Integer index){

		for (int i = 0; i < mMessages.size(); i++) {
			SNMessages oldComment =  mMessages.get(i);
			// Logs every id comparison made during the duplicate scan.
			Log.d("Index:", "Old Message ID: "+oldComment.getId() + "New Message ID: "+object.getId());			
			if(oldComment.getId().equalsIgnoreCase(object.getId())){
				Log.d("Index: Return===", "Old Message ID: "+oldComment.getId() + "New Message ID: "+object.getId());
				return;
			}
		}
		if(index.intValue()==-1){
			mMessages.add(object);
		}
		else if(index.intValue()>=0){
			mMessages.add(index.intValue(),object);	
		}
	}

	/**
	 * Null is ignored; otherwise the message is inserted at index 0 and the adapter is notified,
	 * as in addItemAtLast.
	 */
	public void updateMessages(SNMessages message){
		if(message!=null){
			mMessages.add(0,message);
			notifyDataSetChanged();
		}
	}
	/**
	 * onSenderImageClick receives either a message's author or its reply-to user, depending on
	 * which image was tapped.
	 */
	public static interface ChatAdapterInterface{
		public void onMessageClick(SNMessages message);
		public void onSenderImageClick(BYBUser user);
	}
}
