/*
 * Lists prize pool restrictions in a list without dividers and reports taps on restrictions that
 * have not been passed. init inflates the layout and registers this view as the list's item click
 * listener. initializeControl supplies the data and the delegate. Each call builds a new adapter,
 * so earlier rows are replaced rather than merged.
 */
package com.renravex.customviews.customControll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.renravex.R;
import com.renravex.SNImageLoaderExtentionHelper;
import com.renravex.adapters.SNPrizePoolRestrictionAdapter;
import com.renravex.customviews.ImprovedSimpleListView;
import com.renravex.modals.SNPrizePoolRestriction;

import java.util.ArrayList;

public class SNViewPrizePoolRestrictionControl extends RelativeLayout implements AdapterView.OnItemClickListener{

    Context context;
    ListView listview = null;
    ImprovedSimpleListView improvedListView;
    LayoutInflater mLayoutInflater;
    View convertView;
    /**
     * Receives taps on unmet restrictions and may be null, in which case taps are ignored.
     */
    SNViewPrizePoolRestrictionControlDelegate delegate;
    SNPrizePoolRestrictionAdapter poolRestrictionAdapter;
    SNImageLoaderExtentionHelper imageLoader;
    public SNViewPrizePoolRestrictionControl (Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        init(context);
    }

    public void init(Context context){
        mLayoutInflater = LayoutInflater.from(context);
        imageLoader = new SNImageLoaderExtentionHelper(context);
        convertView = mLayoutInflater.inflate(R.layout.view_restriction_control, null);
        improvedListView = (ImprovedSimpleListView)convertView.findViewById(R.id.improvedSimpleListView);
        listview = improvedListView.getListView();
        listview.setDivider(null);
        addView(convertView);
        listview.setOnItemClickListener(this);
    }

    /**
     * Stopping the refresh state here clears any loading indicator once the data is in place.
     */
    public void initializeControl (ArrayList<SNPrizePoolRestriction> prizePoolRestrictions, SNViewPrizePoolRestrictionControlDelegate delegate){
        this.delegate = delegate;
        poolRestrictionAdapter = new SNPrizePoolRestrictionAdapter(this.context , prizePoolRestrictions);
        listview.setAdapter(poolRestrictionAdapter);
        improvedListView.setIsStillRefreshing(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SNPrizePoolRestriction item = poolRestrictionAdapter.getItem(position);
        if (!item.getPassed()){
            if (delegate != null){
                delegate.didTapORestriction(item);
            }
        }
    }

    /**
     *Interface for callback to be invoked in the view.
     */

    public interface SNViewPrizePoolRestrictionControlDelegate{
        void didTapORestriction(SNPrizePoolRestriction item);
    }

}
