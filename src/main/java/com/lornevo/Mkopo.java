/*
 * Lets the user pick a loan amount and a repayment period from two spinners, then saves both, with
 * the currency text, to shared preferences and opens Maelezo. onCreate reads the stored country to
 * choose which amount list fills the first spinner. The two spinner listeners turn the chosen
 * entries into selectedAmount, selectedCurrency and selectedDuration, and the continue button
 * saves and moves on only once both numbers are non-zero. A banner ad loads at creation, each
 * continue tap also loads an interstitial that shows itself when ready, and onDestroy releases
 * both ad objects.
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
 * Loan amount screen
 */

public class Mkopo extends AppCompatActivity {

    /**
     * Preferences file named by R.string.app_file; it is read here for the country and written on
     * continue, and Password, SignUp and PopupActivity open the same file by the same name.
     */
    private SharedPreferences appFile;
    private SharedPreferences.Editor appFileEditor;

    private String[] amountList;
    private String[] durationList;
    private Spinner durationSpinner;
    private Spinner amountView;
    private Button continueBtn;
    /**
     * Zero means nothing valid is chosen: placeholder entries parse to 0, and the continue handler
     * refuses to go on while either this or selectedDuration is 0.
     */
    private int selectedAmount = 0;
    private int selectedDuration = 0;
    /**
     * Text after the first space of the chosen amount entry, for example "KES" from "1000 KES".
     */
    private String selectedCurrency = "";

    // An ad view instance
    private AdView adView;
    private InterstitialAd interstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mkopo);

        // App shared preferecences
        appFile = getSharedPreferences(getResources().getString(R.string.app_file), Context.MODE_PRIVATE);
        appFileEditor = appFile.edit();


        // Empty string when no country is stored; matching below is exact and case-sensitive, and
        // each of the five names picks one amount list.
        String country = appFile.getString(getResources().getString(R.string.country),"");

        if(country.equals("Nigeria")){

            amountList = getAmountListNg();
        }
        else if(country.equals("Kenya")){

            amountList = getAmountListKe();
        }
        else if(country.equals("Ghana")){

            amountList = getAmountListGh();
        }
        else if(country.equals("South Africa")){

            amountList = getAmountListSa();
        }
        else if(country.equals("Cameroon")){

            amountList = getAmountListCa();
        }

        // The duration list's first entry reuses the amount placeholder string, so both spinners
        // start on an entry that is not a value.
        durationList = getDurationList();

        continueBtn = (Button) findViewById(R.id.email_sign_in_button);
        amountView = (Spinner) findViewById(R.id.amount_spinner);
        durationSpinner = (Spinner) findViewById(R.id.duration_spinner);

        // Selecting position 0 makes the placeholder the starting choice, so selectedAmount stays
        // 0 until the user picks a real amount.
        ArrayAdapter<String> amountAdapter = new ArrayAdapter<>(this, R.layout.spinner_list_layout, amountList);
        amountView.setAdapter(amountAdapter);
        amountView.setSelection(0);

        // Show banner ad
        showBannerAd();

        amountView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The amount is read from the text of the shown row rather than by indexing
                // amountList, which relies on spinner_list_layout rows being TextViews.
                TextView selectedAmountTextview = (TextView) amountView.getSelectedView();
                String amount = selectedAmountTextview.getText().toString();
                int selectedVal = 0;

                //Extract amount and currency symbol

                try{

                    // For "2000 KES" the first space is at index 4, so "2000" parses to 2000 and
                    // the currency becomes "KES". A placeholder with no space throws on
                    // substring(0, -1), and one with a non-numeric first word throws
                    // NumberFormatException. Either way the catch leaves selectedVal at 0 and the
                    // currency is not reassigned, so it keeps its earlier value.
                    selectedVal = Integer.parseInt(amount.substring(0,amount.indexOf(" ")));
                    selectedCurrency = amount.substring( amount.indexOf(" ") + 1);

                }
                catch (Exception e){

                }

                // Assigned outside the try, so a failed parse resets the amount to 0 and continue
                // is refused again.
                selectedAmount = selectedVal;

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        ArrayAdapter<String> durationAdapter = new ArrayAdapter<>(this,R.layout.spinner_list_layout,durationList);
        durationSpinner.setAdapter(durationAdapter);
        durationSpinner.setSelection(0);

        durationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Labels map to days by exact text: "1 Week" to 7, "2 Weeks" to 14, "1 Month" to
                // 30; the placeholder or any other text keeps the 0 set just before.
                TextView selectedDurationTextview = (TextView) durationSpinner.getSelectedView();
                String duration = selectedDurationTextview.getText().toString();

                //Extract duration, none on the placeholder entry
                selectedDuration = 0;

                if(duration.equals("1 Week")){

                    selectedDuration = 7;
                }
                else if(duration.equals("2 Weeks")){

                    selectedDuration = 14;
                }

                // A separate if rather than else-if, but the three labels differ, so at most one
                // branch sets a value.
                if(duration.equals("1 Month")){

                    selectedDuration = 30;
                }



            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }


        });

        // showFullad runs after both branches, so every tap loads a new interstitial whether or
        // not the entries passed.
        continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // With either value still 0 only the toast shows and nothing is stored.
                if(selectedAmount != 0 && selectedDuration != 0){

                    // Each put is followed by its own commit, which writes the file synchronously,
                    // so all three values are stored before Maelezo is started.
                    appFileEditor.putInt(getResources().getString(R.string.app_payment_duration),selectedDuration).commit();
                    appFileEditor.putInt(getResources().getString(R.string.app_principal_amount),selectedAmount).commit();
                    appFileEditor.putString(getResources().getString(R.string.app_currency_symbol),selectedCurrency).commit();

                    Intent maelezoIntent = new Intent(Mkopo.this, Maelezo.class);
                    startActivity(maelezoIntent);

                }
                else{

                    Toast.makeText(Mkopo.this,getResources().getString(R.string.amount_fails), Toast.LENGTH_SHORT).show();

                }

                // Show full page ad
                showFullad();


            }
        });

        //Set animation for transition
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }



    /**
     * Amount lists
     */

    private String[] getAmountListKe(){

        // Every amount list begins with the placeholder, then entries of the form "<number>
        // <currency>" with one space between, the shape the amount listener splits on.
        String[] amountList = new String[] {

                getResources().getString(R.string.country_select_amount),
                "1000 KES",
                "2000 KES",
                "5000 KES"
        };

        return amountList;
    }

    private String[] getAmountListSa(){

        String[] amountList = new String[] {

                getResources().getString(R.string.country_select_amount),
                "60 R",
                "120 R",
                "300 R",
                "600 R"
        };

        return amountList;
    }

    private String[] getAmountListGh(){

        String[] amountList = new String[] {

                getResources().getString(R.string.country_select_amount),
                "20 gh\u20B5",
                "50 gh\u20B5",
                "100 gh\u20B5",
                "250 gh\u20B5"
        };

        return amountList;
    }

    private String[] getAmountListNg(){

        String[] amountList = new String[] {

                getResources().getString(R.string.country_select_amount),
                "1500 \u20A6",
                "3000 \u20A6",
                "7500 \u20A6",
                "15000 \u20A6"
        };

        return amountList;
    }

    private String[] getAmountListCa(){

        // Here the whole word "franc" becomes the stored currency text.
        String[] amountList = new String[] {

                getResources().getString(R.string.country_select_amount),
                "2500 franc",
                "5000 franc",
                "12000 franc",
                "25000 franc"
        };

        return amountList;
    }

    /**
     * Get duration list
     */

    private String[]  getDurationList(){

        // These labels must stay identical to the literals in the duration listener; a label
        // changed only here would always give 0 days.
        String[] durationList = new String[] {

                getResources().getString(R.string.country_select_amount),
                "1 Week",
                "2 Weeks",
                "1 Month"
        };

        return durationList;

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
            // The field holds one ad at a time, so the previous one is destroyed before the
            // reference is replaced.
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

            // Showing straight from the load callback means the ad can appear after Maelezo has
            // already been started.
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
        // The listener is set before loadAd so the load result reaches it.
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
