package com.lornevo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * Password screen activity
 */
public class Password extends AppCompatActivity {

    private SharedPreferences appFile;
    private SharedPreferences.Editor appFileEditor;


    EditText mPasswordView;
    EditText mPasswordConfirmView;
    Button continueBtn;

    // An ad view instance
    private AdView adView;
    private InterstitialAd interstitialAd;



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_password);

        // App shared preferecences
        appFile = getSharedPreferences(getResources().getString(R.string.app_file), Context.MODE_PRIVATE);
        appFileEditor = appFile.edit();

        mPasswordView = (EditText) findViewById(R.id.password);
        mPasswordConfirmView = (EditText) findViewById(R.id.password_confirm);
        continueBtn = (Button) findViewById(R.id.email_sign_in_button);

        // Show banner ad
        showBannerAd();

        continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(mPasswordView.getText().length() > 0 && mPasswordView.getText().toString().equals(mPasswordConfirmView.getText().toString())){

                    appFileEditor.putString(getResources().getString(R.string.app_password),mPasswordView.getText().toString()).commit();
                    Intent captchaIntent = new Intent(Password.this, CaptchaActivity.class);
                    startActivity(captchaIntent);
                }
                else{

                    Toast.makeText(Password.this,getResources().getString(R.string.password_fails), Toast.LENGTH_SHORT).show();
                }

                // Show full page ad
                showFullad();

            }
        });

        //Set animation for transition
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     *  Show facebook banner add
     */
    private void showBannerAd(){

        adView = new AdView(this, getResources().getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);

// Find the Ad Container
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);

// Add the ad view to your activity layout
        adContainer.addView(adView);

// Request an ad
        adView.loadAd();
    }

    private void showFullad(){

        // The ad from an earlier tap is let go before a new one replaces it.
        if(interstitialAd != null){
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
        interstitialAd.setAdListener(interstitialAdListener);

        interstitialAd.loadAd();
    }

    @Override
    protected void onDestroy() {
        // The ads hold this screen, so they are let go with it.
        adView.destroy();
        if(interstitialAd != null){
            interstitialAd.destroy();
        }
        super.onDestroy();
    }
}
