/*
 * Lists bets in a RecyclerView, either the user's saved bets or a sample list, chosen by the
 * "source" extra of the starting intent. Saved bets are kept as a JSON array in shared preferences
 * and turned back into Bet objects with Gson. The list is chosen first, and the adapter then
 * receives whatever list the try block left in betList. One button closes the screen and the other
 * opens HintsActivity; each tap also requests an interstitial ad, and a banner ad loads on
 * creation.
 */
package com.lornevo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lornevo.Adapter.BetsAdapter;
import com.lornevo.Objects.Bet;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class BetsRecordActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager recyclerViewlayoutManager;
    private Toolbar toolbar;
    private TextView titleView;
    private Button rudiBtn;
    private Button hintsBtn;
    private BetsAdapter betsAdapter;
    private Gson gson;
    private Bet bet;
    private List<Bet> betList;
    /**
     * Falls back to the play_country_replacer string when no country is stored; it is appended to
     * the title for the sample list.
     */
    public String country;
    private SharedPreferences appFile;
    private AdView adView;
    private InterstitialAd interstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bets_record);

        //App preferences
        appFile = getSharedPreferences(getResources().getString(R.string.app_file), Context.MODE_PRIVATE);
        country = appFile.getString(getResources().getString(R.string.country),getResources().getString(R.string.play_country_replacer));

        gson=new Gson();
        // Serialising an empty list gives "[]", used as the default so that a user with no saved
        // bets parses to an empty list.
        String defaultBetList = gson.toJson(new ArrayList<Bet>());
        // The TypeToken keeps the generic element type, so Gson builds Bet objects rather than
        // untyped maps.
        Type betListType = new TypeToken<ArrayList<Bet>>(){}.getType();

        // Starts as an empty list, so the adapter still gets a non-null list if the branch below
        // throws before assigning.
        betList = new ArrayList<>();
        bet = new Bet();
        toolbar= (Toolbar) findViewById(R.id.bets_record_toolbar);
        titleView=(TextView) findViewById(R.id.category_title);
        setSupportActionBar(toolbar);
        // Hides the toolbar's own title, because titleView carries the screen title instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        rudiBtn=(Button) findViewById(R.id.chaguaNambaBtn);
        hintsBtn = (Button) findViewById(R.id.chezaBtn);

        //Show Banner ad
        showBannerAd();

        //get the recylerview type
        String type=getIntent().getExtras().getString("source");

        try {
            // Only the exact value "my" shows the saved bets; any other value shows the sample
            // list under a title ending in the country.
            if (type.equals("my")) {
                titleView.setText(getResources().getString(R.string.play_top_bets_records));
                betList = gson.fromJson(appFile.getString(getResources().getString(R.string.app_bet_list), defaultBetList), betListType);
            } else {
                titleView.setText(getResources().getString(R.string.play_fortunate_number)+country);
                betList = bet.prepareSampleBets();
            }
        }catch (Exception e){}

        rudiBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing returns to the screen below; the ad is still requested with this
                // activity as its context.
                finish();
                //show full ad
                showFullad();
            }
        });

        hintsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // HintsActivity opens on top of this one, so Back returns to this list.
                Intent i=new Intent(BetsRecordActivity.this,HintsActivity.class);
                startActivity(i);
                //show full ad
                showFullad();
            }
        });

        // get a reference to recyclerview
        recyclerView=(RecyclerView) findViewById(R.id.recylerView);
        //improve performance if you know that changes in content do not change the layout size
        recyclerView.setHasFixedSize(true);

        // use linear layout manner
        recyclerViewlayoutManager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(recyclerViewlayoutManager);

        // specifies an adapter for the above recylerview
         betsAdapter= new BetsAdapter(this,betList);
        // Set after the try block, so the adapter receives the list chosen there.
        recyclerView.setAdapter(betsAdapter);

        // Uses the slide-up and slide-down pair, unlike the side slide used by the other screens.
        overridePendingTransition(R.anim.slide_in_up,R.anim.slide_out_down);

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
        // Only onAdLoaded acts, showing the ad as soon as it has loaded; the other callbacks are
        // empty.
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
