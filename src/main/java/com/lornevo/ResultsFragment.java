/*
 * Dialog that runs a short timed progress bar and then reports whether a play was won or lost.
 * onCreateView copies the outcome, bet amount and currency text from the hosting MainActivity and
 * starts ResultsBackgroundTask, which sleeps on a background thread while the progress bar
 * advances on the UI thread. onPostExecute then hides the bar and fills in the result text. The
 * finish button passes the activity's currentAmount to setAmountGauge, dismisses the dialog and
 * loads an interstitial that shows itself once loaded.
 */
package com.lornevo;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class ResultsFragment extends DialogFragment{


    public ProgressBar progressBar;
    public Button finnishBtn;
    public TextView resultsView;
    public TextView titleView;
    public TextView resultsDescriptionView;
    public LinearLayout resultsLayout;
    public String currencySymbol;
    public int selectedAmount;

    /**
     * Copied from MainActivity when the view is created; later changes in the activity are not
     * seen here.
     */
    public boolean isPlayWon = false;

    // An interstitial ad view instance
    private InterstitialAd interstitialAd;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view =  inflater.inflate(R.layout.results_fragment, container,false);


        finnishBtn = (Button) view.findViewById(R.id.finishBtn);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        resultsView = (TextView) view.findViewById(R.id.resultsStatus);
        titleView = (TextView) view.findViewById(R.id.header);
        resultsDescriptionView = (TextView) view.findViewById(R.id.resultDescription);
        resultsLayout = (LinearLayout) view.findViewById(R.id.resultsLayout);

        // The casts require the host activity to be MainActivity, or a ClassCastException is
        // thrown.
        isPlayWon = ((MainActivity)getActivity()).isPlayWon;
        selectedAmount = ((MainActivity)getActivity()).selectedBetAmount;
        currencySymbol = ((MainActivity)getActivity()).currencySymbol;

        // setAmountGauge is called before dismiss, while getActivity still returns the host.
        finnishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                ((MainActivity) getActivity()).setAmountGauge(((MainActivity) getActivity()).currentAmount);
                dismiss();

                // Show full page ad
                showFullad();
            }
        });

        // A new task starts every time the view is created, including after recreation.
        new ResultsBackgroundTask().execute();

        return view;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

    }

    /**
     * Show full page ad
     */

    private void showFullad(){

        /* Create an InterstitialAd object */
        interstitialAd = new InterstitialAd(getActivity(), getResources().getString(R.string.fb_inter));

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
        // The listener is set before loadAd so the load callback, which shows the ad, reaches it.
        interstitialAd.setAdListener(interstitialAdListener);

        interstitialAd.loadAd();
    }

    /**
     * Background task
     */

    class ResultsBackgroundTask extends AsyncTask<Void,Integer,Integer>{

        /**
         * Background functions
         */
        @Override
        protected Integer doInBackground(Void... voids) {

            // With duration 2 the loop runs 200 times and sleeps 2 ms each pass, about 0.4 s plus
            // scheduling, publishing 0, 2, 4 up to 398.
            int duration = 2;

            for(int i = 0; i < 100 * duration;i++){

                try {
                    Thread.sleep(2);
                } catch (InterruptedException e) {
                    // An interruption is only printed and the loop continues.
                    e.printStackTrace();
                }

                publishProgress(i * duration);
            }

            // The result is unused because onPostExecute ignores its argument.
            return null;
        }



        /**
         * Update the progress bar
         */
        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);

            // values[0] is the number passed to publishProgress; how much of the bar 0 to 398
            // fills depends on the bar's maximum in the layout.
            progressBar.setProgress(values[0]);


        }


        @Override
        protected void onPostExecute(Integer s) {
            super.onPostExecute(s);

            // A dialog dismissed or recreated meanwhile is no longer attached and has no resources.
            if(!isAdded()){
                return;
            }

            // Swaps the bar for the results layout, which is shown only now.
            progressBar.setVisibility(View.INVISIBLE);
            resultsLayout.setVisibility(View.VISIBLE);
            titleView.setText(getResources().getString(R.string.play_results));

            // isPlayWon picks both the status text with its colour and which suffix string ends
            // the description.
            if(isPlayWon){

                resultsView.setText(getResources().getString(R.string.play_wins));
                resultsView.setTextColor(Color.parseColor("#1d8b3c"));
                // With currency "KES" and amount 2000 the text is play_amount, then "KES 2000",
                // then play_amount_added.
                resultsDescriptionView.setText(getResources().getString(R.string.play_amount) + currencySymbol + " " + selectedAmount + getResources().getString(R.string.play_amount_added));

            }
            else{

                resultsView.setText(getResources().getString(R.string.play_lost));
                resultsView.setTextColor(Color.parseColor("#dc4439"));
                resultsDescriptionView.setText(getResources().getString(R.string.play_amount) + currencySymbol + " " + selectedAmount + getResources().getString(R.string.play_amount_reduced));

            }




        }


    }




}
