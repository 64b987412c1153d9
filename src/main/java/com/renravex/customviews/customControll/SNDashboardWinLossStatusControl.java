/*
 * Shows a signed nut count as a status label plus one bold, bordered box per decimal digit: red
 * with "Nuts Lost" for negative counts, green with "Nuts Won" otherwise. Every constructor calls
 * init, which inflates the layout once and keeps the digit container and status label. Each
 * configureControl call then rebuilds the digit boxes from scratch. The two-argument overload can
 * replace the status wording with a caller's message, which also turns the boxes green.
 */
package com.renravex.customviews.customControll;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renravex.R;

public class SNDashboardWinLossStatusControl extends LinearLayout {

	LayoutInflater mLayoutInflater;
	Context mContext ;
	/**
	 * Holds only the generated digit boxes and is emptied on every configureControl call.
	 */
	LinearLayout nutCountContainer;
	TextView nutStatusText;
	View convertView;

	public SNDashboardWinLossStatusControl(Context context) {
		super(context);
		init(context);
	}

	public SNDashboardWinLossStatusControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SNDashboardWinLossStatusControl(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public SNDashboardWinLossStatusControl(Context context, AttributeSet attrs,
			int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context);
	}



	private void init(Context context) {

		mContext = context;
		mLayoutInflater = LayoutInflater.from(context);
		// Inflated without a parent and then added as a child, so the XML root's layout parameters
		// are not used.
		convertView = mLayoutInflater.inflate(R.layout.view_dashboard_win_loss_status_control, null);
		nutCountContainer = (LinearLayout)convertView.findViewById(R.id.nutCountContainer);
		nutStatusText = (TextView)convertView.findViewById(R.id.nutStatusText);
		addView(convertView);
	}

	public void configureControl(int nutCount){

		int colorResourceID;
		int borderResourceID;
		// The status text stays black for zero or positive counts and turns red only for losses,
		// while the digit boxes use green or red.
		int textColorResourceId=R.color.black;

		if(nutCount < 0){
			colorResourceID=R.color.red;
			textColorResourceId=R.color.red;
			borderResourceID = R.drawable.my_border_red;
			nutStatusText.setText("Nuts Lost");
		}else{
			colorResourceID=R.color.green;
			borderResourceID = R.drawable.my_border_green;
			nutStatusText.setText("Nuts Won");
		}

		// Clearing first makes repeated calls replace the old digits instead of appending to them.
		nutCountContainer.removeAllViews();
		nutStatusText.setTextColor(mContext.getResources().getColor(textColorResourceId));


		// Example: -305 gives length 305, text "305" and three red boxes showing 3, 0 and 5, while
		// zero gives a single green 0 box. For Integer.MIN_VALUE, Math.abs stays negative, so the
		// first box holds a minus sign.
		int length = Math.abs(nutCount);

		String text = (new StringBuilder().append(length)).toString();

		// One bordered box per digit
		for(int i=0;i<text.length();i++){
			// Each digit gets its own params and TextView, since a view can have only one parent.
			LinearLayout.LayoutParams lparams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			TextView tv= new TextView(mContext);

			tv.setTextColor(mContext.getResources().getColor(colorResourceID));
			tv.setTextSize(40f);
			tv.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
			tv.setPadding(2, 2, 2, 2);
			tv.setBackgroundResource(borderResourceID);
			tv.setTypeface(Typeface.DEFAULT_BOLD);
			tv.setLayoutParams(lparams);

			char digit=text.charAt(i);
			tv.setText(String.valueOf(digit));

			nutCountContainer.addView(tv);

		}
	}

	/**
	 * Works like the one-argument form, except the status label takes the digit color, and a
	 * non-null message overrides both its text and its color.
	 */
	public void configureControl(int nutCount,String nutMessage){

		int colorResourceID;
		int borderResourceID;

		if(nutCount < 0){
			colorResourceID=R.color.red;
			borderResourceID = R.drawable.my_border_red;
			nutStatusText.setText("Nuts Lost");
		}else{
			colorResourceID=R.color.green;
			borderResourceID = R.drawable.my_border_green;
			nutStatusText.setText("Nuts Won");
		}

		nutStatusText.setTextColor(mContext.getResources().getColor(colorResourceID));

		// A message forces green borders and digits and black label text even when the count is
		// negative; -12 with a message still shows green boxes 1 and 2.
		if(nutMessage!=null){
			int textColorResourceId=R.color.black;
			colorResourceID=R.color.green;
			borderResourceID = R.drawable.my_border_green;
			nutStatusText.setText(nutMessage);
			nutStatusText.setTextColor(mContext.getResources().getColor(textColorResourceId));
		}

		nutCountContainer.removeAllViews();

		int length = Math.abs(nutCount);

		String text = (new StringBuilder().append(length)).toString();

		// One bordered box per digit
		for(int i=0;i<text.length();i++){
			LinearLayout.LayoutParams lparams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			TextView tv= new TextView(mContext);

			tv.setTextColor(mContext.getResources().getColor(colorResourceID));
			tv.setTextSize(40f);
			tv.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
			tv.setPadding(2, 2, 2, 2);
			tv.setBackgroundResource(borderResourceID);
			tv.setTypeface(Typeface.DEFAULT_BOLD);
			tv.setLayoutParams(lparams);

			char digit=text.charAt(i);
			tv.setText(String.valueOf(digit));

			nutCountContainer.addView(tv);

		}
	}
}
