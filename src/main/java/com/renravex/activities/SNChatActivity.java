/*
 * Runs one chat thread, either a match chat titled with both team names or a friend/activity chat
 * titled with one name, with the thread ID and type taken from the launching intent. Loading goes
 * through getMessage, which picks request time bounds from the chat type, the adapter's update
 * mode and the messages the adapter already holds, then merges the reply into the one shared
 * SNChatAdapter. Sending appends the server's returned message to that same adapter. When push
 * notifications are not registered, a one-shot Timer polls for new messages, hopping to the UI
 * thread before touching views, and the delay in the static Constants.DefaultPoleTime grows after
 * each successful fetch and resets after a send or manual refresh. Pausing cancels the pending
 * poll, and resuming restarts it if polling had begun.
 */
package com.renravex.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import com.renravex.APIResponse.SNAPIChatListResponse;
import com.renravex.APIResponse.SNAPIChatResponse;
import com.renravex.APIResponse.SNAPIResponse;
import com.renravex.R;
import com.renravex.adapters.SNBaseAdapter;
import com.renravex.adapters.SNChatAdapter;
import com.renravex.customviews.ImprovedSimpleListView;
import com.renravex.customviews.customControll.SNViewChatControll;
import com.renravex.enums.SNChatType;
import com.renravex.modals.BYBSharedUser;
import com.renravex.modals.BYBUser;
import com.renravex.modals.SNMessages;
import com.renravex.operations.SNChatOperations;
import com.renravex.utility.BYBPreferences;
import com.renravex.utility.Constants;
import com.renravex.volleyHelper.SNConnectionOprListener;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class SNChatActivity extends SNBaseActivity implements SNViewChatControll.SNChatReplyInterface,SNChatAdapter.ChatAdapterInterface
{
    SNViewChatControll viewChatControll;
    Timer timer;
    MyTimerTask timerTask;
    /**
     * The single pending one-shot poll timer; every reschedule cancels it and creates a new one.
     */
    private Timer myTimer;
    /**
     * True between onPause and onResume; while set, reScheduleTimer records the request but
     * creates no timer.
     */
    private boolean isPaused;
    /**
     * Set by the first reScheduleTimer and never cleared here, so onResume restarts polling only
     * for a screen that had started polling.
     */
    private boolean isPollScheduled;

    /**
     * ID of the chat thread; when null, the initial load and poll fetches are skipped.
     */
    private String sendToID;
    SNChatAdapter chatAdapter;
    private BYBPreferences mPreference;

    private SNChatType chatType;
    private String friendName;
    private String nameTeamA;
    private String nameTeamB;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The launching intent must carry extras, since getExtras() is dereferenced directly here
        // and below.
        sendToID = getIntent().getExtras().getString(Constants.SEND_TO_ID);
        chatType = (SNChatType)getIntent().getExtras().get(Constants.CHAT_TYPE);
        mPreference = BYBPreferences.getInstance(SNChatActivity.this);
        // Check if chat type is match chat
        String title ;

        // Match chats need both team names for the title; if either is missing the generic title
        // is used. The smaller font fits the longer two-name title.
        if (chatType == SNChatType.SNChatTypeMatch)
        {
            nameTeamA = getIntent().getExtras().getString(Constants.TEAM_A_NAME);
            nameTeamB = getIntent().getExtras().getString(Constants.TEAM_B_NAME);

            if (nameTeamA != null && nameTeamB != null)
            {
                title = nameTeamA + "  vs  " + nameTeamB;
            }
            else
            {
                title = "Team A  vs  Team B";
            }

            setFontSizeForViewWithBack(12);
        }
        else
        {
           friendName = getIntent().getExtras().getString(Constants.CHAT_FRIEND_NAME);

            if (friendName != null)
            {
                title = friendName;
            }
            else
            {
                title = "Friend";
            }

            setFontSizeForViewWithBack(16);
        }

        // The title must be known before this call, which is why all intent parsing happens before
        // super.onCreate.
        super.onCreate(savedInstanceState, SNBaseActivity.ActivityActionBarType.ActivityActionBarTypeBackWithoutBallCount, title);
        setContentView(R.layout.chat_screen);

        viewChatControll = (SNViewChatControll) findViewById(R.id.viewChatControll);

        viewChatControll.snChatReplyInterface = this;

        // Refresh types are bit flags, so OR-ing their values enables both pull-to-refresh and
        // load-more.
        viewChatControll.getImprovedListView().setAvailableRefreshTypes(ImprovedSimpleListView.RefreshType.RefreshTypeLoadMore.Value() | ImprovedSimpleListView.RefreshType.RefreshTypePullToRefresh.Value());

        viewChatControll.getImprovedListView().setImprovedSimpleListViewListener(new ImprovedSimpleListView.ImprovedSimpleListViewListener()
        {
            @Override
            public void pullToRefresh()
            {
                pullToRefreshData();
            }

            @Override
            public void loadmore()
            {
                loadMoreData();
            }
        });

        viewChatControll.configureControllType(SNViewChatControll.SNChatControllType.SNChatControllWithSendButton);

        if (sendToID != null)
        {
            // At this point chatAdapter is still null, so getMessage creates an empty adapter in
            // load-more mode before choosing the request bounds.
            getMessage(sendToID, chatType, null, null, 40);
        }

        viewChatControll.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                // Keyboard heuristic: with a root 1800 px high and the control 1100 px, the
                // difference 700 exceeds 600 (one third), so the keyboard is taken as open and the
                // list is forced to the bottom.
                int heightDiff = viewChatControll.getRootView().getHeight() - viewChatControll.getHeight();
                if (heightDiff > viewChatControll.getRootView().getHeight()/3)
                { // if more than a third of the root height is covered, it's probably the keyboard...
                    Log.d("keyboard is open","");
                    ScrollToEnd(true, false);
                }
                else
                {
                    Log.d("keyboard is closed","");
                }
            }
        });
    }



    @Override
    public void sendMessage(String message)
    {
        sendMessageOperation(message, sendToID, chatType);
    }

    /**
     * The button shows "Sending" and is disabled before the request starts; each callback then
     * sets the button's label again.
     */
    private void sendMessageOperation(String message, String sendToId, SNChatType chatType)
    {
        SNChatOperations sendMessageOperation = new SNChatOperations(new SNConnectionOprListener()
        {
            @Override
            public void OperationSuceed(SNAPIResponse response)
            {
                SNAPIChatResponse chatResponse = (SNAPIChatResponse) response;
                // A non-null error code means the server refused the message. The draft is cleared
                // only for the non-friend description, but every error resets the label to "Send"
                // and shows the toast.
                if (chatResponse.getResponseErrorCode() != null)
                {
                    if (chatResponse.getErrorDescription().equalsIgnoreCase("Unable to view or create private messages for non friends"))
                    {
                        viewChatControll.emptyChatText();
                    }

                    viewChatControll.updateButtonStatusAndBackgroundResource("Send",R.drawable.button_green);
                    Toast.makeText(SNChatActivity.this,"Not Friend.",Toast.LENGTH_SHORT).show();
                }
                else
                {
                    SNMessages newMessage;

                    newMessage = chatResponse.getMessage();

                    // The adapter may not exist yet if no load has run, for example when sendToID
                    // was null at creation.
                    if (chatAdapter == null)
                    {
                        chatAdapter = new SNChatAdapter(SNChatActivity.this,chatType);
                        viewChatControll.getChatListView().setAdapter(chatAdapter);
                        chatAdapter.setChatAdapterInterface(SNChatActivity.this);
                    }

                    chatAdapter.addItemAtLast(newMessage);

                    // empty text box
                    viewChatControll.emptyChatText();

                    // button color
                    viewChatControll.updateButtonStatusAndBackgroundResource("Send", R.drawable.button_green);

                    // Without push, a send resets the shared poll delay to 3000 ms so a reply is
                    // picked up quickly.
                    if (!mPreference.getIsNotificationRegistered())
                    {
                        Constants.DefaultPoleTime = 3000;
                        reScheduleTimer(Constants.DefaultPoleTime);
                    }
                    viewChatControll.setSendButtonEnable();
                    // isSendChallenge is true, so the list scrolls to the new message even when
                    // the user has scrolled away from the bottom.
                    ScrollToEnd(false, true);
                }
            }

            @Override
            public void OperationFailed(SNAPIResponse error)
            {
                // On a network failure the button shows "Error" in red but is re-enabled so the
                // user can retry.
                viewChatControll.updateButtonStatusAndColor("Error", Color.rgb(185, 48, 49));
                viewChatControll.setSendButtonEnable();
            }
        });

        viewChatControll.updateButtonStatusAndColor("Sending", Color.rgb(225, 225, 70));
        viewChatControll.setSendButtonDesable();
        sendMessageOperation.sendMessageForActivity(message, sendToId, chatType,new SNAPIChatResponse());
    }



    /**
     * The request's time bounds are derived inside from the adapter's contents and update mode,
     * and the success handler also drives the polling backoff.
     */
    private void getMessage(String senderId, SNChatType chatType, String sinceTime, String beforeTime, int count)
    {
        SNChatOperations operations = new SNChatOperations(new SNConnectionOprListener()
        {
            @Override
            public void OperationSuceed(SNAPIResponse response)
            {
                // Clearing the refreshing flag lets Timer_Tick poll again.
                viewChatControll.getImprovedListView().setIsStillRefreshing(false);

                SNAPIChatListResponse chatResponse = (SNAPIChatListResponse) response;
                ArrayList<SNMessages> chatList = chatResponse.getMessages();

                // A null or empty result leaves the adapter untouched but still reschedules
                // polling below.
                if (chatList != null && chatList.size() != 0)
                {
                    // A first or empty fill replaces the data and forces a scroll to the bottom;
                    // later results are merged with updateDataSource.
                    if (chatAdapter == null)
                    {
                        chatAdapter = new SNChatAdapter(SNChatActivity.this,chatType);
                        viewChatControll.getChatListView().setAdapter(chatAdapter);
                        chatAdapter.setChatAdapterInterface(SNChatActivity.this);
                        chatAdapter.setDataSource(chatList);

                        // scroll to down
                        ScrollToEnd(true,false);
                    }
                    else if (chatAdapter.getCount() == 0)
                    {
                        chatAdapter.setDataSource(chatList);

                        // scroll to down
                        ScrollToEnd(true,false);
                    }
                    else
                    {
                        chatAdapter.updateDataSource(chatList);
                    }
                }

                // Backoff: the delay runs 3000+J, 3000+2J and so on, with J = PoleJumpTime; once
                // it reaches MaxPoleTime it drops back to 3000 and the next poll waits 3000+J
                // again.
                if (!mPreference.getIsNotificationRegistered())
                {
                    if (Constants.DefaultPoleTime >= Constants.MaxPoleTime)
                    {
                        Constants.DefaultPoleTime = 3000;
                    }

                    Constants.DefaultPoleTime = Constants.DefaultPoleTime + Constants.PoleJumpTime;
                    reScheduleTimer(Constants.DefaultPoleTime);
                }

                // chatAdapter is non-null here because it was created before the request was sent.
                if (chatAdapter.getUpdateType()==SNBaseAdapter.SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypeLoadMore)
                {
                    ScrollToEnd(false,false);
                }
            }

            @Override
            public void OperationFailed(SNAPIResponse error)
            {
                viewChatControll.getImprovedListView().setIsStillRefreshing(false);
            }
        });

        // Creating the adapter first guarantees the update-type switch below can read it; a fresh
        // adapter starts in load-more mode with an empty list.
        if (chatAdapter == null)
        {
            chatAdapter = new SNChatAdapter(SNChatActivity.this,chatType);
            chatAdapter.setUpdateType(SNBaseAdapter.SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypeLoadMore);
            viewChatControll.getChatListView().setAdapter(chatAdapter);
            chatAdapter.setChatAdapterInterface(SNChatActivity.this);
            chatAdapter.setDataSource(new ArrayList<SNMessages>());
        }

        // For match and private chats, pull-to-refresh sends the last item's time as the fourth
        // argument, and load-more sends the time of the last message received from the friend as
        // the third argument; "" + time turns the value into a string.
        switch (chatType)
        {
            case SNChatTypeMatch:
            case SNChatTypePrivateChat:

                SNMessages msg;
                switch (chatAdapter.getUpdateType())
                {
                    case sNBaseAdapterUpdateTypePullToRefresh:
                        // With no messages yet, the request goes out with no time bounds.
                        if (chatAdapter != null && chatAdapter.getCount() > 0)
                        {
                            msg = chatAdapter.getMessageAtIndex(chatAdapter.getCount() - 1);
                            operations.receiveMessageForActivity(senderId,chatType, null, "" + msg.getCommenttime(),0,0,new SNAPIChatListResponse());
                        }
                        else
                        {
                            operations.receiveMessageForActivity(senderId,chatType, null, null,0,0,new SNAPIChatListResponse());
                        }

                        break;

                    case sNBaseAdapterUpdateTypeLoadMore:
                       if (chatAdapter != null && chatAdapter.getCount() > 0)
                        {
                            msg = chatAdapter.getLastRecievedMessageFromFriend();
                            operations.receiveMessageForActivity(senderId,chatType, "" + msg.getCommenttime(), null, 0, 0,new SNAPIChatListResponse());
                        }
                        else
                        {
                            operations.receiveMessageForActivity(senderId,chatType, null, null,0,0,new SNAPIChatListResponse());
                        }
                        break;

                    default:

                        break;
                }

                break;

            case SNChatTypeMyChat:
            case SNChatTypeActivity:

                // For my-chat and activity threads, pull-to-refresh always asks with no bounds.
                switch (chatAdapter.getUpdateType())
                {
                    case sNBaseAdapterUpdateTypePullToRefresh:

                        operations.receiveMessageForActivity(senderId, chatType, null, null, 0, 0,new SNAPIChatListResponse());

                        break;

                    case sNBaseAdapterUpdateTypeLoadMore:

                        // In load-more mode nothing is requested while the adapter is empty;
                        // otherwise the last item's time is sent as the fourth argument.
                        if (chatAdapter != null && chatAdapter.getCount() > 0)
                        {
                            msg = chatAdapter.getMessageAtIndex(chatAdapter.getCount() - 1);
                            operations.receiveMessageForActivity(senderId, chatType, null, "" + msg.getCommenttime(), 0, 0,new SNAPIChatListResponse());
                        }

                        break;

                    default:

                        break;
                }
                break;

            default:
                break;
        }
    }

    /**
     * The update mode must be set before getMessage because getMessage switches on it. Manual
     * refresh also resets the poll delay to 3000 ms.
     */
    private void pullToRefreshData()
    {
        chatAdapter.setUpdateType(SNBaseAdapter.SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypePullToRefresh);
        if (sendToID != null )
        {
            Constants.DefaultPoleTime = 3000;
            SNMessages message;
            if (chatAdapter != null && chatAdapter.getCount() > 0)
            {
                // My-chat and activity threads take the first item and other types the last;
                // getMessage still derives its own bounds from the adapter.
                if (chatType == SNChatType.SNChatTypeMyChat || chatType == SNChatType.SNChatTypeActivity)
                {
                    message = chatAdapter.getItem(0);
                }
                else
                {
                    message= chatAdapter.getItem(chatAdapter.getCount() -1);
                }

                getMessage(sendToID, chatType, null,""+message.getCommenttime(),40);
            }
            else
            {
                getMessage(sendToID, chatType, null,"0",40);
            }
        }
    }

    /**
     * Switches to load-more mode and passes the current item count, falling back to no bounds when
     * the list is empty or there is no thread ID.
     */
    protected void loadMoreData()
    {
        chatAdapter.setUpdateType(SNBaseAdapter.SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypeLoadMore);
        if (sendToID != null && chatAdapter.getCount() > 0)
        {
            Constants.DefaultPoleTime = 3000;
            SNMessages message;
            message = chatAdapter.getItem(chatAdapter.getCount() - 1);
            getMessage(sendToID, chatType, ""+message.getCommenttime(),null,chatAdapter.getCount());
        }
        else
        {
            getMessage(sendToID, chatType, null,null,chatAdapter.getCount());
        }
    }

    // Chat Reply Interface Method.
    @Override
    public void chatReplyClick()
    {

    }


   /**
    * Posting to the list defers the scroll until the list has laid out newly added rows.
    */
   public void ScrollToEnd(final boolean force, final boolean isSendChallenge)
   {
       viewChatControll.getChatListView().post(new Runnable()
       {
           @Override
           public void run()
           {
               Integer visiblePositionIndex = viewChatControll.getImprovedListView().getListView().getLastVisiblePosition();

               // With 20 rows and the last visible row at 18, 18 > 17 counts as near the bottom,
               // so the list scrolls to row 18 (count minus 2). force and isSendChallenge scroll
               // regardless of position.
               if (( viewChatControll.getChatListView().getCount() > 2 && visiblePositionIndex > chatAdapter.getCount()-3) || force)
               {
                   viewChatControll.getChatListView().smoothScrollToPosition(viewChatControll.getChatListView().getCount() - 2);
               }
               else
               {
                   if (isSendChallenge)
                   {
                       viewChatControll.getChatListView().smoothScrollToPosition(viewChatControll.getChatListView().getCount() - 2);
                   }
               }
           }
       });
   }

    @Override
    public void onSenderImageClick(BYBUser user)
    {
        String userName = "";

        // IDs are compared case-insensitively with the signed-in user, so tapping your own image
        // opens the profile labelled "My Profile".
        if (user.getID().equalsIgnoreCase(BYBSharedUser.getInstance().getID()))
        {
            userName = "My Profile";
        }
        else
        {
            userName = user.getFullName();
        }

        final Intent profileActivity = new Intent(SNChatActivity.this, SNOtherProfileActivity.class);
        profileActivity.putExtra("user_id",user.getID());
        profileActivity.putExtra("currentUserName",userName);
        startActivity(profileActivity);
    }

    @Override
    public void onMessageClick(SNMessages message)
    {

    }

    /**
     * Runs on the UI thread. If a fetch is still in flight it only reschedules with the current
     * delay; otherwise it fetches in load-more mode, and getMessage's success handler schedules
     * the next poll.
     */
    private Runnable Timer_Tick = new Runnable()
    {
        @Override
        public void run()
        {
            // Poll only when the list isn't already refreshing; otherwise try again later

            if (chatAdapter != null && !viewChatControll.getImprovedListView().getIsStillRefreshing())
            {
                chatAdapter.setUpdateType(SNBaseAdapter.SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypeLoadMore);

                if (sendToID != null)
                {
                    SNMessages message;

                    {
                        // Polls from the newest held message's time so only newer messages are
                        // asked for.
                        message = chatAdapter.getItem(chatAdapter.getCount() - 1);
                    }
                    if (message != null)
                    {
                        getMessage(sendToID, chatType, "" + message.getCommenttime(), null, chatAdapter.getCount());
                    }
                    else
                    {
                        getMessage(sendToID, chatType, null, null, chatAdapter.getCount());
                    }
                }
            }
            else
            {
                reScheduleTimer(Constants.DefaultPoleTime);
            }
        }
    };

    /**
     * Fires on the Timer's background thread, so it does no UI work itself.
     */
    private class MyTimerTask extends TimerTask
    {
        @Override
        public void run()
        {
            TimerMethod();
        }
    }

    private void TimerMethod()
    {
        // Views and the adapter must be touched on the main thread, so the tick is handed to
        // runOnUiThread.
        runOnUiThread(Timer_Tick);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        isPaused = false;
        // Polling restarts only if it had been scheduled before the pause, using the current
        // backoff delay.
        if (isPollScheduled)
        {
            reScheduleTimer(Constants.DefaultPoleTime);
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // The pending poll is cancelled; isPollScheduled stays true, so onResume can restart it.
        isPaused = true;
        if (myTimer != null)
        {
            myTimer.cancel();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        if (myTimer != null)
        {
            myTimer.cancel();
        }
    }

    /**
     * A cancelled java.util.Timer cannot be reused, so each reschedule cancels the old one and
     * builds a new daemon Timer with one single-shot task.
     */
    private void reScheduleTimer(int duration)
    {
        if (myTimer != null)
            myTimer.cancel();

        isPollScheduled = true;
        // While paused, polling waits for onResume to schedule it again.
        if (isPaused)
            return;

        myTimer = new Timer("alertTimer", true);
        timerTask = new MyTimerTask();

        myTimer.schedule(timerTask, duration);
    }

    /**
     * Fetches one message for the given ID and lets the adapter merge it in load-more mode; the
     * parameter shadows the sendToID field.
     */
    public void updateChat(String sendToID)
    {
        chatAdapter.setUpdateType(SNBaseAdapter.SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypeLoadMore);
        if (sendToID != null)
        {

            SNChatOperations operations = new SNChatOperations(new SNConnectionOprListener()
            {
                @Override
                public void OperationSuceed(SNAPIResponse response)
                {
                    viewChatControll.getImprovedListView().setIsStillRefreshing(false);
                    SNAPIChatResponse chatResponse = (SNAPIChatResponse) response;
                    SNMessages message = chatResponse.getMessage();
                    chatAdapter.updateMessages(message);
                    ScrollToEnd(false,false);
                }

                @Override
                public void OperationFailed(SNAPIResponse error)
                {
                    viewChatControll.getImprovedListView().setIsStillRefreshing(false);
                }
            });

            operations.getMessage(sendToID,new SNAPIChatResponse());
        }
    }


    public String getSendToID() {
        return sendToID;
    }

    /**
     * Opens the match challenges screen, passing this thread's ID as the match object ID, with a
     * slide-in transition.
     */
    @Override
    public void titleClick()
    {
        Intent intentLaunchMatch = new Intent(SNChatActivity.this, SNMatchChallengesActivity.class);
        intentLaunchMatch.putExtra("match_object_id", sendToID);
        startActivity(intentLaunchMatch);
        overridePendingTransition(R.anim.slide_right_to_left, R.anim.fadeout_animation);
    }
}
