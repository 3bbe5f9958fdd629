/*
 * Collects a loan payout account: a spinner picks the account type, and two text fields take the
 * vendor and the number. The spinner listener keeps the chosen label in selectedAccountType. The
 * button handler copies both text fields into their fields, then verifyDetails checks all three.
 * On success it starts MainActivity with "source" set to "account" as the root of a fresh task; on
 * failure it shows a toast. After either outcome, each tap requests an interstitial ad, while a
 * banner ad is loaded once in onCreate.
 */
package com.lornevo;

import android.content.Intent;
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

public class AccountDetailsActivity extends AppCompatActivity {

    private  Spinner accountTypeSpinner;
    private  EditText accountVendorEdit;
    private  EditText accountNumberEdit;

    private Button requestLoanBtn;

    /**
     * Filled only by the spinner listener, so it stays null until the first selection callback
     * arrives.
     */
    private String selectedAccountType;
    private String selectedAccountVendor;
    private String selectedAccountNumber;
    private AdView adView;
    private InterstitialAd interstitialAd;

    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_details);
        requestLoanBtn= (Button) findViewById(R.id.requestContinue);

        accountNumberEdit= (EditText) findViewById(R.id.account_number);
        accountVendorEdit= (EditText) findViewById(R.id.account_vendor);
        accountTypeSpinner= (Spinner) findViewById(R.id.account_spinner);

        ArrayAdapter<String> adapter;
        adapter = new ArrayAdapter<String>(this,R.layout.spinner_list_layout, getAccountTypes());
        accountTypeSpinner.setAdapter(adapter);
        // Position 0 is the prompt entry from getAccountTypes, so the screen opens on it rather
        // than on a real account type.
        accountTypeSpinner.setSelection(0);

        accountTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id){
                // Reads the label from the spinner's selected view, which the adapter builds from
                // spinner_list_layout; the cast needs that layout's root to be a TextView.
                TextView item = (TextView) accountTypeSpinner.getSelectedView();
                selectedAccountType= item.getText().toString();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent){}
        });

        //Show Banner ad
        showBannerAd();

        requestLoanBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selectedAccountNumber =accountNumberEdit.getText().toString();
                selectedAccountVendor =accountVendorEdit.getText().toString();

                if(verifyDetails()) {
                    Intent intent = new Intent(AccountDetailsActivity.this, MainActivity.class);
                    intent.putExtra("source", "account");

                    // NEW_TASK together with CLEAR_TASK removes every activity in the current
                    // task, so Back from MainActivity does not come back to this form.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }else{
                    Toast.makeText(AccountDetailsActivity.this, getResources().getString(R.string.account_fails),Toast.LENGTH_SHORT).show();
                }

                //show full ad
                showFullad();
            }
        });

    }
    /**
     * The first entry is the prompt text from resources; the other three are fixed English labels
     * shown as they are.
     */
    private String[] getAccountTypes() {
        String[] accountTypes = new String[]{
                getResources().getString(R.string.account_chagua_account),
                "Bank Account",
                "Mobile Money",
                "Paypal"
        };
        return accountTypes;
    }

    /**
     * Each field is checked against its own minimum length, and any single failure makes the
     * result false. For example, type "Paypal" (6 characters), vendor "ABC" (3) and number "1234"
     * (4) pass, while a two-letter vendor fails. The three fixed account types all pass the type
     * check; the prompt entry passes only if its resource text has five or more characters.
     */
    private boolean verifyDetails() {
        boolean isValid=true;
        if(selectedAccountType ==null|| selectedAccountType.length()<5)isValid=false;
        if(selectedAccountVendor ==null|| selectedAccountVendor.length()<3)isValid=false;
        if(selectedAccountNumber ==null|| selectedAccountNumber.length()<4)isValid=false;

        return isValid;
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
        // Instantiate an InterstitialAd object.
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_inter));
        // Only onAdLoaded acts, showing the interstitial as soon as loading finishes; errors and
        // the other events are ignored.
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
