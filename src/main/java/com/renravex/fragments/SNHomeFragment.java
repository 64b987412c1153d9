/*
 * Hosts an SNViewActivityControl custom view, which is given the activity right after the layout
 * is inflated. On each resume it shows a toast when no network is available. The
 * SelectedRelativeType enum maps three tabs to the fixed values 1, 2 and 3, read through Value().
 */
package com.renravex.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renravex.R;
import com.renravex.customviews.customControll.SNViewActivityControl;
import com.renravex.utility.Utility;

@SuppressLint("ValidFragment")
public class SNHomeFragment extends SNBaseFragment {
	
	SNViewActivityControl activityControl;


	public enum SelectedRelativeType
	{
		FollowingsTab(1),
		CelebritiesTab(2),
		MessagesTab(3);
		private final int _value;
		SelectedRelativeType(int Value) {
			this._value = Value;
		}

		public int Value() {
			return this._value;
		}
	}

    public SNHomeFragment(){}

	public SNHomeFragment(FragmentContainerListner listner){
		super(listner);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.fragment_home_with_control, container, false);
		activityControl = (SNViewActivityControl)rootView.findViewById(R.id.activityControl);
		activityControl.init(getActivity());
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Checked in onResume, so the warning repeats each time the fragment returns to the
		// foreground, not only on first display.
		if (!Utility.isNetworkAvailable(getActivity())) {
			Utility.showNetworkToast(getActivity());
		}
	}

}
