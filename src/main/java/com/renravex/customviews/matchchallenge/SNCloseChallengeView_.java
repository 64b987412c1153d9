/*
 * Wraps a bet and its match in a RelativeLayout subclass and holds a callback for opening a user's
 * profile. Each constructor builds an image loader from the context. The first constructor also
 * stores the bet, match and container before running initView. resetViewComponnets lets an
 * existing instance take a different bet and match after reset runs.
 */
package com.renravex.customviews.matchchallenge;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.renravex.SNImageLoaderExtentionHelper;
import com.renravex.modals.BYBBets;
import com.renravex.modals.BYBMatch;
import com.renravex.modals.BYBUser;

public class SNCloseChallengeView_ extends RelativeLayout {


	public void setChallengeOptionViewInterface(SNMatchlayoutInterface layoutInterface) {
		this.layoutInterface = layoutInterface;
	}

	/**
	 * Callback that the host supplies through setChallengeOptionViewInterface to react when a
	 * user's profile is to be opened.
	 */
	public interface SNMatchlayoutInterface
	{
		public void profileVisit(BYBUser user);

	};
	private SNMatchlayoutInterface layoutInterface;
	private SNImageLoaderExtentionHelper imageLoader;
	private Context context;
	private RelativeLayout container;
	private BYBMatch match;
	private BYBBets challenge;

	/**
	 * Only this constructor stores the bet, match and container before initView; the other two
	 * leave them null until the setters or resetViewComponnets are used.
	 */
	public SNCloseChallengeView_(Context context, AttributeSet attrs,BYBBets openBet, BYBMatch match,RelativeLayout container) {
		super(context, attrs);
		imageLoader = new SNImageLoaderExtentionHelper(context);
		this.challenge = openBet;
		this.match = match;
		this.setContainer(container);
		initView(container);
	}

	public SNCloseChallengeView_(Context context, AttributeSet attrs,RelativeLayout container,Boolean isCloseBet) {
		super(context, attrs);
		imageLoader = new SNImageLoaderExtentionHelper(context);
	}

	/**
	 * reset runs before the new bet and match are assigned, so any clearing it does acts on the
	 * old state.
	 */
	public void resetViewComponnets(Context context,BYBBets openBet, BYBMatch match,RelativeLayout container) {

		reset();

		this.challenge = openBet;
		this.match = match;
	}

	public SNCloseChallengeView_(Context context, AttributeSet attrs,RelativeLayout container) {
		super(context, attrs);
		imageLoader = new SNImageLoaderExtentionHelper(context);
		initView(container);
	}

	private void initView(RelativeLayout container) {
	}


	public void reset()
	{
		
	}
	public BYBMatch getMatch() {
		return match;
	}

	public void setMatch(BYBMatch match) {
		this.match = match;
	}

	public BYBBets getChallenge() {
		return challenge;
	}

	public void setChallenge(BYBBets challenge) {
		this.challenge = challenge;
	}

	public RelativeLayout getContainer() {
		return container;
	}

	public void setContainer(RelativeLayout container) {
		this.container = container;
	}


}
