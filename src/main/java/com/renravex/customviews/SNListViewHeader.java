package com.renravex.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.renravex.R;

/**
 * Header row that asks its listener to refresh when the title text is tapped.
 */
public class SNListViewHeader extends SNHeaderFooterBase {

	private TextView message;
	/**
	 * Set only by the listener constructor; the other constructors leave it null.
	 */
	private SNHeaderFooterBaseListener loadListener;

	/**
	 * Instantiates a new SNListView header.
	 *
	 * @param context the context
	 */
	public SNListViewHeader(Context context) {
		super(context);
		init();
	}

	/**
	 * Instantiates a new SNListView header.
	 *
	 * @param loadListener the load listener
	 * @param context the context
	 */
	public SNListViewHeader(SNHeaderFooterBaseListener loadListener,
			Context context) {
		super(context);
		this.loadListener = loadListener;
		init();
	}

	/**
	 * Instantiates a new SNListView header.
	 *
	 * @param context the context
	 * @param attrs the attrs
	 */
	public SNListViewHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Instantiates a new SNListView header.
	 *
	 * @param context the context
	 * @param attrs the attrs
	 * @param defStyle the def style
	 */
	public SNListViewHeader(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Inflates the header layout and triggers a refresh when its title is tapped.
	 */
	private void init() {
		inflate(getContext(), R.layout.list_view_header, this);
		message = (TextView) findViewById(R.id.tv_title);
		message.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Throws a NullPointerException if the header was built without a listener, which
				// is the case for every constructor but the two-argument listener one.
				loadListener.pullToRefresh();
			}
		});

	}
}
