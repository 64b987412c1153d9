/*
 * A RelativeLayout that inflates a placeholder-message layout directly into itself and keeps
 * references to its message, subtitle and button views; nothing here sets their content or reacts
 * to the button.
 */
package com.renravex.customviews.customControll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renravex.R;

public class SNPlaceHolderMessageControl extends RelativeLayout {


	LayoutInflater mLayoutInflater;
	View convertView;
	private TextView tv_message,tv_subTitle;
	private Button btn_show;

	public SNPlaceHolderMessageControl(Context context) {
		super(context);
		init(context);
	}

	public SNPlaceHolderMessageControl(Context context,  AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context){


		mLayoutInflater = LayoutInflater.from(context);
		// Passing this as the root attaches the inflated views to this layout and returns this, so
		// the findViewById calls search this control.
		convertView = mLayoutInflater.inflate(R.layout.place_holder_message, this);
		tv_message = (TextView)convertView.findViewById(R.id.tv_message);
		tv_subTitle = (TextView)convertView.findViewById(R.id.tv_subtitle);
		btn_show = (Button)convertView.findViewById(R.id.btn_show);
	}
}
