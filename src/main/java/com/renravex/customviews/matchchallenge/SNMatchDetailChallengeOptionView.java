/*
 * Wraps a caller-supplied layout of challenge action buttons in a RelativeLayout and turns taps on
 * them into calls on one listener interface. The five-argument constructor adds the given
 * container as a child, finds fourteen buttons in it by id, and gives thirteen of them click
 * listeners. Each listener calls the matching interface method, passing this view and the stored
 * viewPosition so the receiver can tell which item was tapped. handleViewClick offers the same
 * dispatch keyed by a ChallengeOption value, and reset hides the buttons so a caller can then show
 * only the subset it needs.
 */
package com.renravex.customviews.matchchallenge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.renravex.R;
import com.renravex.modals.BYBBets;

/**
 * Only the five-argument constructor runs initView, so the button fields, click wiring and reset
 * work only for views built that way.
 */
public class SNMatchDetailChallengeOptionView extends RelativeLayout {
    /**
     * Receiver of every tap callback; the button listeners call it without a null check, so it
     * must be set before the first tap.
     */
    private SNMatchDetailChallengeOptionViewInterface challengeOptionViewInterface;
    private Button updateButton;
    private Button deleteButton;
    private Button shareButton;
    private Button raiseButton;
    private Button pickButton;
    private Button dismissButton;
    private Button dismissAllButton;
    private Button celebChallengeButton;
    private Button declineButton;

    private Button privateButton;
    private Button acceptButton;
    private Button acceptRaiseButton;
    private Button deletePickButton;
    private Button followUnfollowButton;
    /**
     * Stored and returned as given; nothing in this class reads it for layout or measuring.
     */
    protected int currentWidth=0;
    private Context context;

    /**
     * Only calls super, so every button field stays null and no child view is added.
     */
    public SNMatchDetailChallengeOptionView(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    public enum SNDetailChallengeOptionViewPosition {
        SNMatchDetailChallengeOptionViewLeft,
        SNMatchDetailChallengeOptionViewRight,
        SNMatchDetailChallengeOptionViewUnknown
    }

    /**
     * Left or right side tag kept for callers through setPosition and getPosition; no method here
     * reads it.
     */
    protected SNDetailChallengeOptionViewPosition position;
    protected BYBBets bybBets;
    private View container;
    /**
     * Index forwarded unchanged as the position argument of every listener callback, for example 3
     * for the fourth item of a list.
     */
    private int viewPosition;
    /**
     * Free-form placement string kept only for getViewPlacement and setViewPlacement.
     */
    private String viewPlacement;


    /**
     * The container must already hold buttons with all fourteen ids that initView looks up. If
     * findViewById returns null for any of the thirteen wired ones, the setOnClickListener call on
     * it throws.
     */
    public SNMatchDetailChallengeOptionView(Context context, AttributeSet attrs, View containor,int position,String viewPlacement) {
        super(context,attrs);
        this.context = context;
        this.container = containor;
        this.viewPosition = position;
        this.viewPlacement = viewPlacement;
        initView(containor);
    }

    /**
     * Replaces any earlier listener; both the button listeners and handleViewClick read the field
     * at tap time, so a later call takes effect for taps that follow.
     */
    public void setChallengeOptionViewInterface(SNMatchDetailChallengeOptionViewInterface challengeOptionViewInterface){
        this.challengeOptionViewInterface = challengeOptionViewInterface;
    }

    /**
     * Only calls super; the bets object and side passed in are not stored, so bybBets and position
     * keep their defaults.
     */
    public SNMatchDetailChallengeOptionView(Context context, BYBBets bybBets, SNDetailChallengeOptionViewPosition position) {
        super(context);
    }

    public void setCurrentWidth(int currentWidth) {
        this.currentWidth = currentWidth;
    }

    public int getCurrentWidth() {
        return currentWidth;
    }

    /**
     * Keys for handleViewClick, one per listener method, so code that does not hold the Button can
     * still raise the same callback.
     */
    public enum ChallengeOption {
        UPDATE,
        SHARE,
        DELETE,
        RAISE,
        ACCEPT,
        DISMISS,
        DISMISS_ALL,
        ACCEPT_RAISE,
        PRIVATE_CHALLENGE,
        PICK,
        DELETE_PICK,
        FOLLOW_UNFOLLOW,
        CELEB_CHALLENGE,
        DECLINE
    }

    /**
     * Every method takes the tapped option view plus its viewPosition index; one implementation
     * can serve many option views by switching on that index.
     */
    public interface SNMatchDetailChallengeOptionViewInterface {
        void acceptButtonTapped(SNMatchDetailChallengeOptionView optionView, int position);

        void celebChallengeTapped(SNMatchDetailChallengeOptionView optionView, int position);

        void challengeAcceptedChallengeButtonTapped(SNMatchDetailChallengeOptionView optionView, int position);

        void declineButtonTapped(SNMatchDetailChallengeOptionView optionView, int position);

        void deleteButtonTapped(SNMatchDetailChallengeOptionView optionView, int position);

        void deletePickButtonTapped(SNMatchDetailChallengeOptionView optionView, int position);

        void dismissAllButtonTapped(SNMatchDetailChallengeOptionView optionView, int position);

        void dismissButtonTapped(SNMatchDetailChallengeOptionView optionView, int position);

        void followUnfoloowButtonTapped(SNMatchDetailChallengeOptionView optionView, int position);

        void pickTeamButtonTapped(SNMatchDetailChallengeOptionView optionView, int position);

        void privateChallengeButtonTapped(SNMatchDetailChallengeOptionView optionView, int position);

        void raiseButtonTapped(SNMatchDetailChallengeOptionView optionView, int position);

        void shareButtonTapped(SNMatchDetailChallengeOptionView optionView, int position);

        void updateButtonTapped(SNMatchDetailChallengeOptionView optionView, int position);
    }

    /**
     * Plain setter; nothing in this class reacts to the change.
     */
    public void setPosition(SNDetailChallengeOptionViewPosition position) {
        this.position = position;
    }

    public SNDetailChallengeOptionViewPosition getPosition() {
        return position;
    }

    /**
     * The container is added as a child first, so it is displayed inside this layout; the buttons
     * are then found within it, not in this view's own tree.
     */
    private void initView(View view) {
        addView(view);
        updateButton = (Button) view.findViewById(R.id.updateButton);
        deleteButton = (Button) view.findViewById(R.id.deleteButton);
        this.declineButton=(Button) view.findViewById(R.id.declineButton);
        shareButton = (Button) view.findViewById(R.id.shareButton);
        pickButton = (Button) view.findViewById(R.id.pickButton);
        raiseButton = (Button) view.findViewById(R.id.raiseButton);
        dismissButton = (Button) view.findViewById(R.id.dismissButton);
        dismissAllButton = (Button) view.findViewById(R.id.dismissAllButton);
        privateButton = (Button) view.findViewById(R.id.privateButton);
        acceptButton = (Button) view.findViewById(R.id.acceptButton);
        acceptRaiseButton = (Button) view.findViewById(R.id.acceptRaiseButton);
        deletePickButton = (Button) view.findViewById(R.id.deletePickButton);
        followUnfollowButton = (Button) view.findViewById(R.id.followUnfollowButton);
        // The field is named celebChallengeButton but the id looked up is celebButton.
        celebChallengeButton = (Button) view.findViewById(R.id.celebButton);

        // Each listener reads challengeOptionViewInterface when clicked, not when registered, so
        // setting the listener after construction still reaches these handlers.
        declineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                challengeOptionViewInterface.declineButtonTapped(SNMatchDetailChallengeOptionView.this,viewPosition);
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                challengeOptionViewInterface.shareButtonTapped(SNMatchDetailChallengeOptionView.this,viewPosition);
            }
        });
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                challengeOptionViewInterface.updateButtonTapped(SNMatchDetailChallengeOptionView.this,viewPosition);
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                challengeOptionViewInterface.deleteButtonTapped(SNMatchDetailChallengeOptionView.this,viewPosition);
            }
        });
        pickButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                challengeOptionViewInterface.pickTeamButtonTapped(SNMatchDetailChallengeOptionView.this,viewPosition);
            }
        });
        raiseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                challengeOptionViewInterface.raiseButtonTapped(SNMatchDetailChallengeOptionView.this,viewPosition);
            }
        });
        dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                challengeOptionViewInterface.dismissButtonTapped(SNMatchDetailChallengeOptionView.this,viewPosition);
            }
        });
        dismissAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                challengeOptionViewInterface.dismissAllButtonTapped(SNMatchDetailChallengeOptionView.this,viewPosition);
            }
        });
        privateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                challengeOptionViewInterface.privateChallengeButtonTapped(SNMatchDetailChallengeOptionView.this,viewPosition);
            }
        });
        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                challengeOptionViewInterface.acceptButtonTapped(SNMatchDetailChallengeOptionView.this,viewPosition);
            }
        });
        // The accept-raise button reports through challengeAcceptedChallengeButtonTapped, not a
        // method named after raising.
        acceptRaiseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                challengeOptionViewInterface.challengeAcceptedChallengeButtonTapped(SNMatchDetailChallengeOptionView.this,viewPosition);
            }
        });
        // The interface method name is spelled followUnfoloowButtonTapped, and both this listener
        // and the FOLLOW_UNFOLLOW case call it by that spelling.
        followUnfollowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                challengeOptionViewInterface.followUnfoloowButtonTapped(SNMatchDetailChallengeOptionView.this,viewPosition);
            }
        });
        celebChallengeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                challengeOptionViewInterface.celebChallengeTapped(SNMatchDetailChallengeOptionView.this,viewPosition);
            }
        });
    }

    /**
     * Returns the listener as set, or null when setChallengeOptionViewInterface has not been
     * called.
     */
    public SNMatchDetailChallengeOptionViewInterface getChallengeOptionViewInterface() {
        return challengeOptionViewInterface;
    }

    /**
     * Maps each enum value to its interface method, passing the given optionView and this
     * instance's viewPosition. For example, handleViewClick(ChallengeOption.PICK, v) calls
     * pickTeamButtonTapped(v, viewPosition).
     */
    protected void handleViewClick(ChallengeOption challengeOption, SNMatchDetailChallengeOptionView optionView) {
       // With no listener set, the call does nothing instead of throwing; the button listeners in
       // initView have no such guard.
       if(challengeOptionViewInterface!=null)
       {
           switch (challengeOption) {
               case UPDATE:
                   challengeOptionViewInterface.updateButtonTapped(optionView,viewPosition);
                   break;
               case SHARE:
                   challengeOptionViewInterface.shareButtonTapped(optionView,viewPosition);
                   break;
               case DELETE:
                   challengeOptionViewInterface.deleteButtonTapped(optionView,viewPosition);
                   break;
               case RAISE:
                   challengeOptionViewInterface.raiseButtonTapped(optionView,viewPosition);
                   break;
               case ACCEPT:
                   challengeOptionViewInterface.acceptButtonTapped(optionView,viewPosition);
                   break;
               case DISMISS:
                   challengeOptionViewInterface.dismissButtonTapped(optionView,viewPosition);
                   break;
               case DISMISS_ALL:
                   challengeOptionViewInterface.dismissAllButtonTapped(optionView,viewPosition);
                   break;
               case ACCEPT_RAISE:
                   challengeOptionViewInterface.challengeAcceptedChallengeButtonTapped(optionView,viewPosition);
                   break;
               case PRIVATE_CHALLENGE:
                   challengeOptionViewInterface.privateChallengeButtonTapped(optionView,viewPosition);
                   break;
               case PICK:
                   challengeOptionViewInterface.pickTeamButtonTapped(optionView,viewPosition);
                   break;
               case DELETE_PICK:
                   // DELETE_PICK reaches deletePickButtonTapped only through this method, since
                   // initView registers no click listener on deletePickButton.
                   challengeOptionViewInterface.deletePickButtonTapped(optionView,viewPosition);
                   break;
               case FOLLOW_UNFOLLOW:
                   challengeOptionViewInterface.followUnfoloowButtonTapped(optionView,viewPosition);
                   break;
               case CELEB_CHALLENGE:
                   // Passes this instance rather than the optionView argument, so the receiver
                   // gets this view even when another was given.
                   challengeOptionViewInterface.celebChallengeTapped(SNMatchDetailChallengeOptionView.this,viewPosition);
                   break;
               case DECLINE:
                   // With no break here, control falls into default, which only breaks, so DECLINE
                   // makes exactly one call.
                   challengeOptionViewInterface.declineButtonTapped(optionView,viewPosition);
               default:
                   break;
           }
       }
    }

    public Button getUpdateButton() {
        return updateButton;
    }

    /**
     * Button setters only swap the stored reference; the new button gets no click listener and is
     * not added to the layout.
     */
    public void setUpdateButton(Button updateButton) {
        this.updateButton = updateButton;
    }

    public Button getDeleteButton() {
        return deleteButton;
    }

    public void setDeleteButton(Button deleteButton) {
        this.deleteButton = deleteButton;
    }

    public Button getShareButton() {
        return shareButton;
    }

    public void setShareButton(Button shareButton) {
        this.shareButton = shareButton;
    }

    public Button getRaiseButton() {
        return raiseButton;
    }

    public void setRaiseButton(Button raiseButton) {
        this.raiseButton = raiseButton;
    }

    public Button getPickButton() {
        return pickButton;
    }

    public void setPickButton(Button pickButton) {
        this.pickButton = pickButton;
    }

    public Button getDismissButton() {
        return dismissButton;
    }

    /**
     * Returns the view passed to the constructor, or the one last given to setContainer.
     */
    public View getContainer() {
        return container;
    }

    /**
     * Only replaces the reference; the previously added child stays in the layout and the button
     * fields still point into it.
     */
    public void setContainer(View container) {
        this.container = container;
    }

    public void setDismissButton(Button dismissButton) {
        this.dismissButton = dismissButton;
    }

    public Button getDismissAllButton() {
        return dismissAllButton;
    }

    public void setDismissAllButton(Button dismissAllButton) {
        this.dismissAllButton = dismissAllButton;
    }

    public Button getDeletePickButton() {
        return deletePickButton;
    }

    public void setDeletePickButton(Button deletePickButton) {
        this.deletePickButton = deletePickButton;
    }

    public Button getPrivateButton() {
        return privateButton;
    }

    public void setPrivateButton(Button privateButton) {
        this.privateButton = privateButton;
    }

    public Button getAcceptButton() {
        return acceptButton;
    }

    public void setAcceptButton(Button acceptButton) {
        this.acceptButton = acceptButton;
    }

    public Button getAcceptRaiseButton() {
        return acceptRaiseButton;
    }

    public void setAcceptRaiseButton(Button acceptRaiseButton) {
        this.acceptRaiseButton = acceptRaiseButton;
    }

    public Button getFollowUnfollowButton() {
        return followUnfollowButton;
    }

    public void setFollowUnfollowButton(Button followUnfollowButton) {
        this.followUnfollowButton = followUnfollowButton;
    }

    /**
     * Returns the string passed to the constructor or the last setter call, unchanged.
     */
    public String getViewPlacement() {
        return viewPlacement;
    }

    public void setViewPlacement(String viewPlacement) {
        this.viewPlacement = viewPlacement;
    }

    public Button getCelebChallengeButton() {
        return celebChallengeButton;
    }

    /**
     * Like the other setters, this neither wires a listener nor attaches the button to the view.
     */
    public void setCelebChallengeButton(Button celebChallenge) {
         this.celebChallengeButton = celebChallenge;
    }

    public Button getDeclineButton() {
        return declineButton;
    }

    public void setDeclineButton(Button declineButton) {
        this.declineButton = declineButton;
    }

    /**
     * Sets thirteen button fields to GONE so they take no layout space; celebChallengeButton is
     * not among them and keeps its current visibility. It dereferences each field, so initView
     * must have run and every setter must have been given a non-null button.
     */
    public void reset(){
        updateButton.setVisibility(GONE);
        shareButton.setVisibility(GONE);
        deleteButton.setVisibility(GONE);
        declineButton.setVisibility(GONE);
        raiseButton.setVisibility(GONE);
        acceptButton.setVisibility(GONE);
        dismissButton.setVisibility(GONE);
        dismissAllButton.setVisibility(GONE);
        acceptRaiseButton.setVisibility(GONE);
        privateButton.setVisibility(GONE);
        pickButton.setVisibility(GONE);
        deletePickButton.setVisibility(GONE);
        followUnfollowButton.setVisibility(GONE);
    }
}
