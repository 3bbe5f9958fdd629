package com.lornevo;

import android.content.Intent;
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
 * Gate before the terms screen. It passes on the expected entry or on the third tap of continue.
 */
public class CaptchaActivity extends AppCompatActivity {

    /**
     * Counts every tap, successful or not. The count resets when the activity is recreated.
     */
    private int captchaTaps = 0;
    private EditText captchaEdit;
    private Button continueBtn;
    private AdView adView;
    private InterstitialAd interstitialAd;

    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        //Load UI
        try{
            // If inflating the layout throws, the terms screen is started instead.
            setContentView(R.layout.activity_captcha);
        }catch (Exception e){
            startActivity(new Intent(CaptchaActivity.this, TermsAndConditions.class));
        }


        captchaEdit = (EditText) findViewById(R.id.captchaEdit);
        continueBtn = (Button) findViewById(R.id.captchaContinue);

        //Show Banner ad
        showBannerAd();

        continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps one and two need the exact entry, and tap three passes anything. Because
                // the check is equality with 3, the exact entry is needed again from tap four on.
                captchaTaps++;

                try {
                    // the third attempt passes regardless of the entry
                    if (captchaEdit.getText().toString().equals("iMKiZ") || captchaTaps==3) {
                        Intent intent = new Intent(CaptchaActivity.this, TermsAndConditions.class);
                        startActivity(intent);
                    } else {
                        Toast.makeText(CaptchaActivity.this, getResources().getString(R.string.captcha_fails), Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    // Failures are only logged, and the interstitial below still loads.
                    e.printStackTrace();
                }

                //show full ad
                showFullad();
            }

        });

        overridePendingTransition(R.anim.slide_in,R.anim.slide_out);

    }

    private void showBannerAd(){
        adView = new AdView(this, getResources().getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer=findViewById(R.id.banner_container);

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
        // Instantiate an InterstitialAd object.
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_inter));
        interstitialAd.setAdListener(new InterstitialAdListener() {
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
        });

        // load the ad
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
