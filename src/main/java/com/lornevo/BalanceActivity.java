/*
 * Shows the user's payout status, all read from the app's shared preferences: name, current
 * amount, payday and the amount still owed. Values are read once in onCreate, so the screen does
 * not change if the preferences change while it is open. The home button closes the screen and
 * then requests an interstitial ad; a banner ad loads on creation.
 */
package com.lornevo;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class BalanceActivity extends AppCompatActivity {

    private TextView accountNameView;
    private TextView balanceView;
    private TextView balaceToPaidView;
    private TextView payoutDateView;
    private Button homeBtn;
    private SharedPreferences appFile;
    private AdView adView;
    private InterstitialAd interstitialAd;


    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance);

        //App preferences
        appFile = getSharedPreferences(getResources().getString(R.string.app_file), Context.MODE_PRIVATE);
        // Missing keys fall back to a single space for text and 0 for numbers. A fresh install
        // therefore shows a blank name, an amount of 0.0 and, since no days are left, the fixed
        // text "Leo" as payday.
        String currencySymbol = appFile.getString(getResources().getString(R.string.app_currency_symbol)," ");
        int payoutAmount = appFile.getInt(getResources().getString(R.string.app_payout_amount),0);
        int paymentDuration = appFile.getInt(getResources().getString(R.string.app_payment_duration),0);
        int currentDays = appFile.getInt(getResources().getString(R.string.app_current_days),0);
        Float currentAmount = appFile.getFloat(getResources().getString(R.string.app_current_amount),0);
        String userFirstName = appFile.getString(getResources().getString(R.string.app_firstname)," ");
        String userLastName = appFile.getString(getResources().getString(R.string.app_surname)," ");


        //Show Banner ad
        showBannerAd();

        accountNameView = (TextView) findViewById(R.id.jinaTextView);
        accountNameView.setText(userFirstName+" "+userLastName);
        balanceView = (TextView) findViewById(R.id.salioTextView);
        // The Float prints with its decimal part, so a stored 120 shows as the symbol, a space and
        // "120.0".
        balanceView.setText(currencySymbol+" "+currentAmount);

        payoutDateView = (TextView) findViewById(R.id.paydayTextView);
        // For example, a duration of 30 days with 12 counted gives 18, and the date shown is today
        // plus 18 days; a count past the duration gives a negative value.
        int daysLeft = paymentDuration-currentDays;

        Date today = Calendar.getInstance().getTime();
        Calendar c = Calendar.getInstance();
        c.setTime(today);
        c.add(Calendar.DAY_OF_YEAR, daysLeft);
        // The month abbreviation follows the device's default locale: two-digit day, short month
        // name and four-digit year, joined by dashes.
        SimpleDateFormat postFormater = new SimpleDateFormat("dd-MMM-yyyy");

        String payday;
        // Zero or negative days left shows the fixed text instead, so the date computed in c is
        // not used in that case.
        if(daysLeft <= 0){
            payday = "Leo";
        }else{
            payday= postFormater.format(c.getTime());
        }
        payoutDateView.setText(payday);

        balaceToPaidView = (TextView) findViewById(R.id.remainderTextView);
        // The int payout is widened to float before subtracting, e.g. 500 - 120.5 = 379.5. An
        // overpaid 500 - 650 = -150 is clamped to 0.0, so no negative remainder is shown.
        Float balanceToBePaid = payoutAmount-currentAmount;
        if(balanceToBePaid < 0){
            balanceToBePaid = 0f;
        }
        balaceToPaidView.setText(currencySymbol+" "+balanceToBePaid);

        homeBtn =(Button) findViewById(R.id.email_sign_in_button);
        homeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish only marks the activity to close; the interstitial below is still
                // requested with this activity as its context.
                finish();
                //show full ad
                showFullad();
            }
        });

        // Replaces the default enter and exit animation with the side slide pair for this screen.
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
}
