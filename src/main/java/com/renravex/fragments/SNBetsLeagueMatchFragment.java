/*
 * Fragment shell with no behaviour of its own; it only passes an optional container listener to
 * its base.
 */
package com.renravex.fragments;

import android.annotation.SuppressLint;

@SuppressLint("ValidFragment")
public class SNBetsLeagueMatchFragment extends SNBaseFragment {

    public SNBetsLeagueMatchFragment() {
    }

    public SNBetsLeagueMatchFragment(FragmentContainerListner fragmentContainerListner) {
        super(fragmentContainerListner);
    }
}
