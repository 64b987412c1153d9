/*
 * Lays out a single row of action buttons inside a RelativeLayout and lets two arrow buttons
 * collapse that row. On creation, eight of the buttons get fresh layout params whose left margins
 * step by 120 pixels, so they sit side by side from the left edge. The left and right buttons each
 * hide six of those buttons, leaving delete and share, and then pin that pair to the left or the
 * right edge. Nothing in this class makes the hidden buttons visible again.
 */
package com.renravex.activities;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.renravex.R;

public class RenraVexSwap  extends SNBaseActivity 
{
	/**
	 * leftButton and rightButton only get click listeners; the other eight are positioned, shown
	 * or hidden from those listeners.
	 */
	Button deleteButton,shareButton,pickButton,privateButton,dismissButton,acceptButton,raiseButton,leftButton,rightButton,acceptRaiseButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.renravex_swap);
		deleteButton = (Button)findViewById(R.id.deleteButton);
		shareButton = (Button)findViewById(R.id.shareButton);
		pickButton = (Button)findViewById(R.id.pickButton);
		privateButton = (Button)findViewById(R.id.privateButton);
		dismissButton = (Button)findViewById(R.id.dismissButton);
		acceptButton = (Button)findViewById(R.id.acceptButton);
		raiseButton = (Button)findViewById(R.id.raiseButton);
		leftButton = (Button)findViewById(R.id.leftButton);
		rightButton = (Button)findViewById(R.id.rightButton);
		acceptRaiseButton = (Button)findViewById(R.id.acceptRaiseButton);

		// Margins given to setMargins are raw pixels, so the row steps 0, 120, 240 ... 840 px
		// whatever the screen density; acceptRaiseButton, the eighth, starts at 840.
		RelativeLayout.LayoutParams p1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
		p1.setMargins(0, 0, 0, 0);
		deleteButton.setLayoutParams(p1);

		RelativeLayout.LayoutParams p2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
		p2.setMargins(120, 0, 0, 0);
		shareButton.setLayoutParams(p2);

		RelativeLayout.LayoutParams p3 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
		p3.setMargins(240, 0, 0, 0);
		pickButton.setLayoutParams(p3);

		RelativeLayout.LayoutParams p4 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
		p4.setMargins(360, 0, 0, 0);
		privateButton.setLayoutParams(p4);

		RelativeLayout.LayoutParams p5 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
		p5.setMargins(480, 0, 0, 0);
		dismissButton.setLayoutParams(p5);

		RelativeLayout.LayoutParams p6 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
		p6.setMargins(600, 0, 0, 0);
		acceptButton.setLayoutParams(p6);

		RelativeLayout.LayoutParams p7 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
		p7.setMargins(720, 0, 0, 0);
		raiseButton.setLayoutParams(p7);

		RelativeLayout.LayoutParams p8 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
		p8.setMargins(840, 0, 0, 0);
		acceptRaiseButton.setLayoutParams(p8);

		leftButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				// GONE rather than INVISIBLE, so the hidden buttons take up no space in the row.
				pickButton.setVisibility(View.GONE);
				privateButton.setVisibility(View.GONE);
				dismissButton.setVisibility(View.GONE);
				acceptButton.setVisibility(View.GONE);
				raiseButton.setVisibility(View.GONE);
				acceptRaiseButton.setVisibility(View.GONE);
				
				// A new params object is built instead of editing the current one, which drops any
				// ALIGN_PARENT_RIGHT rule a previous right click added; the pair returns to left
				// margins 0 and 120.
				RelativeLayout.LayoutParams p1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
				p1.setMargins(0, 0, 0, 0);
				deleteButton.setLayoutParams(p1);

				RelativeLayout.LayoutParams p2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
				p2.setMargins(120, 0, 0, 0);
				shareButton.setLayoutParams(p2);
			}
		});
		rightButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				pickButton.setVisibility(View.GONE);
				privateButton.setVisibility(View.GONE);
				dismissButton.setVisibility(View.GONE);
				acceptButton.setVisibility(View.GONE);
				raiseButton.setVisibility(View.GONE);
				acceptRaiseButton.setVisibility(View.GONE);
				
				RelativeLayout.LayoutParams p1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
				// With ALIGN_PARENT_RIGHT the right margin sets the offset: delete sits flush at
				// the right edge, and share's 120 px right margin places it 120 px in from that
				// edge, mirroring the left layout.
				p1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				p1.setMargins(0, 0, 0, 0);
				deleteButton.setLayoutParams(p1);

				RelativeLayout.LayoutParams p2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
				p2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				p2.setMargins(0, 0, 120, 0);
				shareButton.setLayoutParams(p2);
			}
		});
	}

}
