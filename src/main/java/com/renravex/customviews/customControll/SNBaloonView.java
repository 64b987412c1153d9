/*
 * A LinearLayout that shows one message in a balloon whose background faces left or right. Each
 * constructor runs init, which inflates the balloon layout, keeps its message TextView and adds
 * the layout as a child; initalzeBaloon then sets the text and picks the left or right drawable
 * from the BaloonFaceDirection value.
 */
package com.renravex.customviews.customControll;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renravex.R;

public class SNBaloonView extends LinearLayout {

	LayoutInflater mLayoutInflater;
	Context currentContext ;
	TextView textMessage;
	View convertView;

	public SNBaloonView(Context context) {
		super(context);
		init(context);

	}

	public SNBaloonView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SNBaloonView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}


	private void init(Context context){

		mLayoutInflater = LayoutInflater.from(context);
		currentContext = context;

		// Inflated with no parent, so the layout root's own layout parameters are ignored and
		// addView below gives it default ones.
		convertView = mLayoutInflater.inflate(R.layout.baloon_view, null);
		textMessage = (TextView)convertView.findViewById(R.id.textMessage);
		addView(convertView);

	}

	public void initalzeBaloon(String message,BaloonFaceDirection aBaloon){
		Drawable d=null;
		switch(aBaloon){
		case BaloonFaceDirectionLeft:{
			d = getResources().getDrawable(R.drawable.left);
			break;
		}
		case BallonFaceDirectionRight:{

			d = getResources().getDrawable(R.drawable.right);
			break;

		}
		default:
			break;

		}

		textMessage.setText(message);
		textMessage.setBackground(d);
	}

	public enum BaloonFaceDirection{
		BaloonFaceDirectionLeft,
		BallonFaceDirectionRight;
	}

}
