/*
 * Takes the user's email and phone number at sign-up, stores them in the app's shared preferences
 * with a share counter reset to 0, and then opens Password. A link sends users who already have an
 * account to LoginActivity instead. Only the phone field is checked. Each continue tap requests an
 * interstitial ad whether or not the entries were accepted, and the banner and interstitial ads
 * are destroyed with the activity.
 */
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
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class ContactDetailsActivity extends AppCompatActivity {

    private EditText emailEdit;
    private EditText phoneEdit;
    private Button continueBtn;
    private TextView loginBtn;
    /**
     * One editor from appFile is kept and reused across taps; each commit writes everything put on
     * it so far.
     */
    private SharedPreferences.Editor appFileEditor;
    private SharedPreferences appFile;
    private AdView adView;
    private InterstitialAd interstitialAd;


    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_details);

        appFile = getSharedPreferences(getResources().getString(R.string.app_file), Context.MODE_PRIVATE);
        appFileEditor = appFile.edit();

        loginBtn =(TextView) findViewById(R.id.login_btn);
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ContactDetailsActivity.this,LoginActivity.class);
                startActivity(intent);
            }
        });

        //Show Banner ad
        showBannerAd();

        emailEdit= (EditText) findViewById(R.id.email);
        phoneEdit= (EditText) findViewById(R.id.phoneno);
        continueBtn=(Button) findViewById(R.id.contactsContinue);
        continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(verifyEntries()) {
                    // Each put is committed at once, so the three values go out in three
                    // synchronous writes, email first.
                    appFileEditor.putString(getResources().getString(R.string.app_email), emailEdit.getText().toString()).commit();
                    appFileEditor.putString(getResources().getString(R.string.app_phone), phoneEdit.getText().toString()).commit();
                    // Resets share_counter to 0 each time the details are accepted, so passing
                    // through this screen again clears the count.
                    appFileEditor.putInt(getResources().getString(R.string.share_counter), 0).commit();

                    // Password opens on top without finishing this screen, so Back returns to the
                    // form with the entries still filled in.
                    Intent intent=new Intent(ContactDetailsActivity.this,Password.class);
                    startActivity(intent);
                }else{
                    //Toast the user about the problem
                    Toast.makeText(ContactDetailsActivity.this, getResources().getString(R.string.signup_invalid_info),Toast.LENGTH_SHORT).show();
                }

                //show full ad
                showFullad();
            }

        });

        overridePendingTransition(R.anim.slide_in,R.anim.slide_out);
    }

    /**
     * An entry is valid when the phone text has at least one character; the email text may be
     * empty and is stored as typed. For example, phone "" fails and phone "0" passes.
     */
    private boolean verifyEntries() {
        boolean validEntries = true;

        if (phoneEdit.getText().toString().length() == 0) {
            validEntries=false;
        }
        return validEntries;
    }


    private void showBannerAd(){
        // Creates a 50 dp high banner with the placement id from resources and adds it to
        // banner_container before loading.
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
        // Only onAdLoaded acts, showing the interstitial as soon as it has loaded.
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
        // The interstitial stays null until the first continue tap, so it is destroyed only when
        // one was created.
        if(interstitialAd != null){
            interstitialAd.destroy();
        }
        super.onDestroy();
    }
}
