/*
 * Empty fragment subclass that only forwards the container listener to SNBaseFragment through a
 * protected constructor.
 */
package com.renravex.fragments;

import android.annotation.SuppressLint;

@SuppressLint("ValidFragment")
public class SNUserProfileFragment extends SNBaseFragment {

    protected SNUserProfileFragment(FragmentContainerListner fragmentContainerListner) {
        super(fragmentContainerListner);
    }


}
