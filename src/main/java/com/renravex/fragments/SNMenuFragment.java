/*
 * Builds the app's side navigation menu: a header showing the shared user's name and thumbnail,
 * then a list of fixed top entries, one entry per favourite league, and fixed bottom entries.
 * updateMenu fills the adapter in the order top, leagues, bottom, and the pos counter carries
 * across the three so each MenuItem gets a position. Row taps are checked for network access and
 * forwarded to the SNMenuItemClickedListener, which must be set before any tap. League logos are
 * read from app-private files named after the URL's last path segment; when that file is missing,
 * DownloadImagesTask fetches the logo in the background, saves it and shows it.
 */
package com.renravex.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renravex.ImageLoaderExtention.SNImageShape;
import com.renravex.ImageLoaderExtention.SNImageSize;
import com.renravex.R;
import com.renravex.SNImageLoaderExtentionHelper;
import com.renravex.activities.SNFragmentsContainerActivity.SelectedFragmentType;
import com.renravex.interfaces.SNMenuItemClickedListener;
import com.renravex.modals.BYBLeague;
import com.renravex.modals.BYBSharedUser;
import com.renravex.modals.BYBUser;
import com.renravex.utility.BYBPreferences;
import com.renravex.utility.RoundedImageView;
import com.renravex.utility.Utility;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class SNMenuFragment extends ListFragment implements
		SNBetsAddLeagueExpandableFragment.UpdateMenuListener {

	private static final String TAG = SNMenuFragment.class.getSimpleName();
	private SNMenuItemClickedListener menuItemClickedListener;
	private SampleAdapter adapter;
	/**
	 * Holds the activity passed in the latest onActivityCreated. Being static, it is shared by
	 * every instance, and it is null until the first call.
	 */
	private static Context contextReferance;
	/**
	 * Running counter for MenuItem.position. setTopMenuList resets it to 0, and the middle and
	 * bottom sections keep advancing it, so its values do not match list indexes.
	 */
	private int pos = 0;
	private SNImageLoaderExtentionHelper imageLoader;

	public static Context getContextReferance() {
		return contextReferance;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		imageLoader = new SNImageLoaderExtentionHelper(getActivity());

		View view = inflater.inflate(R.layout.list, null);

		ImageView celebImage = (ImageView) view
				.findViewById(R.id.celebrityImage_headerContainer);
		RoundedImageView menuLeftImageView_user = (RoundedImageView) view
				.findViewById(R.id.menu_icon_user_headerContainer);
		TextView menuTitle = (TextView) view
				.findViewById(R.id.menu_title_headerContainer);
		RelativeLayout headerContainer = (RelativeLayout) view
				.findViewById(R.id.headerContainer);
		// The header entry takes pos as it stands when the view is built, which is 0 on first
		// creation. It reaches the listener through the header's own click handler, not through
		// onListItemClick.
		final MenuItem item = new MenuItem(R.drawable.user_icon,
				BYBSharedUser.getInstance().getFullName(), false,
				SelectedFragmentType.UserFragment, false, pos);

		menuTitle.setText(BYBSharedUser.getInstance().getFullName());
		menuLeftImageView_user.setBackgroundDrawable(null);

		BYBUser user = BYBSharedUser.getInstance();

		// The tag holds the untrimmed URL, while the loader below receives the trimmed one.
		menuLeftImageView_user.setTag(user.getThumbNailURL());

		// With a null thumbnail URL no image is loaded and the celebrity badge keeps its layout
		// visibility. Both branches load the same circular size-60 image and differ only in the
		// badge.
		if (BYBSharedUser.getInstance().getThumbNailURL() != null) {

			if (BYBSharedUser.getInstance().isCelebrity()) {

				imageLoader.displayUserImage(user.getThumbNailURL().trim(),
						menuLeftImageView_user,
						SNImageShape.SNImageShapeCerculer,
						SNImageSize.SNImageSize60);
				celebImage.setVisibility(View.VISIBLE);

			} else {
				celebImage.setVisibility(View.INVISIBLE);
				imageLoader.displayUserImage(user.getThumbNailURL().trim(),
						menuLeftImageView_user,
						SNImageShape.SNImageShapeCerculer,
						SNImageSize.SNImageSize60);
			}

		}
		headerContainer.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Throws NullPointerException if setMenuItemClickedListener has not run before the
				// tap.
				menuItemClickedListener.menuItemClickedAtIndex(item, null);
			}
		});
		menuTitle.setTextSize(20f);
		menuTitle.setPadding(15, 5, 0, 5);
		menuLeftImageView_user.setVisibility(View.VISIBLE);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		contextReferance = getActivity();
		// The adapter must exist before updateMenu runs, because updateMenu dereferences it at
		// once. An external UpdateMenuListener call before this point would throw.
		adapter = new SNMenuFragment.SampleAdapter(getActivity());
		updateMenu();

	}

	@Override
	public void updateMenu() {
		// Starting from a new empty list lets repeated calls rebuild the menu without duplicate
		// rows. The three section calls must stay in this order because pos carries from one to
		// the next.
		adapter.setArrayListMenu(new ArrayList<MenuItem>());
		setTopMenuList();
		setMiddleMenuList();
		setBottomMenuList();

		setListAdapter(adapter);
	}

	public void setMiddleMenuList() {
		BYBUser bybUser = BYBSharedUser.getInstance();

		ArrayList<MenuItem> arrayListMiddleMenu = new ArrayList<SNMenuFragment.MenuItem>();
		ArrayList<BYBLeague> bybLeagues = bybUser.getmFaveLeagues();

		// A null favourites list adds no league rows, and the bottom entries follow the top ones
		// directly.
		if (bybLeagues != null) {
			for (int i = 0; i < bybLeagues.size(); i++) {

				String stringLeagueName = bybLeagues.get(i).getName();
				BYBLeague league = bybLeagues.get(i);
				// pos is advanced both before and after each use. With pos at 7 after the top
				// section, the first league gets 8 and leaves pos at 9, and the second gets 10 and
				// leaves 11.
				MenuItem item = new MenuItem(league.getLogoImageURL(),
						stringLeagueName, true, true, league.getID(), league,
						++pos);
				pos++;
				arrayListMiddleMenu.add(item);
			}
		}

		adapter.getArrayListMenu().addAll(arrayListMiddleMenu);
	}

	private void setTopMenuList() {

		ArrayList<MenuItem> arrayListTopMenu = new ArrayList<SNMenuFragment.MenuItem>();
		// Every rebuild starts numbering again at 0. Activities reuses that 0, so Dashboard and
		// Activities share a position and Prize Comps gets 1.
		pos = 0;
		MenuItem dashBoard = new MenuItem(R.drawable.dashboard, "Dashboard",
				false, SelectedFragmentType.DashBoardFragment, false, pos);
		arrayListTopMenu.add(dashBoard);

		MenuItem myActivity = new MenuItem(R.drawable.activities_icon,
				"Activities", false, SelectedFragmentType.HomeFragment, false,
				pos);
		arrayListTopMenu.add(myActivity);

		MenuItem hotGames = new MenuItem(R.drawable.live_result_icon,
				"Prize Comps", false,
				SelectedFragmentType.PrizePoolFragment, false, ++pos);
		arrayListTopMenu.add(hotGames);

		MenuItem upComingGames = new MenuItem(R.drawable.hot_games,
				"Upcoming Games", true,
				SelectedFragmentType.HotGamesFragment, false, ++pos);
		arrayListTopMenu.add(upComingGames);

		MenuItem inviteChallenges = new MenuItem(R.drawable.open_challenges,
				"Challenges", true, SelectedFragmentType.ChallengesFragment,
				false, ++pos);
		arrayListTopMenu.add(inviteChallenges);

		MenuItem liveAndResults = new MenuItem(R.drawable.live_result_icon,
				"Live & Results", false,
				SelectedFragmentType.LiveAndResultsFragment, false, ++pos);
		arrayListTopMenu.add(liveAndResults);

		MenuItem leaderboard = new MenuItem(R.drawable.leaderboard,
				"Leaderboard", false, SelectedFragmentType.LeaderBoardFragment,
				false, ++pos);
		arrayListTopMenu.add(leaderboard);

		MenuItem celebrities = new MenuItem(R.drawable.celebrities_icon,
				"Celebrities", false, SelectedFragmentType.CelebritiesFragment,
				false,++pos);
		arrayListTopMenu.add(celebrities);

		MenuItem inviteFriends = new MenuItem(R.drawable.invite_friends_1,
				"Invite Friends", false,
				SelectedFragmentType.InviteFriendsFragment, false,++pos);
		arrayListTopMenu.add(inviteFriends);

		adapter.getArrayListMenu().addAll(arrayListTopMenu);
	}

	private void setBottomMenuList() {

		ArrayList<MenuItem> arrayListBottomMenu = new ArrayList<SNMenuFragment.MenuItem>();

		// With no leagues, pos is 7 here, so Edit Sports gets 8 and the More entry gets 9. With
		// one league they get 10 and 11.
		MenuItem editLeagues = new MenuItem(R.drawable.edit_sports,
				"Edit Sports", true,
				SelectedFragmentType.BetsAddLeagueFragment, false, ++pos);
		arrayListBottomMenu.add(editLeagues);

		MenuItem tourTutorial = new MenuItem(
				R.drawable.more_icon,
				BYBPreferences.TourLaunchedFrom.TourLaunchedFromMore.Value(),
				false, SelectedFragmentType.MoreFragment, false, ++pos);
		arrayListBottomMenu.add(tourTutorial);

		adapter.getArrayListMenu().addAll(arrayListBottomMenu);

	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// The network check runs before anything else, so without a connection no listener call is
		// made for any row.
		if (!Utility.isNetworkAvailable(getActivity())) {
			Utility.showNetworkToast(getActivity());
			return;
		}
		super.onListItemClick(l, v, position, id);

		MenuItem menuItem = (MenuItem) l.getItemAtPosition(position);

		// League rows are built by the string constructors, which leave selectedFragmentType null.
		// This test therefore has to precede the null check below, or league taps would be sent as
		// bare indexes.
		if (menuItem.isSportsLeague) {
			menuItemClickedListener.menuItemSportLeagueSelected(
					menuItem.league, menuItem.leagueID);
		}

		else if (menuItem.selectedFragmentType == null) {
			// Here the listener receives the Integer row index instead of a MenuItem.
			menuItemClickedListener.menuItemClickedAtIndex(Integer.valueOf(position), null);
		} else {
			menuItemClickedListener.menuItemClickedAtIndex(menuItem, null);
		}

	}

	static class ViewHolder {
		MenuItem menuItem;

	}

	public SNMenuItemClickedListener getMenuItemClickedListener() {
		return menuItemClickedListener;
	}

	public void setMenuItemClickedListener(
			SNMenuItemClickedListener menuItemClickedListener) {

		this.menuItemClickedListener = menuItemClickedListener;

	}

	public class MenuItem {
		public int menuLeftImageString;
		public int menuRightImageString;
		public String menuRightImageURL;
		public String menuLeftImageURL;
		public String menuNameString;
		public Boolean hasParent;
		public SelectedFragmentType selectedFragmentType;
		public Boolean isSportsLeague = false;
		public String leagueID;
		public BYBLeague league;
		public int position;

		/**
		 * hasParent is unboxed on the next line, so passing null throws NullPointerException.
		 */
		public MenuItem(int menuImageString, String menuNameString,
				Boolean hasParent, SelectedFragmentType selectedFragmentType,
				Boolean isSports, int position) {
			// With hasParent true the icon goes into menuRightImageString. drawCell still draws it
			// in the left image view at 35x35 and hides the right view, as happens for Upcoming
			// Games.
			if (hasParent) {
				// this is for right menu image view
				this.menuRightImageString = menuImageString;
				this.hasParent = hasParent;
			} else {
				// this is for left menu image view
				this.menuLeftImageString = menuImageString;
				this.hasParent = false;
			}
			this.menuNameString = menuNameString;
			this.selectedFragmentType = selectedFragmentType;
			this.isSportsLeague = isSports;
			this.position = position;
		}

		public MenuItem(String menuImage, String menuString, Boolean parent,
				Boolean isSportsLeague, String leagueID, int position) {
			this.menuNameString = menuString;
			this.hasParent = parent;
			this.isSportsLeague = isSportsLeague;
			this.leagueID = leagueID;
			this.position = position;
			// For league rows parent is true, so the logo URL lands in menuRightImageURL, which
			// drawCell loads through loadBitmap.
			if (parent == true) {
				this.menuRightImageURL = menuImage;
			} else {
				this.menuLeftImageURL = menuImage;
			}
		}

		public MenuItem(String menuImage, String menuString, Boolean parent,
				Boolean isSportsLeague, String leagueID, BYBLeague league,
				int position) {
			this(menuImage, menuString, parent, isSportsLeague, leagueID,
					position);
			this.league = league;
		}

	}

	public class SampleAdapter extends BaseAdapter {

		ArrayList<MenuItem> arrayListMenu = new ArrayList<SNMenuFragment.MenuItem>();
		Context context;

		public SampleAdapter(Context context) {
			super();
			this.context = context;
		}

		public ArrayList<MenuItem> getArrayListMenu() {
			return arrayListMenu;
		}

		public void setArrayListMenu(ArrayList<MenuItem> arrayListMenu) {
			this.arrayListMenu = arrayListMenu;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			// convertView may be a recycled row of another type, so drawCell has to reset every
			// view it touches.
			final MenuItem menuItem = getItem(position);
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.menu_item_header_cell, null);
			}

			drawCell(convertView, menuItem, position);

			return convertView;
		}

		private void drawCell(View customView, final MenuItem menuItem,
				int position) {

			ImageView celebImage = (ImageView) customView
					.findViewById(R.id.celebrityImage);
			ImageView menuLeftImageView = (ImageView) customView
					.findViewById(R.id.menu_icon);
			ImageView menuLeftImageView_user = (ImageView) customView
					.findViewById(R.id.menu_icon_user);
			ImageView menuRightImageView = (ImageView) customView
					.findViewById(R.id.rigth_menu_icon);
			TextView menuTitle = (TextView) customView
					.findViewById(R.id.menu_title);

			RelativeLayout headerContainer = (RelativeLayout) customView
					.findViewById(R.id.headerContainer);

			// These resets undo changes made for a previous item, such as the left icon set to
			// GONE or INVISIBLE.
			menuLeftImageView.setVisibility(View.VISIBLE);
			menuLeftImageView_user.setVisibility(View.VISIBLE);
			celebImage.setVisibility(View.INVISIBLE);
			celebImage.setEnabled(false);
			celebImage.setClickable(false);
			menuRightImageView.setVisibility(View.VISIBLE);

			menuLeftImageView.setBackgroundColor(Color.TRANSPARENT);
			menuLeftImageView_user.setBackgroundColor(Color.TRANSPARENT);

			ViewGroup.LayoutParams params = headerContainer
					.getLayoutParams();

			// The row height is set to 50 dp on the existing layout params object. The 35x35 icon
			// params below are raw pixels.
			params.height = (int) Utility.dipToPixels(context, 50);

			menuLeftImageView.setBackgroundDrawable(null);
			menuTitle.setTextSize(16f);

			menuLeftImageView.setVisibility(View.VISIBLE);
			menuLeftImageView_user.setVisibility(View.GONE);
			celebImage.setVisibility(View.INVISIBLE);

			if (menuItem.hasParent) {

				menuLeftImageView.setVisibility(View.INVISIBLE);

				// Resource IDs are positive, and 0 is the default for an int that was never set,
				// so the branches go by resource icon first, then URL, then text only.
				if (menuItem.menuRightImageString > 0) {
					Drawable d = getResources().getDrawable(
							menuItem.menuRightImageString);
					menuLeftImageView.setVisibility(View.VISIBLE);
					menuLeftImageView.setImageDrawable(d);
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
							35, 35);
					lp.addRule(RelativeLayout.CENTER_VERTICAL);
					menuLeftImageView.setLayoutParams(lp);
					menuRightImageView.setVisibility(View.GONE);
				}

				else if (menuItem.menuRightImageURL != null) {
					menuLeftImageView.setVisibility(View.VISIBLE);
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
							35, 35);

					// An empty URL hides the icon instead of attempting a load. The new tag lets a
					// pending download for this recycled view see that the row has changed.
					if (menuItem.menuRightImageURL.length() > 0) {

						String menuRightImageURL = menuItem.menuRightImageURL;
						menuLeftImageView.setTag(menuItem.menuRightImageURL);
						loadBitmap(getActivity(), menuLeftImageView);
					} else {
						menuLeftImageView.setVisibility(View.INVISIBLE);
					}
					lp.addRule(RelativeLayout.CENTER_VERTICAL);
					menuLeftImageView.setLayoutParams(lp);
					menuRightImageView.setVisibility(View.GONE);
				} else {
					menuTitle.setGravity(Gravity.CENTER_VERTICAL);
					menuRightImageView.setVisibility(View.GONE);
					menuLeftImageView.setVisibility(View.INVISIBLE);
				}

				menuRightImageView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Toast.makeText(context, menuItem.menuNameString,
								Toast.LENGTH_SHORT).show();
					}
				});
			} else {
				// left image view
				menuRightImageView.setVisibility(View.GONE);

				// Rows without a left resource lose the icon slot entirely (GONE), so the title
				// shifts left.
				if (menuItem.menuLeftImageString > 0) {
					Drawable d = getResources().getDrawable(
							menuItem.menuLeftImageString);
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
							35, 35);
					menuLeftImageView.setImageDrawable(d);
					lp.addRule(RelativeLayout.CENTER_VERTICAL);
					menuLeftImageView.setLayoutParams(lp);
				} else {
					menuLeftImageView.setVisibility(View.GONE);
				}

			}
			menuTitle.setText(menuItem.menuNameString);
		}

		@Override
		public int getCount() {
			return arrayListMenu.size();
		}

		@Override
		public MenuItem getItem(int position) {
			return arrayListMenu.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so onListItemClick identifies rows by position and item, not
			// by id.
			return 0;
		}

	}

	/**
	 * Writes over any earlier file with the same name in app-private storage. PNG is lossless, so
	 * the quality value of 100 has no effect.
	 */
	public void saveFile(Context context, Bitmap b, String picName) {
		FileOutputStream fos;
		try {
			fos = context.openFileOutput(picName, Context.MODE_PRIVATE);
			// A null bitmap throws NullPointerException here, and it is not caught by this
			// method's handlers.
			b.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Requires the view's tag to be a String URL; otherwise the cast or substring throws. It
	 * returns null when the file is missing, and a download then starts.
	 */
	public Bitmap loadBitmap(Context context, ImageView imageView) {
		Bitmap b = null;
		String imageURL = (String) imageView.getTag();

		try {
			// Uses the text after the last '/' as the cache key, so "a/b/logo.png" becomes
			// "logo.png". URLs ending in the same name share one file, and a URL without '/' is
			// used whole.
			String fileName = imageURL.substring(
					imageURL.lastIndexOf('/') + 1, imageURL.length());
			FileInputStream fis = context.openFileInput((fileName));
			b = BitmapFactory.decodeStream(fis);
			fis.close();
			imageView.setImageBitmap(b);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// The download runs asynchronously, so this call still returns null and the row stays
			// blank until onPostExecute.
			new DownloadImagesTask().execute(imageView);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return b;
	}

	public class DownloadImagesTask extends
			AsyncTask<ImageView, Void, Bitmap> {

		ImageView imageView = null;
		String url = null;

		@Override
		protected Bitmap doInBackground(ImageView... imageViews) {
			this.imageView = imageViews[0];
			// The URL is captured when work starts so onPostExecute can compare it with the tag,
			// which may change while the download runs.
			this.url = (String) imageView.getTag();
			return download_Image(url);
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			// A row recycled for another league meanwhile carries another URL and keeps its own
			// image. A failed download returns null here, which produces an empty drawable rather
			// than an exception.
			if (url == null ? imageView.getTag() == null : url.equals(imageView.getTag())) {
				Drawable drawable = new BitmapDrawable(imageView.getResources(), result);
				imageView.setImageDrawable(drawable);
			}

		}

		/**
		 * Any failure, including the NullPointerException from saveFile when decoding yields null,
		 * is swallowed and null is returned. The connection and stream are left to the platform to
		 * close.
		 */
		private Bitmap download_Image(String url) {

			Bitmap bmp = null;
			try {
				URL ulrn = new URL(url);
				String fileName = url.substring(url.lastIndexOf('/') + 1,
						url.length());
				HttpURLConnection con = (HttpURLConnection) ulrn
						.openConnection();
				InputStream is = con.getInputStream();
				bmp = BitmapFactory.decodeStream(is);
				// Saving uses the same last-segment name that loadBitmap reads, so later binds of
				// the row find the file and skip the network.
				saveFile(imageView.getContext(), bmp, fileName);
			} catch (Exception e) {
			}
			return bmp;
		}
	}
}
