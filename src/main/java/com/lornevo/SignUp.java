/*
 * Collects first name, surname and gender, and on a valid continue tap saves the two names and a
 * share counter of 0 to shared preferences before opening ContactDetailsActivity. The gender
 * spinner listener keeps selectedGender empty while the placeholder at position 0 is chosen, and
 * verifyEntries rejects an empty name, surname or gender. A text link opens LoginActivity instead.
 * A banner ad loads at creation, each continue tap loads an interstitial that shows itself once
 * ready, and onDestroy releases both ads.
 */
package com.lornevo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * Sign up screen
 */
public class SignUp extends AppCompatActivity {

    private SharedPreferences appFile;
    private SharedPreferences.Editor appFileEditor;

    private Spinner genderSpinner;
    private TextView loginBtn;
    private Button continueBtn;
    private EditText firstnameEdit;
    private EditText lastnameEdit;

    /**
     * Empty means no gender chosen, which verifyEntries treats as invalid.
     */
    private String selectedGender = "";

    // An ad view instance
    private AdView adView;
    private InterstitialAd interstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sign_up);

        // App shared preferecences
        appFile = getSharedPreferences(getResources().getString(R.string.app_file), Context.MODE_PRIVATE);
        appFileEditor = appFile.edit();

        // A TextView used as a link; this screen is not finished, so back returns here from
        // LoginActivity.
        loginBtn = (TextView) findViewById(R.id.loginBtn);

        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent loginIntent = new Intent(SignUp.this, LoginActivity.class);
                startActivity(loginIntent);
            }
        });

        // Show banner ad
        showBannerAd();

        firstnameEdit = (EditText) findViewById(R.id.firstname);
        lastnameEdit = (EditText) findViewById(R.id.surname);
        genderSpinner = (Spinner) findViewById(R.id.gender_spinner);
        continueBtn = (Button) findViewById(R.id.continueBtn);

        // getGenderList puts the prompt first, so position 0 is the placeholder.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,R.layout.spinner_list_layout,getGenderList());
        genderSpinner.setAdapter(adapter);
        genderSpinner.setSelection(0);


        genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                TextView selectedGenderView = (TextView) genderSpinner.getSelectedView();

                // The test is by position rather than by text, so it holds whatever the prompt
                // string says.
                if(position != 0){

                    selectedGender = selectedGenderView.getText().toString();
                }
                else{

                    selectedGender = "";
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });



        // The interstitial is loaded after both branches, so every tap requests one.
        continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(verifyEntries()){

                    appFileEditor.putString(getResources().getString(R.string.app_firstname),firstnameEdit.getText().toString()).commit();
                    appFileEditor.putString(getResources().getString(R.string.app_surname),lastnameEdit.getText().toString()).commit();
                    // The counter is set to 0 on each successful continue, replacing any earlier
                    // value.
                    appFileEditor.putInt(getResources().getString(R.string.share_counter),0).commit();

                    Intent nextIntent = new Intent(SignUp.this, ContactDetailsActivity.class);
                    startActivity(nextIntent);
                }
                else{

                    Toast.makeText(SignUp.this,getResources().getString(R.string.signup_invalid_info), Toast.LENGTH_SHORT).show();
                }

                // Show full page ad
                showFullad();

            }
        });


        //Set animation for transition
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Every check runs and any failure makes the result false. For first name "A", an empty
     * surname and a chosen gender it returns false. Names are checked only for length, so text
     * made only of spaces passes.
     */
    private boolean verifyEntries(){

        boolean fieldState = true;

        if(firstnameEdit.getText().toString().length() == 0){

            fieldState = false;
        }

        if(lastnameEdit.getText().toString().length() == 0){

            fieldState = false;
        }

        if(selectedGender.length() == 0){

            fieldState = false;
        }

        return fieldState;
    }

    /**
     * Order matters: the listener treats index 0 as the prompt, so it must stay first.
     */
    private String[] getGenderList(){

        String[] genderList = new String[] {

                getResources().getString(R.string.signup_chagua_jinsia),
                getResources().getString(R.string.signup_mwanamke),
                getResources().getString(R.string.signup_mwanaume)
        };

        return genderList;
    }

    /**
     *  Show facebook banner add
     */
    private void showBannerAd(){

        // The banner is attached to banner_container before loadAd, so it can appear as soon as an
        // ad is filled.
        adView = new AdView(this, getResources().getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);

// Find the Ad Container
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);

// Add the ad view to your activity layout
        adContainer.addView(adView);

// Request an ad
        adView.loadAd();
    }

    /*
    Show full add
     */

    private void showFullad(){

        // The ad from an earlier tap is let go before a new one replaces it.
        if(interstitialAd != null){
            // Only one interstitial is kept, so the previous one is destroyed before the reference
            // is replaced.
            interstitialAd.destroy();
        }
        /* Create an InterstitialAd object */
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_inter));

        /* Create listeners for the Interstitial Ad */
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            // The ad is shown as soon as it loads, which can be after ContactDetailsActivity has
            // started.
            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed

                // Show the ad
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };
        // The listener is set before loadAd so the load callback reaches it.
        interstitialAd.setAdListener(interstitialAdListener);

        interstitialAd.loadAd();
    }

    @Override
    protected void onDestroy() {
        // The ads hold this screen, so they are let go with it.
        adView.destroy();
        // Still null if continue was never tapped.
        if(interstitialAd != null){
            interstitialAd.destroy();
        }
        super.onDestroy();
    }
}
