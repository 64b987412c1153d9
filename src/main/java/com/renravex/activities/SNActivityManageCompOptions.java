/*
 * Shows the component management options screen without a title bar; its only behaviour is a back
 * control that closes the screen with a custom slide animation.
 */
package com.renravex.activities;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.renravex.R;

public class SNActivityManageCompOptions extends SNBaseActivity {

    RelativeLayout backButtonContainer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_comp_manage_options);

        backButtonContainer = (RelativeLayout) findViewById(R.id.backButtonContainer);
        backButtonContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
                // Called right after finish() so the given slide animations replace the default
                // close transition.
                overridePendingTransition(R.anim.slide_half_left_to_right, R.anim.slide_left_to_right);
            }
        });
    }
}
