package com.renravex.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renravex.R;
import com.renravex.modals.SNPrizePoolRestriction;

import java.util.ArrayList;

/**
 * Lists prize pool restrictions, each with its description and a tick or cross showing whether it
 * passed.
 */
public class SNPrizePoolRestrictionAdapter extends SNBaseAdapter {
    Context context;
    ArrayList<SNPrizePoolRestriction> prizePoolRestrictions;
    private LayoutInflater mInflater;


    /**
     * Keeps the caller's list rather than a copy. It must not be null, because getCount reads its
     * size directly.
     */
    public SNPrizePoolRestrictionAdapter(Context cntx, ArrayList<SNPrizePoolRestriction> poolRestrictions) {
        context = cntx;
        prizePoolRestrictions = poolRestrictions;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return prizePoolRestrictions.size();
    }

    @Override
    public SNPrizePoolRestriction getItem(int position) {
        return prizePoolRestrictions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A ViewHolder keeps references to children views to avoid unneccessary calls
        // to findViewById() on each row.
        ViewHolder holder;

        // When convertView is not null, we can reuse it directly, there is no need
        // to reinflate it. We only inflate a new View when the convertView supplied
        // by ListView is null.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.view_restriction_control_list_item, null);

            // Creates a ViewHolder and store references to the two children views
            // we want to bind data to.
            holder = new ViewHolder();
            holder.restrictionText = (TextView) convertView.findViewById(R.id.restrictionText);
            holder.restrictionStatus = (ImageView) convertView.findViewById(R.id.restrictionStatus);

            convertView.setTag(holder);
        } else {
            // Get the ViewHolder back to get fast access to the child views.
            holder = (ViewHolder) convertView.getTag();
        }

        SNPrizePoolRestriction prizePoolRestriction = getItem(position);
        Drawable positionImageDrawable = null;
        if (prizePoolRestriction.getPassed()) {
            positionImageDrawable = context.getResources().getDrawable(R.drawable.restriction_tick);
        } else if (!prizePoolRestriction.getPassed()) {
            positionImageDrawable = context.getResources().getDrawable(R.drawable.restriction_cross);
        }
        holder.restrictionText.setText(prizePoolRestriction.getDesc());
        // Always sets the background, so a recycled row never keeps the previous row's icon.
        holder.restrictionStatus.setBackground(positionImageDrawable);
        return convertView;
    }

    static class ViewHolder {
        TextView restrictionText;
        ImageView restrictionStatus;

    }
}
