package com.renravex.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.renravex.R;
import com.renravex.enums.SNChatType;

/**
 * The Class SNViewChatControll.
 */
public class SNViewChatControll extends RelativeLayout implements
		SNNoResultsView.SNNoResultsViewInterface {

	LayoutInflater mLayoutInflater;
	View convertView;
	Context currentContext;
	ImprovedSimpleListView improvedListView;
	ListView chatListView;
	Button replyButton;
	LinearLayout sendMessageContainer;
	EditText chatMessage;
	Button btnSend;
	/**
	 * Must be set before either button is tapped; both click handlers call it without a null
	 * check.
	 */
	public SNChatReplyInterface snChatReplyInterface;
	SNChatType chatType;

	/**
	 * Gets the improved list view.
	 * 
	 * @return the improved list view
	 */
	public ImprovedSimpleListView getImprovedListView() {
		return improvedListView;
	}

	/**
	 * Gets the chat list view.
	 * 
	 * @return the chat list view
	 */
	public ListView getChatListView() {
		return chatListView;
	}
	
	/**
	 * Sets the sn chat reply interface.
	 * 
	 * @param snChatReplyInterface
	 *            the new sn chat reply interface
	 */
	public void setSnChatReplyInterface(
			SNChatReplyInterface snChatReplyInterface) {
		this.snChatReplyInterface = snChatReplyInterface;
	}

	/**
	 * Instantiates a new sN view chat controll.
	 * 
	 * @param context
	 *            the context
	 */
	public SNViewChatControll(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Instantiates a new sN view chat controll.
	 * 
	 * @param context
	 *            the context
	 * @param attrs
	 *            the attrs
	 */
	public SNViewChatControll(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Inflates the chat layout, looks up its child views and wires the buttons.
	 * 
	 * @param context
	 *            the context
	 */
	private void init(Context context) {
		mLayoutInflater = LayoutInflater.from(context);
		currentContext = context;
		convertView = mLayoutInflater.inflate(R.layout.top_menu_chat_list, null);
		improvedListView = (ImprovedSimpleListView) convertView
				.findViewById(R.id.chat_list_container);
		// Registers this view as the delegate before any refresh can read it.
		improvedListView.setNoResultsViewInterface(this);
		chatListView = improvedListView.getListView();
		replyButton = (Button) convertView.findViewById(R.id.btn_reply);
		chatMessage = (EditText) convertView.findViewById(R.id.chat_message);
		btnSend = (Button) convertView.findViewById(R.id.btn_send);
		sendMessageContainer = (LinearLayout) convertView
				.findViewById(R.id.sendMessageContainer);
		replyButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				snChatReplyInterface.chatReplyClick();
			}
		});
		btnSend.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Whitespace-only input trims to empty and is ignored, so nothing is sent; the
				// field isn't cleared here (see emptyChatText).
				String msg = chatMessage.getText().toString().trim();
				if (msg.length() > 0) {
					snChatReplyInterface.sendMessage(msg);
				}
			}
		});
		addView(convertView);
	}

	/**
	 * Configure controll type.
	 * 
	 * @param chatControllType
	 *            the chat controll type
	 */
	public void configureControllType(SNChatControllType chatControllType) {
		// The two modes are exclusive: one control is shown and the other is GONE, so it takes no
		// layout space.
		switch (chatControllType) {
		case SNChatControllWithRepplyButton:
			replyButton.setVisibility(View.VISIBLE);
			sendMessageContainer.setVisibility(View.GONE);
			break;
		case SNChatControllWithSendButton:
			sendMessageContainer.setVisibility(View.VISIBLE);
			replyButton.setVisibility(View.GONE);
			break;

		default:
			break;
		}

		// Always shows the empty placeholder after switching modes; it is hidden only through
		// refreshNoResultView(false), which no code here calls.
		refreshNoResultView(true);
	}

	/**
	 * Refresh no result view.
	 * 
	 * @param status
	 *            the status
	 */
	private void refreshNoResultView(Boolean status) {
		// Boxed parameter; passing null throws on unboxing.
		if (status) {
			improvedListView.getNoResultViewContainer().setVisibility(
					View.VISIBLE);
			improvedListView.getNoResultsView().refresh();
		} else {
			improvedListView.getNoResultViewContainer().setVisibility(
					View.GONE);
		}
	}

	/**
	 * Sets the chat type.
	 * 
	 * @param chatType the new chat type
	 */
	public void setChatType(SNChatType chatType) {
		this.chatType = chatType;
	}

	/**
	 * Update button status and color.
	 * 
	 * @param text the text
	 * @param color the color
	 */
	public void updateButtonStatusAndColor(String text, int color) {
		btnSend.setText(text);
		btnSend.setBackgroundColor(color);
	}
	
	/**
	 * Update button status and background resource.
	 *
	 * @param text the text
	 * @param resourceId the resource id
	 */
	public void updateButtonStatusAndBackgroundResource(String text, int resourceId) {
		btnSend.setText(text);
		btnSend.setBackgroundResource(resourceId);
	}
	
	/**
	 * Update button color.
	 *
	 * @param color the color
	 */
	public void updateButtonColor(int color) {
		btnSend.setBackgroundColor(color);
	}

	/**
	 * Empty chat text.
	 */
	public void emptyChatText() {
		chatMessage.setText("");
	}

	/**
	 * The Interface SNChatReplyInterface.
	 */
	public interface SNChatReplyInterface {
		
		/**
		 * Chat reply click.
		 */
		void chatReplyClick();
		
		/**
		 * Send message.
		 *
		 * @param message the message
		 */
		void sendMessage(String message);
	}

	/**
	 * The Enum SNChatControllType.
	 */
	public enum SNChatControllType {
		SNChatControllWithRepplyButton, SNChatControllWithSendButton
	}

	@Override
	public SNNoResultsView.NOResultType noResultViewType() {
		return SNNoResultsView.NOResultType.NOResultTypeEmpty;
	}

	@Override
	public String messageToUser() {
		return "Pull to refresh.";
	}

	@Override
	public String titleForButton() {
		return "Not Applicable";
	}

	@Override
	public Boolean hasAction() {
		// No action, so the no-results button stays invisible and the empty tap handler below is
		// never reached.
		return false;
	}

	@Override
	public void noResultViewbuttonDidTap() {
	}
}
