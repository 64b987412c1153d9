/*
 * Shows the competitions menu as four tappable rows. Each row asks the hosting container, through
 * fragmentContainerListner, to launch a different screen. Every handler passes a newly constructed
 * activity instance and null to launchActivity. The fragment makes no network calls and keeps no
 * state beyond the row views.
 */
package com.renravex.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.renravex.R;
import com.renravex.activities.SNActivityCompJoin;
import com.renravex.activities.SNActivityCompViewByCategory;
import com.renravex.activities.SNCompCreateActivity;
import com.renravex.activities.SNCompListActivity;

public class SNCompFragment extends SNBaseFragment {

    Intent createComp;

    RelativeLayout createNewComp,viewYourComp;
    RelativeLayout joinExitingComps,manageYourComps ;

    public SNCompFragment(){

    }

    public SNCompFragment(FragmentContainerListner listner){
        super(listner);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(
                R.layout.fragment_comp_main, container, false);


        // All four ids must exist in fragment_comp_main. Otherwise findViewById returns null and
        // the setOnClickListener calls below throw.
        createNewComp = (RelativeLayout)rootView.findViewById(R.id.createNewComp);
        viewYourComp = (RelativeLayout)rootView.findViewById(R.id.viewYourComp);
        joinExitingComps = (RelativeLayout)rootView.findViewById(R.id.joinExitingComps);
        manageYourComps = (RelativeLayout)rootView.findViewById(R.id.manageYourComps);

        createNewComp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Launching is delegated to the container listener rather than started here with
                // an Intent.
                fragmentContainerListner.launchActivity(new SNCompCreateActivity() , null);

            }
        });

        viewYourComp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                fragmentContainerListner.launchActivity(new SNActivityCompViewByCategory() , null);

            }
        });

        joinExitingComps.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                fragmentContainerListner.launchActivity(new SNActivityCompJoin() , null);

            }
        });

        manageYourComps.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                fragmentContainerListner.launchActivity(new SNCompListActivity() , null);

            }
        });

        return rootView;
    }


}
