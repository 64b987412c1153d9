/*
 * Shows each InviteFriendRowItem from the list handed to ArrayAdapter as one row with a title and
 * an icon.
 */
package com.renravex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renravex.R;
import com.renravex.modals.InviteFriendRowItem;

import java.util.List;

/**
 * Adapter for displaying menu items related to the Invite Friends.
 */


public class InviteFriendMenuAdapter extends ArrayAdapter<InviteFriendRowItem> {

	Context context;

	public InviteFriendMenuAdapter(Context context, int resourceId,
			List<InviteFriendRowItem> items) {
		super(context, resourceId, items);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InviteFriendRowItem rowItem = getItem(position);
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Inflates invite_friends_row only when there is no recycled row; title and icon are set
		// on every call, so a reused row never keeps an earlier item's text or image.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.invite_friends_row, parent, false);
		}

		TextView txtTitle = (TextView) convertView.findViewById(R.id.txtSetting);
		ImageView imageView = (ImageView) convertView.findViewById(R.id.imgSetting);

		txtTitle.setText(rowItem.getTitle());
		imageView.setImageResource(rowItem.getImageId());

		return convertView;
	}
}
