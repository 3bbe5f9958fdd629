/*
 * Lets the user pick a payout of two, three or four times a principal amount read from shared
 * preferences, saves the chosen payout back to the same preferences and opens the account details
 * screen. onCreate reads the currency symbol and principal, fills the spinner, and keeps
 * payoutAmount in step with the current selection. The continue button then either saves that
 * value or shows a failure toast. A banner ad loads when the screen is created, each continue tap
 * requests a fresh interstitial, and onDestroy releases both.
 */
package com.lornevo;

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

public class Maelezo extends AppCompatActivity {

    Button continueBtn;
    Spinner payoutSpinner;
    private int principalAmount;
    private String currencySymbol;
    private SharedPreferences appFile;
    private  SharedPreferences.Editor appFileEditor;
    private String[] amountList;
    /**
     * Shared by the spinner and button listeners; zero means no usable payout and blocks moving
     * on.
     */
    private int payoutAmount =0;
    private AdView adView;
    private InterstitialAd interstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maelezo);

        continueBtn = (Button) findViewById(R.id.email_sign_in_button);
        payoutSpinner = (Spinner) findViewById(R.id.amount_spinner);
        appFile = getSharedPreferences(getResources().getString(R.string.app_file), MODE_PRIVATE);
        appFileEditor = appFile.edit();
        currencySymbol = appFile.getString(getResources().getString(R.string.app_currency_symbol), "");
        // With no stored principal this is 0, so every choice reads "0 …", payoutAmount stays 0
        // and continue only shows the toast.
        principalAmount = appFile.getInt(getResources().getString(R.string.app_principal_amount), 0);

        showBannerAd();
        amountList = getAmountList();
        // Matches item 0, which is selected below, so the value is set even before the listener
        // runs.
        payoutAmount = 2* principalAmount;
        ArrayAdapter<String> adapter = new ArrayAdapter(this,R.layout.spinner_list_layout,amountList);
        payoutSpinner.setAdapter(adapter);
        payoutSpinner.setSelection(0);

        payoutSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                TextView selectedView = ( TextView ) payoutSpinner.getSelectedView();
                String selectedDropDown = selectedView.getText().toString();

                    // The amount is the text before the first space, e.g. principal 500 at
                    // position 1 gives "1500 $", parsed as 1500.
                    int end = selectedDropDown.indexOf(" ");
                int intNum = 0;
                try {
                    intNum = Integer.parseInt(selectedDropDown.substring(0, end));
                }catch(Exception ex)
                {
                    // A label with no space makes substring throw, and a bad number makes parsing
                    // throw; either way the payout falls back to the 2x first choice.
                    intNum =  2* principalAmount;
                }
                payoutAmount = intNum;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (payoutAmount != 0) {
                    // commit writes the value at once, before the next screen starts.
                    appFileEditor.putInt(getResources().getString(R.string.app_payout_amount), payoutAmount).commit();
                    Intent intent = new Intent(Maelezo.this, AccountDetailsActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(Maelezo.this, getResources().getString(R.string.maelezo_fails), Toast.LENGTH_SHORT).show();
                }
                // The interstitial is requested on every tap, whether the payout was saved or the
                // toast was shown.
                showFullad();
            }
        });
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    // Builds the choices 2x, 3x and 4x the principal amount, each followed by the currency symbol
    public  String[] getAmountList()
    {
        // The three placeholders are all overwritten, one for each multiplier from 2 to 4.
        String[] newAmountList ={" "," "," "};

        for (int i = 2; i <= 4; i++) {
            // Plain int arithmetic, so principal 100 with symbol "$" gives "200 $", "300 $" and
            // "400 $".
            newAmountList[i-2] = (i* principalAmount)+" "+currencySymbol;
        }

        return  newAmountList;
    }

    private void showBannerAd() {
        adView = new AdView(this, getResources().getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        // The view is placed in the layout before loading so it has somewhere to show once filled.
        adContainer.addView(adView);
        adView.loadAd();
    }


    private void showFullad()
    {
        // The ad from an earlier tap is let go before a new one replaces it.
        if(interstitialAd != null){
            interstitialAd.destroy();
        }
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_inter));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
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
        });

        interstitialAd.loadAd();
    }

    @Override
    protected void onDestroy() {
        // The ads hold this screen, so they are let go with it.
        adView.destroy();
        // Stays null if continue was never tapped.
        if(interstitialAd != null){
            interstitialAd.destroy();
        }
        super.onDestroy();
    }
}
