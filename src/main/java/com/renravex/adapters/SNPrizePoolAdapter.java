/*
 * Renders one list row per group of competitions, taking the row's header text, the visibility of
 * its time line and the relative layout order of the header and the pager from the status of the
 * group's first competition. A completed group gets a relative "ended" time and a header placed
 * below its pager. A current group gets its header above the pager. The inner ListScrollSyncer
 * forwards a touch on one registered pager to every other registered pager, and a field guards
 * against the forwarded events being forwarded again.
 */
package com.renravex.adapters;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.format.DateUtils;
import android.view.DragEvent;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renravex.R;
import com.renravex.customviews.TopMenu;
import com.renravex.modals.MenuOption;
import com.renravex.modals.SNComp;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class SNPrizePoolAdapter extends SNBaseAdapter implements TopMenu.TopMenuInterface{
	
	private Context context;
	/**
	 * Each inner list backs one row, and only element 0 of it is read to choose how that row is
	 * drawn.
	 */
	ArrayList<ArrayList<SNComp>> navigationItemsComps;
	private int selectedIndex;
	TopMenu topMenu;
	/**
	 * Created on the first inflated row and kept for the adapter's lifetime, so every row built
	 * afterwards sees the same syncer.
	 */
	ListScrollSyncer lss;
	public SNPrizePoolAdapter(Context con, ArrayList<ArrayList<SNComp>> items)
	{
		this.context = con;
		this.navigationItemsComps = items;
	}

	@Override
	public int getCount() {
		return this.navigationItemsComps.size();
	}
	
	/**
	 * Stores the index and calls notifyDataSetChanged so the attached list rebinds its visible
	 * rows.
	 */
	public void setSelectedIndex(int ind)
    {
        selectedIndex = ind;
        notifyDataSetChanged();
    }
	
	@Override
	public ArrayList<SNComp> getItem(int position) {
		return this.navigationItemsComps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;

		if (view == null) {
			if (this.lss == null)
			{
				this.lss = new ListScrollSyncer();
			}

			LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = vi.inflate(R.layout.view_pager_list_view_prize_list, null);

		}

		ViewPager vp = (ViewPager)view.findViewById(R.id.list_pager);
		vp.setPageMargin(2);
		vp.setPageMarginDrawable(R.color.black);
		TextView timeLine = (TextView)view.findViewById(R.id.timeLine);
		// Requires the group to hold at least one competition; an empty inner list makes get(0)
		// throw IndexOutOfBoundsException.
		SNComp comp = getItem(position).get(0);
		this.topMenu = (TopMenu)view.findViewById(R.id.topMenu);
		// The match is exact and case-sensitive, and a null status throws NullPointerException
		// before any branch runs.
		if(comp.getStatus().contentEquals("COMPLETED"))
		{
			// The end time is in seconds, for example an end one hour before now gives text such
			// as "1 hour ago".
			String diff = calculateDifference(comp.getEndTime());
			timeLine.setText(diff);
			timeLine.setVisibility(View.VISIBLE);
			ArrayList<MenuOption> items = new ArrayList<MenuOption>();
			MenuOption option = new MenuOption(0, "Finished Comps");
			items.add(option);
			topMenu.configureTopMenu(items, this, 0, true, TopMenu.ArrowFace.ArrowFaceNone);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topMenu.getLayoutParams();
			// Rules are added to the existing LayoutParams; the opposite BELOW rule is cleared so a
			// recycled row never holds both.
			params.addRule(RelativeLayout.BELOW, vp.getId());
			((RelativeLayout.LayoutParams) vp.getLayoutParams()).addRule(RelativeLayout.BELOW, 0);
			
		}
		else if(comp.getStatus().contentEquals("CURRENT"))
		{
			ArrayList<MenuOption> items = new ArrayList<MenuOption>();
			MenuOption option = new MenuOption(0, "Current Comps");
			items.add(option);
			topMenu.configureTopMenu(items, this, 0, false, TopMenu.ArrowFace.ArrowFaceNone);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) vp.getLayoutParams();
			params.addRule(RelativeLayout.BELOW, topMenu.getId());
			((RelativeLayout.LayoutParams) topMenu.getLayoutParams()).addRule(RelativeLayout.BELOW, 0);
			timeLine.setVisibility(View.GONE);
		}
		else
		{
			// Other statuses only hide the time line, so the header and layout rules stay as this
			// view's last binding left them.
			timeLine.setVisibility(View.GONE);
		}
		
		int count = navigationItemsComps.get(position).size();

		return view;
	}
	
	/**
	 * Listens to touches on a set of pagers and replays each touch on the others, so they can move
	 * together.
	 */
	public class ListScrollSyncer implements AbsListView.OnScrollListener, View.OnTouchListener, GestureDetector.OnGestureListener, View.OnDragListener{

		/**
		 * Pagers are compared by identity, and adding one that is already registered changes
		 * nothing.
		 */
		private Set<ViewPager> listSet = new HashSet<ViewPager>();
		/**
		 * Non-null only while onTouch is replaying an event, which marks any re-entrant onTouch
		 * call as a forwarded copy.
		 */
		private ViewPager currentTouchSource;
		private int currentOffset = 0;
		private int currentPosition = 0;
		private boolean scrolling;
		private GestureDetector gestureDetector;

		/**
		 * Must run before any touch reaches a pager, because onTouch relies on the gesture
		 * detector built here.
		 */
		public void addList(ViewPager list) {
			this.listSet.add(list);
			list.setOnTouchListener(this);

			// Moves a newly registered pager to the shared position with a smooth scroll.
			list.setCurrentItem(this.currentPosition, true);

			if (gestureDetector == null) {
				gestureDetector = new GestureDetector(list.getContext(), this);
			}
		}

		public void removeList(ViewPager list){
			this.listSet.remove(list);
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Any state other than idle counts as scrolling, and onDown reads this flag.
			this.scrolling = scrollState != SCROLL_STATE_IDLE;
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

			view.getChildCount();

		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			// The cast holds only because this listener is attached solely to pagers through
			// addList.
			ViewPager list = (ViewPager) v;

			// A null source means this is the user's own touch. Dispatching it to another pager
			// calls this method again for that pager, and the non-null source then sends it down
			// the gesture path rather than forwarding it again.
			if (this.currentTouchSource == null) {

				list.setOnDragListener(this);

				this.currentTouchSource = list;

				// Forward the touch to every other registered pager
				for (ViewPager l : listSet) {

					if (l != this.currentTouchSource){
						l.dispatchTouchEvent(event);
					}

				}

				// Cleared so that the next real touch on any pager is forwarded again.
				this.currentTouchSource = null;

				// Returning false lets the touched pager handle the event itself.
				return false;

			}

			list.setOnDragListener(this);
			// Only forwarded copies reach this line.
			return gestureDetector.onTouchEvent(event);

		}

		@Override
		public boolean onDrag(View v, DragEvent event) {
			return false;
		}

		@Override
		public boolean onDown(MotionEvent e) {
			// While the list scrolls, the detector does not claim the gesture.
			return !scrolling;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {

			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {
			
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {
			
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return true;
		}

	}

	@Override
	public void itemCliecked(MenuOption menuOption) {
		
	}
	
	/**
	 * Turns an end time in seconds into text relative to now. For example, 1,000,000,000 seconds
	 * becomes 1,000,000,000,000 ms before the relative span is formatted.
	 */
	private String calculateDifference(long seconds) {
        String time_difference;
        // The multiplication is done in long arithmetic, so large second counts do not overflow
        // int.
        Long currentTime = seconds * 1000;
        CharSequence str = DateUtils.getRelativeTimeSpanString(currentTime);

        time_difference = str.toString();

        return time_difference;
    }
	

}
