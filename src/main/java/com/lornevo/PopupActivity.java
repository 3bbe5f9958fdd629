/*
 * Greets the user by the first name stored in shared preferences and offers two buttons, one
 * opening HintsActivity and one closing this screen. Each button also tries to show the Google
 * interstitial held in mInterstitialAd, but only when that field is non-null and already loaded;
 * otherwise it logs a debug line. The screen enters with an upward slide transition.
 */
package com.lornevo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

/**
 * Greeting popup screen
 */

public class PopupActivity extends AppCompatActivity {

    private TextView nameView;
    private Button hintBtn;
    private Button okayBtn;

    // Interstitial ad instance
    private InterstitialAd mInterstitialAd;

    // Shared prefeneces
    private SharedPreferences appFile;
    private SharedPreferences.Editor appFileEditor;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_popup);

        // App shared preferecences
        appFile = getSharedPreferences(getResources().getString(R.string.app_file), Context.MODE_PRIVATE);
        appFileEditor = appFile.edit();


        // Empty when no first name is stored, which gives the greeting "Hi, ".
        String firstName = appFile.getString(getResources().getString(R.string.app_firstname), "");

        nameView = (TextView) findViewById(R.id.applicant_name);
        nameView.setText("Hi, " +  firstName);

        hintBtn = (Button) findViewById(R.id.hintsBtn);
        okayBtn = (Button) findViewById(R.id.okayBtn);

        hintBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent hintIntent = new Intent(PopupActivity.this, HintsActivity.class);
                startActivity(hintIntent);

                // Null is tested first so isLoaded is never called on a missing ad; HintsActivity
                // has already been started by this point.
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {

                    mInterstitialAd.show();
                } else {

                    Log.d("UGASHO", "The interstitial wasn't loaded yet.");
                }

            }
        });

        okayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // finish only schedules closing, so the ad check below still runs.
                finish();

                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {

                    mInterstitialAd.show();
                } else {

                    Log.d("UGASHO", "The interstitial wasn't loaded yet.");
                }


            }
        });

        //Set animation for transition
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_down);
    }


}
