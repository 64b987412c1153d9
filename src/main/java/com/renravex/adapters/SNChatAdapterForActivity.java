package com.renravex.adapters;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renravex.R;
import com.renravex.SNImageLoaderExtentionHelper;
import com.renravex.customviews.SNViewChatTypeMatch;
import com.renravex.customviews.SNViewChatTypePrivate;
import com.renravex.enums.SNChatType;
import com.renravex.modals.BYBSharedUser;
import com.renravex.modals.BYBUser;
import com.renravex.modals.SNMessages;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * List adapter for chat messages; row order depends on the chat type, so getItem and
 * updateDataSource must agree on which end of mMessages is newest.
 */
public class SNChatAdapterForActivity extends SNBaseAdapter {
	
	
	public interface ChatAdapterInterface {
		
		public void onMessageClick(SNMessages msg);
		
		public void onSenderImageClick(BYBUser user);
	}
	
	SNChatType chatType;
		//SNImageLoaderExtension helper
	private SNImageLoaderExtentionHelper imageLoader;
	
	public SNChatType getChatType() {
		return chatType;
	}

	public void setChatType(SNChatType chatType) {
		this.chatType = chatType;
	}

	ChatAdapterInterface chatAdapterInterface;
	
	public ChatAdapterInterface getChatAdapterInterface() {
		return chatAdapterInterface;
	}

	public void setChatAdapterInterface(ChatAdapterInterface chatAdapterInterface) {
		this.chatAdapterInterface = chatAdapterInterface;
	}

	private ArrayList<SNMessages> mMessages = new ArrayList<SNMessages>();//store your listitems
    LayoutInflater mInflater;
    
    String deviceType;
    
    /**
     * constructor to initialize the data members
     * @param context
     * @param theChatType
     */
    public SNChatAdapterForActivity(Context context, SNChatType theChatType){
    	
		//initialize SNImageLoaderExtension helper 
		imageLoader = new SNImageLoaderExtentionHelper(context);
		
    	//initialize the inflater
        mInflater = LayoutInflater.from(context);
    	this.chatType = theChatType;
    }
    
    /**
     * method to set the data source of message list
     * @param dataSource list of messages to append
     */
    public void setDataSource(ArrayList<SNMessages> dataSource){
    	//append the messages to the data source
    	this.mMessages.addAll(dataSource);
    	//notify the view to reload
    	notifyDataSetChanged();
    }
   
    /**
     * Method to update the data source
     * @param dataSource
     */
    public void updateDataSource(ArrayList<SNMessages> dataSource){
    	
    	if (mMessages == null) {
    		mMessages = new ArrayList<SNMessages>();
    	}
    	//switch case to check which type of list need to update
		SNBaseAdapterUpdateType thePullToRefreshType = getUpdateType();
		//Switch case to update the list item according to updatetype.
		switch (chatType) {
		case SNChatTypePrivateChat:
		case SNChatTypeMatch:
			// For private and match chats, pull-to-refresh appends at the end, which getItem shows
			// at the top.
			switch (thePullToRefreshType) {
			case sNBaseAdapterUpdateTypePullToRefresh:
				for (int index = 0; index <= dataSource.size() - 1; index++) {
					mMessages.add(mMessages.size(), dataSource.get(index));
				}
				break;
			// Load more inserts each entry at the slot chosen by commentIndex, skipping ids
			// already present.
			case sNBaseAdapterUpdateTypeLoadMore:
				for (int index = dataSource.size()-1; index >= 0 ; index--) {
					Integer index1 = commentIndex(dataSource.get(index).getCommenttime());
					updateOrInsertObject(dataSource.get(index), index1);
				}
				break;
			default:
				break;
			}
			break;
		// For my-chat and activity lists the list is in display order, so refresh prepends and
		// load more appends.
		case SNChatTypeMyChat:
		case SNChatTypeActivity:
			switch (thePullToRefreshType) {
			case sNBaseAdapterUpdateTypePullToRefresh:
				for (int index = 0; index <= dataSource.size() - 1; index++) {
					// Adding each item at 0 reverses the batch: [a, b] becomes [b, a, ...old].
					mMessages.add(0, dataSource.get(index));
				}
				break;
			case sNBaseAdapterUpdateTypeLoadMore:
				for (int index = dataSource.size() - 1; index >= 0; index--) {
					// Walking the batch backwards and appending also reverses it: [a, b] is added
					// as b, a.
					mMessages.add(mMessages.size(), dataSource.get(index));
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
    
    /* (non-Javadoc)
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        return (mMessages != null ? mMessages.size() : 0);
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    public void setList(ArrayList<SNMessages> mylist){
    	mMessages.clear();
    	mMessages.addAll(mylist);
    	notifyDataSetChanged();
    }
    
    public void clearList(){
    	if(mMessages != null)
    		mMessages.clear();
    	notifyDataSetChanged();
    }
    public void addItemAtLast(SNMessages message){
    	// Despite the name, the message goes to index 0.
    	mMessages.add(0, message);
    	notifyDataSetChanged();
    }
    
    public SNMessages getMessageAtIndex(int index){
    	// Returns null only on an empty list; a bad index on a non-empty list still throws.
    	return ((mMessages !=null && mMessages.size()>0) ? mMessages.get(index) : null);
    }
    /**
     * Returns the first stored message whose sender id differs from the shared user, ignoring
     * case.
     */
    public SNMessages getLastRecievedMessageFromFriend(){
    	SNMessages lastMsg = null;
    	String userid = BYBSharedUser.getInstance().getID();
    	for (int index = 0; index < mMessages.size(); index++) {
 			
 			lastMsg = mMessages.get(index);
 			
 			String senderId = lastMsg.getUserDetails().getID();
 			if (!userid.equalsIgnoreCase(senderId)) {
 				return lastMsg;
 			}
 		}
    	// no message from another user, fall back to the first message
    	return mMessages.get(0);
    }
    
    
    /* (non-Javadoc)
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public SNMessages getItem(int index) {
    	
    	SNMessages obj = null;
    	try {
    		// Activity and my-chat lists are shown in stored order; an out-of-range index is
    		// swallowed and yields null.
    		if (chatType == SNChatType.SNChatTypeActivity || chatType == SNChatType.SNChatTypeMyChat) {
    			obj = mMessages.get(index);
    		}
    		else{
    			// Private and match chats read the list back to front, so position 0 maps to the
    			// last element; with 3 messages, position 0 returns index 2.
    			obj = mMessages.get((mMessages.size() - 1) - index);
    		}
		} catch (Exception e) {
		}
    	return obj;
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

    	// A ViewHolder keeps references to children views to avoid unneccessary calls
        // to findViewById() on each row.
    	final SNMessages message = getItem(position);
    	ViewHolder holder;

        // When convertView is not null, we can reuse it directly, there is no need
        // to re-inflate it. We only inflate a new View when the view supplied by ListView is null.
    	if (convertView == null) {
    		holder = new ViewHolder();
    		convertView = mInflater.inflate(R.layout.list_item_chat_for_activity, parent, false);
    		
    		holder.matchChat = (SNViewChatTypeMatch) convertView.findViewById(R.id.matchChat);
    		holder.privateChat = (SNViewChatTypePrivate) convertView.findViewById(R.id.privateChat);
    		convertView.setTag(holder);
    		
    	} else {
    		holder = (ViewHolder) convertView.getTag();
    	}
    	
    	// The row holds both chat views and shows exactly one; unknown comment types are drawn as
    	// private chat.
    	switch (message.commentType()) {
		case CommentTypeMatch:
			holder.matchChat.setVisibility(View.VISIBLE);
			holder.matchChat.initializeControl(message);
			holder.privateChat.setVisibility(View.GONE);
			break;

		case CommentTypePrivate:
		case CommentTypeUnknown:
			holder.privateChat.setVisibility(View.VISIBLE);
			holder.privateChat.initializeControl(message);
			holder.matchChat.setVisibility(View.GONE);
			break;
		default:
			break;
		}
    	
    	// Listeners are reset on every bind so a recycled row reports its current message, not the
    	// one it was first built for.
    	holder.privateChat.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Requires setChatAdapterInterface to have been called before any row is tapped.
				chatAdapterInterface.onMessageClick(message);
			}
		});
    	
    	holder.matchChat.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				chatAdapterInterface.onMessageClick(message);
			}
		});

        return convertView;
    }
 
	//method to calculate the date
	private String getDate(Long timeStamp){
        
		Date df =new java.util.Date(0);
		df.setTime((long)timeStamp*1000);
		int hour=df.getHours();
		String mnt=df.getMinutes()+"";
		String hr="";
		String ampm="AM";
		if(hour>12)
		{
			hour=hour-12;ampm="PM";}
		hr=hour+"";
		if(hour<10)
			hr="0"+hr;
		
		if(df.getMinutes()<10)
			mnt="0"+mnt;
       
		SimpleDateFormat month_date = new SimpleDateFormat("MMM");
        String month_name = month_date.format(df);
       
		
        return hr+":"+mnt+ampm+", "+df.getDate()+" "+month_name;
	}
	
	//calculate difference of time
	private String calculateDifference(long seconds){
		
				
		// Takes seconds; the platform call expects milliseconds, hence the multiply by 1000.
		CharSequence elapsedTime = DateUtils.getRelativeTimeSpanString(seconds * 1000);
		return elapsedTime.toString();
	}
	
	static private class ViewHolder{
        SNViewChatTypeMatch matchChat;
        SNViewChatTypePrivate privateChat;
	}
	
	/**
	 * Method to get the index of object at which next comment will be inserted
	 */
	public Integer commentIndex(long matchDate){
		// Returns the index of the first message older than matchDate, or 0 if none is older, so
		// such a comment goes to the front.
		Integer rows = 0;
		for (int index = 0; index < mMessages.size(); index++) {
			
			SNMessages comment = mMessages.get(index);
			if (matchDate > comment.getCommenttime()) {
				rows = index;
				break;
			}	
		}
		return rows;
	}
	
	/**
	 * Method to insert the comment if it is not already in the list
	 * @param comment
	 * @param index
	 */
	public void updateOrInsertObject(SNMessages comment, Integer index){
		
		// Ids are compared ignoring case; a match means the comment is already present and nothing
		// is inserted.
		for (int i = 0; i < mMessages.size(); i++) {
			SNMessages temp = mMessages.get(i);
			Log.d("Index:", "Old Message ID: "+temp.getId()+"New Message ID: "+comment.getId());
			if ((temp.getId()).equalsIgnoreCase(comment.getId())) {
				Log.d("Index: Return===", "Old Message ID: "+temp.getId()+"New Message ID: "+comment.getId());
				return;
			}
		}
		// -1 appends at the end; other negative values insert nothing.
		if (index == -1) {
			mMessages.add(comment);
		}
		else if(index >= 0){
			mMessages.add(index, comment);
		}
	}
	
	public void updateMessages(SNMessages message){
		if (message != null) {
			mMessages.add(0, message);
			notifyDataSetChanged();
		}
	}
}
