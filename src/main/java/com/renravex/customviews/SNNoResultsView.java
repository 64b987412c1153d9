/*
 * Shows an empty-state panel made of an image, a message and an optional action button. All
 * content comes from a delegate. Call initializeControl with that delegate first, then call
 * refresh. Refresh asks the delegate for the message, whether there is an action, and the button
 * title, and shows or hides the button to match. Button taps are forwarded back to the delegate.
 * Callers can reach the child views directly through the getters to change them further.
 */
package com.renravex.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renravex.R;
import com.renravex.utility.ColorConstants;

public class SNNoResultsView extends RelativeLayout{

	LayoutInflater mLayoutInflater;
	View convertView;
	Context currentContext;
	private ImageView sadImage;
	private TextView textMessege;
	private Button actionButton;
	private NOResultType noResultType;
	private SNNoResultsViewInterface delegate;
	
	public SNNoResultsView(Context context) {
		super(context);
		init(context);
	}

	public SNNoResultsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SNNoResultsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Inflates the no-results layout and looks up its child views.
	 *
	 * @param context the context
	 */
	private void init(Context context){
		mLayoutInflater = LayoutInflater.from(context);
		currentContext = context;
		// Inflated without a parent, so the panel only joins this layout through the addView call
		// at the end of init.
		convertView = mLayoutInflater.inflate(R.layout.sn_no_results_view, null);
		sadImage = (ImageView)convertView.findViewById(R.id.sadImage);
		textMessege = (TextView)convertView.findViewById(R.id.textMessege);
		actionButton = (Button)convertView.findViewById(R.id.actionButton);
		addView(convertView);
	}

	public void initializeControl(SNNoResultsViewInterface delegate){
		this.delegate = delegate;
	}
	
	/**
	 * Reads every value from the delegate again on each call, so new delegate answers appear on
	 * the next refresh; it dereferences the delegate, so initializeControl must have run first.
	 */
	public void refresh() {

		noResultType = this.delegate.noResultViewType();

		textMessege.setText(this.delegate.messageToUser());

		if(this.delegate.hasAction())
		{
			actionButton.setVisibility(View.VISIBLE);
			actionButton.setBackgroundColor(ColorConstants.BYBPrivateChallengeColor);
			actionButton.setText(this.delegate.titleForButton());
			// setOnClickListener replaces any earlier listener, so calling refresh repeatedly
			// never stacks tap handlers.
			actionButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					delegate.noResultViewbuttonDidTap();
				}
			});
		} else {
			// INVISIBLE rather than GONE keeps the button's space, so the surrounding layout does
			// not shift.
			actionButton.setVisibility(View.INVISIBLE);
		}
	}

	public ImageView getSadImage() {
		return sadImage;
	}

	public TextView getTextMessege() {
		return textMessege;
	}

	public Button getActionButton() {
		return actionButton;
	}
	
	public enum NOResultType {
		NOResultTypeError,
		NOResultTypeEmpty
	}
	
	public interface SNNoResultsViewInterface {
		
		NOResultType noResultViewType();

		String messageToUser();

		String titleForButton();

		Boolean hasAction();

		void noResultViewbuttonDidTap();
		
	}

}
