/*
 * Opens the bundled asset "Chapter_8.pdf" when the activity is created, and prints the stack trace
 * if the asset cannot be opened.
 */
package com.renravex.activities;

import android.content.res.AssetManager;
import android.os.Bundle;

import java.io.IOException;

public class TCActivityNew extends SNBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AssetManager assetManager = getAssets();
        try {
            assetManager.open("Chapter_8.pdf");
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

}
