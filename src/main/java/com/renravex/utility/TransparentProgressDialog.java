/*
 * Builds its whole view in the constructor: a window with no title and a transparent background,
 * holding a vertical, centred layout. The layout contains an indeterminate spinner and a hidden
 * white message. setMessage fills in and reveals the message; until it is called, only the spinner
 * shows.
 */
package com.renravex.utility;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A progress spinner on a transparent window, with an optional message under it. It is built in
 * code and cannot be cancelled with the back key.
 */
public class TransparentProgressDialog extends Dialog {

	private TextView messageView;

	public TransparentProgressDialog(Context context) {
		super(context);
		// Must come before setContentView below, because requestWindowFeature throws once content
		// has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setCancelable(false);
		// A touch outside the dialog does not close it either, so only a dismiss from code closes
		// it.
		setCanceledOnTouchOutside(false);

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);

		ProgressBar progressBar = new ProgressBar(context);
		progressBar.setIndeterminate(true);
		layout.addView(progressBar, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		messageView = new TextView(context);
		messageView.setTextColor(Color.WHITE);
		messageView.setGravity(Gravity.CENTER);
		// GONE rather than INVISIBLE, so an empty message takes no space and the spinner stays
		// centred.
		messageView.setVisibility(TextView.GONE);
		layout.addView(messageView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		setContentView(layout);
	}

	/**
	 * Shows the message under the spinner; null or empty hides it.
	 */
	public void setMessage(CharSequence message) {
		messageView.setText(message);
		messageView.setVisibility(message == null || message.length() == 0 ? TextView.GONE : TextView.VISIBLE);
	}
}
