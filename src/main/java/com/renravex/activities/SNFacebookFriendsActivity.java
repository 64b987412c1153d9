/*
 * Shows an expandable list screen whose header area acts as a back button: tapping it closes the
 * activity with a slide-out animation. Group taps only ever expand a collapsed group and scroll it
 * near the top.
 */
package com.renravex.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.renravex.R;

public class SNFacebookFriendsActivity extends SNBaseActivity {
	RelativeLayout backButton;
	ExpandableListView friendListView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.facebook_friends);
		
		backButton = (RelativeLayout) findViewById(R.id.header);
		friendListView = (ExpandableListView) findViewById(R.id.explistview);
		
		// Returning true consumes the tap, so groups open on a tap but never close that way.
		friendListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
            		int groupPosition, long id) {

                Boolean shouldExpand = !friendListView.isGroupExpanded(groupPosition);
                if (shouldExpand) {
                	friendListView.expandGroup(groupPosition);
                	friendListView.setSelectionFromTop(groupPosition, 5);
                	friendListView.setSmoothScrollbarEnabled(true);
                }
                return true;
            }
        });
		backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
					// Closing here with overridePendingTransition replaces the default exit
					// animation with a left-to-right slide.
					finish();
					overridePendingTransition(R.anim.slide_half_left_to_right, R.anim.slide_left_to_right);
            }
        });
	}
}
