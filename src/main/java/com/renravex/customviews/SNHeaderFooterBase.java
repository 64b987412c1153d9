package com.renravex.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Base for the list header and footer views; it adds no state and passes each constructor straight
 * to RelativeLayout, so subclasses share one listener interface.
 */
public class SNHeaderFooterBase extends RelativeLayout {

	
	/**
	 * The Interface SNHeaderFooterBaseListener.
	 */
	public interface SNHeaderFooterBaseListener {
		
		/**
		 * Pull to refresh.
		 */
		void pullToRefresh();
		
		/**
		 * Load more data.
		 */
		void loadMoreData();
	}

	/**
	 * Instantiates a new sN header footer base.
	 *
	 * @param context the context
	 */
	public SNHeaderFooterBase(Context context) {
		super(context);
	}

	/**
	 * Instantiates a new sN header footer base.
	 *
	 * @param context the context
	 * @param attrs the attrs
	 */
	public SNHeaderFooterBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Instantiates a new sN header footer base.
	 *
	 * @param context the context
	 * @param attrs the attrs
	 * @param defStyle the def style
	 */
	public SNHeaderFooterBase(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
