/*
 * Lists SNNuts purchase options, each row showing the option's display text on a button and a "Buy
 * for" line built from its ball count. The caller registers a PurchaseBallInterface through
 * setPurchaseBallInterface. Tapping a row's purchase area passes that row's SNNuts to it.
 */
package com.renravex.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renravex.R;
import com.renravex.modals.SNNuts;

import java.util.ArrayList;

//-------Adapter  class
@SuppressLint("ViewHolder")
public class BuyNutsAdapter extends BaseAdapter {
	
	int itemId;
	private LayoutInflater mInflater;
	private PurchaseBallInterface purchaseBallInterface;
	/**
	 * Must be set before any row is tapped, because the click handler calls it without a null
	 * check.
	 */
	public void setPurchaseBallInterface(
			PurchaseBallInterface purchaseBallInterface) {
		this.purchaseBallInterface = purchaseBallInterface;
	}

	ArrayList<SNNuts> PurchaseList;
	
	private Context context;
	
	public BuyNutsAdapter(Context context,ArrayList<SNNuts> PurchaseList) {
		
		this.context = context;
		mInflater = LayoutInflater.from(context);
		this.PurchaseList = PurchaseList;
	}

	@Override
	public int getCount() {
		return PurchaseList.size();
	}

	@Override
	public SNNuts getItem(int position) {
		return PurchaseList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position itself serves as the id, so ids follow the list order.
		return position;
	}
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.buy_nuts_item, null);
			holder = new ViewHolder();
			 holder.ballAmount = (Button)convertView.findViewById(R.id.ballAmount);
			 holder.ballPurchaseText = (TextView)convertView.findViewById(R.id.ballPurchase);
			 holder.purchaseArea = (LinearLayout)convertView.findViewById(R.id.purchaseArea);
			 convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		// Binding runs on every call, after the holder is obtained, so a recycled view shows the
		// current item rather than the one it was inflated for.
		final SNNuts nutObject = PurchaseList.get(position);
		holder.ballAmount.setText(nutObject.getDisplayText());
		holder.ballPurchaseText.setText("Buy for "  + nutObject.getBallCount());
		// Each bind attaches a new listener that captures this position's nutObject. This replaces
		// any listener left on a recycled view by an earlier item.
		holder.purchaseArea.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				purchaseBallInterface.BallPurchaseClicked(nutObject);
				
			}
		});
		
		return convertView;
	}
	
	static class ViewHolder {
		
		 public Button ballAmount;
		 public TextView ballPurchaseText;
		 public LinearLayout purchaseArea;
	 }

	/**
	 * Receives the SNNuts of the row whose purchase area was tapped.
	 */
	public interface PurchaseBallInterface {
		void BallPurchaseClicked(SNNuts  snNuts);
	}
}
