/*
 * A chat panel that inflates a message list with an input box and send and reply buttons, and
 * reports user actions through SNChatReplyInterface. Each constructor runs init once: it finds the
 * views, wires a live 200-character countdown on the input and routes reply and send taps to the
 * listener. configureControllType then chooses whether the reply button, the send row or neither
 * is shown, and the update and enable methods restyle the send button.
 */
package com.renravex.customviews.customControll;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renravex.R;
import com.renravex.customviews.ImprovedSimpleListView;
import com.renravex.enums.SNChatType;

public class SNViewChatControll extends RelativeLayout {

	LayoutInflater mLayoutInflater;

	Context currentContext;
	View convertView;
	Button btnSend,replyButton,btn_DNR;

	/**
	 * Must be set before either button is tapped, because both click handlers call it without a
	 * null check.
	 */
	public SNChatReplyInterface snChatReplyInterface;

	ListView chatListView;
	EditText chatMessage;
	Boolean suggetionOn=true;
	SNChatType chatType;


	RelativeLayout butonTypeContainer;
	TextView messageCount;
	LinearLayout sendMessageContainer;
	ImprovedSimpleListView improvedListView;


	public ImprovedSimpleListView getImprovedListView() {
		return improvedListView;
	}

	public ListView getChatListView() {
		return chatListView;
	}

	public SNViewChatControll(Context context) {
		super(context);
		init(context);
	}

	public SNViewChatControll(Context context,AttributeSet attrs) {
		super(context,attrs);
		init(context);
	}

	public interface SNChatReplyInterface{

		public void sendMessage(String chatMessage);

		public void chatReplyClick();
	}

	public enum SNChatControllType{

		SNChatControllWithRepplyButton,
		SNChatControllWithSendButton,
		SNChatControllWithNoButton;
	}

	public void setSnChatReplyInterface(SNChatReplyInterface snChatReplyInterface) {
		this.snChatReplyInterface = snChatReplyInterface;
	}


	private void init(Context context){

		mLayoutInflater = LayoutInflater.from(context);
		currentContext = context;

		convertView = mLayoutInflater.inflate(R.layout.top_menu_chat_list, null);

		improvedListView = (ImprovedSimpleListView)convertView.findViewById(R.id.chat_list_container);
		// The plain ListView is taken from inside the ImprovedSimpleListView, and getChatListView
		// returns this inner list.
		chatListView=improvedListView.getListView();


		butonTypeContainer =(RelativeLayout)convertView.findViewById(R.id.butonTypeContainer);
		messageCount = (TextView)convertView.findViewById(R.id.messageCount);
		replyButton = (Button)convertView.findViewById(R.id.btn_reply);
		chatMessage = (EditText)convertView.findViewById(R.id.chat_message);
		btnSend = (Button)convertView.findViewById(R.id.btn_send);
		sendMessageContainer = (LinearLayout)convertView.findViewById(R.id.sendMessageContainer);
		btn_DNR = (Button)convertView.findViewById(R.id.btn_DNR);

		// Messages are limited to 200 characters; the counter shows what is left
		chatMessage.addTextChangedListener(new TextWatcher(){

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Recomputed on every edit from the full text length; for example, 150 typed
				// characters show 50.
				messageCount.setText(String.valueOf((200-s.length())));
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				// At exactly 200 characters suggestions are turned off and the cursor is placed at
				// the end of the text.
				if(s.length() == 200){
					chatMessage.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
					chatMessage.setSelection(chatMessage.length());
				}else if(chatMessage.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)){
					chatMessage.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
				}
			}

		});

		replyButton.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {

				snChatReplyInterface.chatReplyClick();
			}

		});

		btnSend.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Trimming means whitespace-only input is never sent and the listener receives the
				// trimmed text; the field is not cleared here, see emptyChatText.
				String msg=chatMessage.getText().toString().trim();
				if(msg.length()>0)
					snChatReplyInterface.sendMessage(msg);
			}
		});

		// The inflated tree is attached only after all views are found and listeners wired.
		addView(convertView);
	}


	/**
	 * Reply mode shows the reply button and hides the send row, and send mode does the opposite.
	 * No-button mode hides the whole container and leaves the visibility of its children as it
	 * was.
	 */
	public void configureControllType(SNChatControllType chatControllType){
		switch(chatControllType){
		case SNChatControllWithRepplyButton:
			
			butonTypeContainer.setVisibility(View.VISIBLE);
			replyButton.setVisibility(View.VISIBLE);
			sendMessageContainer.setVisibility(View.GONE);
			
			break;
		case SNChatControllWithSendButton:
			
			butonTypeContainer.setVisibility(View.VISIBLE);
			sendMessageContainer.setVisibility(View.VISIBLE);
			replyButton.setVisibility(View.GONE);
			
			break;
		case SNChatControllWithNoButton:
			
			butonTypeContainer.setVisibility(View.GONE);
			
			break;
			
			default :
				break;
		}
	}

	/**
	 * Sets the chat type.
	 * @param aChattype : the chat type to store.
	 */
	public void setChatType(SNChatType aChattype) {
		
		chatType=aChattype;


	}

	/**
	 * Updates the text and background color of the send button.
	 */
	public void updateButtonStatusAndColor(String status,int color){

		btnSend.setText(status);
		btnSend.setBackgroundColor(color);

	}
	
	
	/**
	 * Updates the text and background resource of the send button.
	 */
	public void updateButtonStatusAndBackgroundResource(String status,int resourceId){

		btnSend.setText(status);
		btnSend.setBackgroundResource(resourceId);

	}
	/**
	 * Changes only the background color and keeps the current label.
	 */
	public void updateButtonColor(int color){

		btnSend.setBackgroundColor(color);

	}
	
	/**
	 * Clears the chat message text.
	 */
	public void emptyChatText(){

		chatMessage.setText("");
	}


	
	/**
	 * The enabled state is independent of the label and color set by the update methods.
	 */
	public void setSendButtonEnable(){
		btnSend.setEnabled(true);
	}
	
	public void setSendButtonDesable(){
		btnSend.setEnabled(false);
	}


}
