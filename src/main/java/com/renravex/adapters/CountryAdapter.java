/*
 * Lists the flag images in the assets folder "country", labels each with a name derived from its
 * file name, and marks the selected row with a green tick. The selection starts at the row whose
 * derived name matches the country stored in BYBPreferences. setSelectedIndex moves the selection,
 * and saveSelectedIndex also writes the tapped row's label back to that preference. Row positions,
 * indexOfCurrentCountr and selectedIndex all rely on the same images array order.
 */
package com.renravex.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renravex.R;
import com.renravex.modals.BYBLeague;
import com.renravex.utility.BYBPreferences;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class CountryAdapter extends BaseAdapter {
	private final Context context;

	AssetManager am;
	String[] images;
	Bitmap mSelected;
	Bitmap mUnSelected;
	/**
	 * A value of -1 means no row matched, and then getView ticks nothing unless the settings rule
	 * applies.
	 */
	int selectedIndex = -1;
	SharedPreferences sf;
	/**
	 * When true and nothing is selected, getView also ticks the row whose label exactly equals the
	 * stored country.
	 */
	boolean isTourCountryFromSettings;

	public CountryAdapter(Context context, boolean isTourCountryFromSettings) {

		this.context = context;
		am = context.getAssets();
		try {
			this.isTourCountryFromSettings = isTourCountryFromSettings;
			// Lists only names directly under "country", in the order AssetManager returns them.
			// That order defines every row position.
			images = am.list("country");
		} catch (IOException e) {

			e.printStackTrace();
		}
		selectedIndex = indexOfCurrentCountr(BYBPreferences.getInstance(context).getCountry());

	}

	// Country names are derived from the asset file names (capitalised, without ".png", "_" as space)
	public int indexOfCurrentCountr(String str) {

		// Example: "south_africa.png" becomes "South_africa.png", then "South_africa", then "South
		// africa". The comparison ignores case, so a stored "USA" still matches "usa.png".
		for (int i = 0; i < images.length; i++) {
			String temp = new StringBuilder().append(images[i].substring(0, 1).toUpperCase()).append(images[i].substring(1)).toString();

			temp = temp.replace(".png", "");
			temp = temp.replace("_", " ");
			if (temp.equalsIgnoreCase(str)) {
				selectedIndex = i;
				return selectedIndex;
			}
		}

		// Writes the result into selectedIndex as well, so a miss clears any earlier selection.
		selectedIndex = -1;
		return selectedIndex;

	}

	public void setNewList(ArrayList<BYBLeague> mLeagueLists) {
		notifyDataSetChanged();

	}

	@Override
	public void notifyDataSetChanged() {

		super.notifyDataSetChanged();
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflates a fresh row on every call and ignores convertView, so each bind decodes its
		// flag from assets again.
		View rowView = inflater.inflate(R.layout.list_item_country, parent, false);

		ViewHolder holder = new ViewHolder();

		holder.tvSportsName = (TextView) rowView.findViewById(R.id.textViewCountryName);
		holder.imgSelection = (ImageView) rowView.findViewById(R.id.imageViewSelection);
		holder.imgCountry = (ImageView) rowView.findViewById(R.id.imageViewCountry);
		rowView.setTag(holder);

		String name = null;

		try {
			Bitmap stream = getBitmapFromAsset(images[position]);
			holder.imgCountry.setImageBitmap(stream);
			// For usa.png the label is set to "USA" directly and name stays null. The
			// NullPointerException catch below covers that null in the settings comparison.
			if (images[position].equals("usa.png")) {
				holder.tvSportsName.setText("USA");
			} else {
				name = new StringBuilder().append(images[position].substring(0, 1).toUpperCase()).append(images[position].substring(1)).toString();
				name = name.replace(".png", "");
				name = name.replace("_", " ");
				holder.tvSportsName.setText(name);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (selectedIndex == position)

			holder.imgSelection.setImageResource(R.drawable.green_tick);
		else if (isTourCountryFromSettings) {
			try {
				// This case-sensitive test only decides a row when selectedIndex is -1, because a
				// matching index was ticked in the branch above.
				if (name.equals(BYBPreferences.getInstance(context).getCountry()) && (selectedIndex == position || selectedIndex == -1)) {
					holder.imgSelection.setImageResource(R.drawable.green_tick);
				} else
					holder.imgSelection.setImageResource(R.drawable.blank_tick);
			} catch (NullPointerException e) {
				e.printStackTrace();
			}

		} else
			holder.imgSelection.setImageResource(R.drawable.blank_tick);
		return rowView;

	}

	static class ViewHolder {

		public ImageView imgCountry;
		public ImageView imgSelection;
		public TextView tvSportsName;
	}

	private Bitmap getBitmapFromAsset(String strName) throws IOException {
		InputStream istr;
		Bitmap bitmap = null;

		// Throws IOException if the file cannot be opened. getView catches and prints it, which
		// leaves that row without an image or label.
		istr = am.open("country/" + strName);
		bitmap = BitmapFactory.decodeStream(istr);
		istr.close();

		return bitmap;
	}

	@Override
	public int getCount() {
		return images.length;
	}

	@Override
	public Object getItem(int position) {
		return 0;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	private String getName(int position) {
		String name = new StringBuilder().append(images[position].substring(0, 1).toUpperCase()).append(images[position].substring(1)).toString();

		name = name.replace(".png", "");
		name = name.replace("_", " ");
		return name;
	}

	/**
	 * Only stores the index, so the tick moves once the list is redrawn.
	 */
	public void setSelectedIndex(int position, View view) {
		selectedIndex = position;
		if (selectedIndex != -1) {

		}
	}

	/**
	 * Reads the label from the tapped row, so the saved country is the displayed text, such as
	 * "USA" or "South africa". With a null view or an index of -1, the field changes but nothing
	 * is saved.
	 */
	public void saveSelectedIndex(int position, View view) {
		selectedIndex = position;
		if (view != null) {
			TextView textView = (TextView) view.findViewById(R.id.textViewCountryName);
			if (selectedIndex != -1) {
				try {
					BYBPreferences.getInstance(context).setCountry(textView.getText().toString());
				} catch (NullPointerException e) {
					e.printStackTrace();
				}

			}
		}
	}
}
