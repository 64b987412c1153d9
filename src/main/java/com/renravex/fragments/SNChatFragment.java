/*
 * Shows a one-to-one chat thread in a list that supports pull to refresh and load more, with a
 * text box and send button below it. On creation it requests up to 40 messages for a fixed id and
 * the match chat type, and the reply is handed to SNChatAdapter. Sending a non-empty trimmed
 * message first puts the button into a "Sending" state. Only after the server reports success is
 * the message appended locally and the button restored; on failure only the button color changes.
 * The adapter is created lazily by whichever callback succeeds first, so both callbacks check it
 * for null.
 */
package com.renravex.fragments;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.renravex.APIResponse.SNAPIChatListResponse;
import com.renravex.APIResponse.SNAPIOKResponse;
import com.renravex.APIResponse.SNAPIResponse;
import com.renravex.R;
import com.renravex.adapters.SNBaseAdapter;
import com.renravex.adapters.SNChatAdapter;
import com.renravex.customviews.ImprovedSimpleListView;
import com.renravex.enums.SNChatType;
import com.renravex.modals.SNMessages;
import com.renravex.operations.SNChatOperations;
import com.renravex.volleyHelper.SNConnectionOprListener;

import java.util.ArrayList;

/**
 * The lint suppression covers the constructor that takes a listener; the no-argument constructor
 * is kept alongside it.
 */
@SuppressLint("ValidFragment")
public class SNChatFragment extends SNBaseFragment {

    ListView chatListView;
    ImprovedSimpleListView improvedListView;
    /**
     * Stays null until a send or fetch succeeds; either callback then builds it with the chat type
     * it was given and attaches it to chatListView.
     */
    SNChatAdapter chatAdapter;
    EditText et_send;
    Button btn_send;

    public SNChatFragment(){}
    public SNChatFragment(FragmentContainerListner listner) {
        super(listner);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(
                R.layout.chat_screen, container, false);

        improvedListView = (ImprovedSimpleListView)rootView.findViewById(R.id.chat_list_container);
        chatListView = improvedListView.getListView();
        // The two refresh type values are combined with bitwise OR into one mask, so the list
        // offers both gestures.
        improvedListView.setAvailableRefreshTypes(ImprovedSimpleListView.RefreshType.RefreshTypeLoadMore.Value() | ImprovedSimpleListView.RefreshType.RefreshTypePullToRefresh.Value());
        improvedListView.setImprovedSimpleListViewListener(new ImprovedSimpleListView.ImprovedSimpleListViewListener() {

            @Override
            public void pullToRefresh() {
                pullToRefreshData();
            }

            @Override
            public void loadmore() {
                loadMoreData();
            }
        });
        et_send = (EditText)rootView.findViewById(R.id.chat_message);
        btn_send = (Button)rootView.findViewById(R.id.btn_send);

        // Posted to the UI thread's queue, so the selection runs after onCreateView returns. With
        // no adapter yet, getCount() is 0 and the position passed is -1.
        chatListView.post(new Runnable() {

            @Override
            public void run() {
                chatListView.setSelection(chatListView.getCount() - 1);

            }
        });

        btn_send.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Trimmed, so text made only of spaces has length 0 and nothing is sent.
                String message = et_send.getText().toString().trim();
                if(message.length() > 0){
                    // The recipient id and chat type are fixed here, and only the trimmed text is
                    // sent.
                    sendMessage(message,"M_1b87f820_14c72ec7c97__7ff5", SNChatType.SNChatTypeMatch);
                }

            }
        });

        // First load: no since or before time and a count of 40.
        getMessage("M_1b87f820_14c72ec7c97__7ff5", SNChatType.SNChatTypeMatch, null, null, 40);

        return rootView;
    }

    /**
     * Switches the button to the sending state, then fires the request; the local list changes
     * only in the success callback.
     */
    private void sendMessage(final String message, String sendToId, final SNChatType chatType) {

        final SNChatOperations ops = new SNChatOperations(new SNConnectionOprListener() {

            @Override
            public void OperationSuceed(SNAPIResponse response) {

                // The local copy uses the current time in whole seconds as both its id string and
                // its timestamp, e.g. 12345678 ms gives 12345 and id "12345".
                long tmestamp = System.currentTimeMillis() / 1000;
                SNMessages messages = new SNMessages(""+tmestamp, tmestamp, message);

                if(chatAdapter == null){
                    chatAdapter = new SNChatAdapter(getActivity(), chatType);
                    chatListView.setAdapter(chatAdapter);
                }

                // Added at the end of the list, below the messages already shown.
                chatAdapter.addItemAtLast(messages);
                et_send.setText("");

                // Restores the label and background that updateButtonStatusAndColor replaced
                // before the request.
                btn_send.setText("Send");
                btn_send.setBackgroundResource(R.drawable.button_green);

            }

            @Override
            public void OperationFailed(SNAPIResponse error) {

                // Only the color changes, so the label keeps reading "Sending" and the typed text
                // stays in the box.
                updateButtonColor(Color.rgb(185, 48, 49));

            }
        });

        // currently sending the message status

        updateButtonStatusAndColor("Sending", Color.rgb(225, 225, 70));

        ops.sendMessageForActivity(message, sendToId, chatType, new SNAPIOKResponse());
    }

    /**
     * The since time, before time and count are passed straight through to
     * receiveMessageForActivity; the result is shown through the shared chatAdapter.
     */
    private void getMessage(String senderId, final SNChatType chatType, String sinceTime, String beforeTime, int count){

        SNChatOperations ops = new SNChatOperations(new SNConnectionOprListener() {

            @Override
            public void OperationSuceed(SNAPIResponse response) {

                // Refreshing is stopped first, so the spinner clears whether or not messages came
                // back.
                improvedListView.setIsStillRefreshing(false);
                // Cast to the response type passed into receiveMessageForActivity below.
                SNAPIChatListResponse chatResponse = (SNAPIChatListResponse)response;

                ArrayList<SNMessages> chatList = chatResponse.getMessages();
                // An empty result only shows a toast and leaves the current list untouched.
                if (chatList.size()==0) {
                    Toast.makeText(getActivity(), "Blank Message", Toast.LENGTH_LONG).show();
                } else {
                    if (chatAdapter == null) {
                        chatAdapter = new SNChatAdapter(getActivity(), chatType);
                        chatListView.setAdapter(chatAdapter);
                    }
                    // The whole fetched list goes to the adapter, which pullToRefreshData or
                    // loadMoreData may already have given an update type.
                    chatAdapter.setList(chatList);
                }

            }

            @Override
            public void OperationFailed(SNAPIResponse error) {

                improvedListView.setIsStillRefreshing(false);

            }
        });

        // The argument after count is passed as 0, and a new SNAPIChatListResponse is the response
        // object the success callback casts back.
        ops.receiveMessageForActivity(senderId, chatType, sinceTime, beforeTime, count, 0, new SNAPIChatListResponse());

    }

    /**
     * Sets a plain background color, which replaces the drawable background that the success path
     * puts back.
     */
    public void updateButtonStatusAndColor(String str, int color) {
        btn_send.setText(str);
        btn_send.setBackgroundColor(color);

    }

    public void updateButtonColor(int color) {
        btn_send.setBackgroundColor(color);
    }
    // refresh method
    private void pullToRefreshData() {
        // The adapter is null before the first successful load, so in that case only the fetch
        // runs.
        if (chatAdapter != null) {
            chatAdapter.setUpdateType(SNBaseAdapter.SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypePullToRefresh);
        }
        getMessage("M_1b87f820_14c72ec7c97__7ff5", SNChatType.SNChatTypeMatch, null, null, 40);
    }

    // Load more methods
    protected void loadMoreData() {
        chatAdapter.setUpdateType(SNBaseAdapter.SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypeLoadMore);
        // Passes the current row count as the count argument, with no since or before time; e.g.
        // 40 rows shown asks with a count of 40.
        getMessage("M_1b87f820_14c72ec7c97__7ff5", SNChatType.SNChatTypeMatch, null, null, chatAdapter.getCount());
    }
}
