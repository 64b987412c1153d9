package com.renravex.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.renravex.R;

/**
 * Footer row that asks its listener for more data when the title text is tapped.
 */
public class SNListViewFooter extends SNHeaderFooterBase {

	private TextView message;
	/**
	 * Set only by the listener constructor; the other constructors leave it null.
	 */
	private SNHeaderFooterBaseListener loadListener;

	/**
	 * Instantiates a new SNListView footer.
	 *
	 * @param context the context
	 */
	public SNListViewFooter(Context context) {
		super(context);
		init();
	}

	/**
	 * Instantiates a new SNListView footer.
	 *
	 * @param loadListener the load listener
	 * @param context the context
	 */
	public SNListViewFooter(SNHeaderFooterBaseListener loadListener,
			Context context) {
		super(context);
		this.loadListener = loadListener;
		init();
	}

	/**
	 * Instantiates a new SNListView footer.
	 *
	 * @param context the context
	 * @param attrs the attrs
	 */
	public SNListViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Instantiates a new SNListView footer.
	 *
	 * @param context the context
	 * @param attrs the attrs
	 * @param defStyle the def style
	 */
	public SNListViewFooter(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Inflates the footer layout and requests more data when its title is tapped.
	 */
	private void init() {
		// Inflation must come before the lookup, since tv_title exists only after the layout is
		// attached to this view.
		inflate(getContext(), R.layout.list_view_footer, this);
		message = (TextView) findViewById(R.id.tv_title);
		message.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Throws a NullPointerException if the footer was built without a listener, which
				// is the case for every constructor but the two-argument listener one.
				loadListener.loadMoreData();
			}
		});

	}
}
