/*
 * Runs a number-picking game screen over a balance kept in shared preferences. onCreate loads the
 * stored amounts, day and play counters and bet history, moves the day counter on when the date
 * has changed, draws the gauge and wires the buttons. Choosing a number fills three digit fields
 * from the clock. Playing reads those fields and asks for a bet of 5 or 10 percent of the
 * principal. showResultsDialog then picks a rule with getActualWinningProbability, judges the
 * number with isNumberWon, records the bet and moves the balance. The banner and interstitial ads
 * are released in onDestroy.
 */
package com.lornevo;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lornevo.Objects.Bet;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MainActivity extends AppCompatActivity {


    private InterstitialAd interstitialAd;

    public EditText firstNumberEdit;
    public EditText secondNumberEdit;
    public EditText thirdNumberEdit;

    public TextView probabilityView;
    public TextView winningNumbersView;
    public TextView myWinsView;

    public Button chooseNumberBtn;
    public Button playBtn;

    public String lastPlayDate;

    /**
     * Counts taps on the choose-number button; every second tap also requests an interstitial.
     */
    public int chaguaPressedCount = 0;
    /**
     * Number of the last settled play, set in showResultsDialog; the play button refuses the same
     * number twice in a row.
     */
    public String previousChoosenThreeNumbers;
    /**
     * Set by calculateWinningProbability after a draw, then overwritten from the digit fields when
     * play is tapped, so a play uses what the fields showed at the tap.
     */
    public String choosenThreeNumbers;

    public FragmentManager fm;

    /**
     * Length of the payment period in days, read from preferences; the denominator of periodLeft
     * in getActualWinningProbability.
     */
    private int dayCountMax;
    /**
     * Days counted so far, raised only in onCreate when the stored play date differs from today.
     */
    private int dayCount;
    /**
     * Plays made, persisted after every play and used by getActualWinningProbability to pick the
     * rule.
     */
    private int noOfAttempts;
    public int selectedBetAmount;
    public float principalAmount;
    public float payoutAmount;
    public float currentAmount;

    /**
     * Every recorded bet, stored as one JSON string and rewritten whole on each play.
     */
    private List<Bet> betList;

    private Gson gson;
    private SharedPreferences appFile;
    private SharedPreferences.Editor appFileEditor;

    private ProgressBar amountProgressBar;
    private TextView currentAmountView;
    private TextView salioView;
    private TextView maxThresholdView;
    public int lowBetAmount;
    public int highBetAmount;

    /**
     * Both written by setAmountGauge; maxPayoutAmount keeps its last value while the balance is
     * under the payout.
     */
    public float progressBarPercent;
    public float maxPayoutAmount;

    private AdView adView;
    public String currencySymbol;
    public boolean isPlayWon = false;

    private String formattedDate;

    private ImageView shareBtn;
    private ImageView accountBtn;

    private Toolbar toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // All stored values of this screen live in this one preferences file, each keyed by a
        // string resource.
        appFile = this.getSharedPreferences(getResources().getString(R.string.app_file),Context.MODE_PRIVATE);
        appFileEditor = appFile.edit();
        showBannerAd();
        fm = getSupportFragmentManager();

        betList = new ArrayList<>();
        gson = new Gson();

        // An empty list as JSON is the fallback, so a first launch parses to an empty list.
        String jsonBetList = gson.toJson(new ArrayList<Bet>());
        Type type = new TypeToken<ArrayList<Bet>>(){}.getType();
        betList = gson.fromJson(appFile.getString(getResources().getString(R.string.app_bet_list),jsonBetList)
                ,type);

        firstNumberEdit = (EditText) findViewById(R.id.firstNumberEdit);
        secondNumberEdit = (EditText) findViewById(R.id.secondNumberEdit);
        thirdNumberEdit = (EditText) findViewById(R.id.thirdNumberEdit);

        probabilityView = (TextView) findViewById(R.id.probabilityHintView);
        winningNumbersView = (TextView) findViewById(R.id.otherFortuneList);
        myWinsView = (TextView) findViewById(R.id.myFortuneList);

        chooseNumberBtn = (Button) findViewById(R.id.chaguaNambaBtn);
        playBtn = (Button) findViewById(R.id.chezaBtn);
        toolbar = (Toolbar) findViewById(R.id.add_link_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        shareBtn = (ImageView) findViewById(R.id.shareBtn);
        accountBtn = (ImageView) findViewById(R.id.accountBtn);
        Date date = Calendar.getInstance().getTime();
        // Day key for the play date and for each new bet; the month abbreviation follows the
        // default locale.
        formattedDate = new SimpleDateFormat("dd-MMM-yyyy").format(date);

        // The principal and payout are stored as ints and widened to float here.
        principalAmount = appFile.getInt(getResources().getString(R.string.app_principal_amount),0);
        payoutAmount = appFile.getInt(getResources().getString(R.string.app_payout_amount),0);
        dayCountMax = appFile.getInt(getResources().getString(R.string.app_payment_duration),0);
        dayCount = appFile.getInt(getResources().getString(R.string.app_current_days),0);
        noOfAttempts = appFile.getInt(getResources().getString(R.string.app_play_count),0);
        currentAmount = appFile.getFloat(getResources().getString(R.string.app_current_amount),0.0F);
        currencySymbol = appFile.getString(getResources().getString(R.string.app_currency_symbol),"");
        lastPlayDate = appFile.getString(getResources().getString(R.string.app_last_play_date),null);

        // No stored date means a first launch: the balance starts at the principal and the first
        // day is counted.
        if(lastPlayDate==null){
            lastPlayDate = formattedDate;
            currentAmount = principalAmount;
            dayCount++;
            appFileEditor.putString(getResources().getString(R.string.app_last_play_date),lastPlayDate).commit();
            appFileEditor.putFloat(getResources().getString(R.string.app_current_amount),currentAmount).commit();
            appFileEditor.putInt(getResources().getString(R.string.app_current_days),dayCount).commit();

        }else{
            // Dates are compared as "dd-MMM-yyyy" strings, so dayCount changes at most once per
            // calendar day, and only when the activity is created. It then counts every day since
            // the last play, at least one.
            if(!lastPlayDate.equals(formattedDate)){
                try {
                    SimpleDateFormat dayFormat = new SimpleDateFormat("dd-MMM-yyyy");
                    // Rounding the millisecond gap to whole days absorbs a shorter or longer
                    // clock-change day; two calendar days apart adds 2.
                    dayCount += Math.max(1, Math.round((dayFormat.parse(formattedDate).getTime() - dayFormat.parse(lastPlayDate).getTime()) / 86400000.0));
                } catch (ParseException e) {
                    // A date that fails to parse still counts as one day.
                    dayCount++;
                }
                lastPlayDate = formattedDate;
                appFileEditor.putString(getResources().getString(R.string.app_last_play_date),lastPlayDate).commit();
                appFileEditor.putInt(getResources().getString(R.string.app_current_days),dayCount).commit();
            }
        }

        // Both bets are truncated percentages of the principal; a principal of 1000 gives 50 and
        // 100, one of 30 gives 1 and 3.
        lowBetAmount = (int)(principalAmount * 5 / 100);
        highBetAmount = (int)(principalAmount * 10 / 100);

        salioView = (TextView) findViewById(R.id.salioTextView);
        currentAmountView = (TextView) findViewById(R.id.currentAmountText);
        amountProgressBar = (ProgressBar) findViewById(R.id.amountProgressBar);
        maxThresholdView = (TextView)findViewById(R.id.newThresholdAmountText);

        setAmountGauge(currentAmount);

        chooseNumberBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a draw that animates the digit fields; taps 2, 4, 6 and so on also
                // request an interstitial.
                new RandomNumberGeneratorTask().execute();
                chaguaPressedCount++;
                if((chaguaPressedCount%2)==0){
                    showFullad();
                }
            }
        });

        playBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The fields, not the last draw, decide the played number, so digits typed by hand
                // are used too.
                choosenThreeNumbers = manualFetchInputs();
                if(choosenThreeNumbers!=null) {
                    // Play needs a balance strictly above the low bet: with a principal of 1000, a
                    // balance of exactly 50 is refused.
                    if(currentAmount>lowBetAmount) {
                        //play to be allowed when elgible
                        if (!choosenThreeNumbers.equals(previousChoosenThreeNumbers)) {
                            showBetsAmountsDialog();
                        } else {
                            Toast.makeText(MainActivity.this, getResources().getString(R.string.play_choose_number), Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(MainActivity.this, getResources().getString(R.string.play_no_enough_fund), Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(MainActivity.this, getResources().getString(R.string.play_choose_number_2), Toast.LENGTH_SHORT).show();
                }
                // An interstitial is requested on every play tap, whatever the checks above
                // decided.
                showFullad();
            }
        });

        myWinsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this,BetsRecordActivity.class);
                // The two record links differ only in this source extra: "my" here, "our" for the
                // winning numbers link.
                intent.putExtra("source","my");
                MainActivity.this.startActivity(intent);
            }
        });

        winningNumbersView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this,BetsRecordActivity.class);
                intent.putExtra("source","our");
                MainActivity.this.startActivity(intent);
            }
        });

        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareApp();
            }
        });

        accountBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this,BalanceActivity.class);
                MainActivity.this.startActivity(intent);
            }
        });

        // Straight after sign up, the greeting popup opens over the game.
        if("account".equals(getIntent().getStringExtra("source"))){
            startActivity(new Intent(MainActivity.this,PopupActivity.class));
        }

        overridePendingTransition(R.anim.slide_in,R.anim.slide_out);
    }

    /**
     * Shows the balance and the target above it, and fills the bar as a percentage of that target.
     */
    public void setAmountGauge(float balance){
        // Rounds the gauge ceiling up to the next whole multiple of the payout, for the balance
        // shown now. For example 1500 / 1000 + 1 = 2.5, which truncates to 2, so the ceiling is
        // 2000. Below the payout, maxPayoutAmount is not read.
        if(balance>=payoutAmount){
            float incrementalUnit = Math.abs(balance/payoutAmount)+1;
            maxPayoutAmount = payoutAmount * (int)incrementalUnit;
        }
        currentAmountView.setText(currencySymbol+" "+(int)balance);
        if (balance <payoutAmount){
            maxThresholdView.setText(currencySymbol+" "+(int)payoutAmount);
        }else{
            maxThresholdView.setText(currencySymbol+" "+(int)maxPayoutAmount);
        }
        if (balance >=payoutAmount){
            // Against the rounded ceiling: a balance of 1500 with a ceiling of 2000 fills 75
            // percent.
            float incrementalAmount = balance/maxPayoutAmount;
            progressBarPercent = incrementalAmount * 100;
            amountProgressBar.getProgressDrawable().setColorFilter(Color.parseColor("#1d8b3c"), android.graphics.PorterDuff.Mode.SRC_IN);
        }else{
            // A balance of 800 against a payout of 1000 gives 0.8, above 0.7, so the bar takes the
            // first colour; exactly 700 takes the second.
            float ratio = balance/ payoutAmount;
            progressBarPercent = ratio * 100;
            if(ratio >0.7){
                amountProgressBar.getProgressDrawable().setColorFilter(Color.parseColor("#1d8b3c"), android.graphics.PorterDuff.Mode.SRC_IN);
            }else{
                amountProgressBar.getProgressDrawable().setColorFilter(Color.parseColor("#dc4439"), android.graphics.PorterDuff.Mode.SRC_IN);
            }
        }
        // Truncated for the bar, so 79.9 percent shows as 79.
        amountProgressBar.setProgress((int)progressBarPercent);

    }


    /**
     * Animates a draw: 100 readings of the clock about 5 ms apart, each pushed to the digit
     * fields, the last one kept as the drawn number.
     */
    class RandomNumberGeneratorTask extends AsyncTask<Void,Integer,Integer> {

        public String choosenThreeNumber;
        @Override
        protected Integer doInBackground(Void... voids) {
            for(int i=0;i<100;i++){
                try {
                    Thread.sleep(5);
                    String currentTimeStampMillis = ""+System.currentTimeMillis();
                    // The last three characters of the millisecond time, kept as a string so
                    // leading zeros survive into onPostExecute.
                    choosenThreeNumber = currentTimeStampMillis.substring(currentTimeStampMillis.length() - 3);
                    // parseInt drops leading zeros, so the value handed to onProgressUpdate can
                    // have fewer than three digits.
                    publishProgress(Integer.parseInt(choosenThreeNumber));
                } catch (InterruptedException e) {
                    // An interrupted sleep only skips that one reading; the loop goes on.
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            try{
                String s = values[0]+"";
                // Puts one digit in each field; for a value under 10 the second substring throws
                // and the catch skips that update.
                firstNumberEdit.setText(s.substring(0,1));
                secondNumberEdit.setText(s.substring(1,2));
                thirdNumberEdit.setText(s.substring(2));
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            //-- update probability here
            //--give value of last number
            calculateWinningProbability(choosenThreeNumber);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Clears the previous hint while the new draw runs.
            probabilityView.setText(" ");
        }
    }

    /**
     * Shows a percentage hint built from the chosen number and the clock; the value takes no part
     * in deciding a win, which showResultsDialog leaves to getActualWinningProbability and
     * isNumberWon.
     */
    public void calculateWinningProbability(String choosenThreeNumbers){

        this.choosenThreeNumbers = choosenThreeNumbers;
        //--next take a number from the system clock

        String currentTimeStampMillis = ""+System.currentTimeMillis();
        try {
            String systemGeneratedNumber = currentTimeStampMillis.substring(currentTimeStampMillis.length() - 3);
            String sumOfTwoNumbers = Integer.parseInt(choosenThreeNumbers) + Integer.parseInt(systemGeneratedNumber) + "";
            String lastTwoDigits = sumOfTwoNumbers.substring(sumOfTwoNumbers.length() - 2);
            // The last two digits of the sum: 123 + 456 = 579 gives 79, above 50, so the play
            // message and first colour are shown; a sum under 10 makes substring throw and the
            // view keeps its blank.
            int probability = Integer.parseInt(lastTwoDigits);
            if (probability > 50) {
                probabilityView.setText(getResources().getString(R.string.play_win_percent) + lastTwoDigits + getResources().getString(R.string.play_cheza));
                probabilityView.setTextColor(Color.parseColor("#1d8b3c"));
            } else {
                probabilityView.setText(getResources().getString(R.string.play_win_percent)+ lastTwoDigits + getResources().getString(R.string.play_chagua_no));
                probabilityView.setTextColor(Color.parseColor("#dc4439"));
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * Joins the three fields into one string, an empty field counting as 0; the result is never
     * null, since any exception falls back to "123".
     */
    public String manualFetchInputs(){
        String thisNumber = null;
        try {
            String firstNumber = firstNumberEdit.getText().toString();
            if (firstNumber.length() == 0) {
                firstNumber = "0";
            }
            String secondNumber = secondNumberEdit.getText().toString();
            if (secondNumber.length() == 0) {
                secondNumber = "0";
            }
            String thirdNumber = thirdNumberEdit.getText().toString();
            if (thirdNumber.length() == 0) {
                thirdNumber = "0";
            }
            thisNumber = firstNumber + secondNumber + thirdNumber;
        }catch (Exception e){
            thisNumber = "123";//choose default
        }
        return thisNumber;
    }

    // Picks the rule used by isNumberWon from the play count, the profit so far
    // and the share of the payment period that is still left.
    public int getActualWinningProbability(){
        int probability;
        float profitAmount = currentAmount - payoutAmount;
        float periodLeft = ((float)(dayCountMax-dayCount)/dayCountMax);/* share of the payment period still left, e.g. 10-6=4 : 4/10 = 0.4 */
        // For the first plays the count alone decides: 1, 3 and 4 (and 0) give rule 10, a sure
        // win, and 2 gives rule 0, a sure loss.
        if (noOfAttempts<5){
            if(noOfAttempts==1){
                probability = 10;
            }else if(noOfAttempts==2){
                probability = 0;
            }else if(noOfAttempts==3){
                probability = 10;
            }else{
                probability = 10;
            }
        }else{
            // A profit of exactly 0, or periodLeft exactly 0.50 or 0.75, matches no branch and
            // falls to rule 5.
            if(noOfAttempts>=100&&profitAmount>0&&periodLeft>0.75){
                probability = 1;
            }else if(noOfAttempts>=100&&profitAmount<0&&periodLeft>0.75){
                probability = 5;
            }else if(noOfAttempts<100&&profitAmount>0&&periodLeft>0.75){
                // For example 20 plays, a balance of 1200 against a payout of 1000 (profit 200)
                // and day 2 of 10 (periodLeft 0.8) reach rule 1 here.
                probability = 1;
            }else if(noOfAttempts<100&&profitAmount>0&&periodLeft>0.50&&periodLeft<0.75) {
                probability = 4;
            }else if(noOfAttempts<100&&profitAmount<0&&periodLeft>0.75) {
                probability = 6;
            }else if(noOfAttempts<100&&profitAmount<0&&periodLeft>0.50&&periodLeft<0.75) {
                probability = 9;
            }else if(noOfAttempts<100&&profitAmount>0&&periodLeft<=0.50){
                probability = 5;
            }else if(noOfAttempts>=100&&profitAmount>0&&periodLeft>0.50&&periodLeft<0.75) {
                probability = 7;
            }else if(noOfAttempts>=100&&profitAmount<0&&periodLeft>0.50&&periodLeft<0.75) {
                probability = 8;
            }else if(noOfAttempts>=100&&profitAmount>0&&periodLeft<=0.50){
                probability = 5;
            }else if(noOfAttempts>=100&&profitAmount<0&&periodLeft<=0.50){
                // Rule 9 has no case of its own in isNumberWon and lands in its last branch, which
                // wins on any digit but 7.
                probability = 9;
            }else if(noOfAttempts<100&&profitAmount<0&&periodLeft<=0.50) {
                probability = 7;
            }else{
                probability = 5;
            }
        }
        return probability;
    }


    // Decides a win from the digits after the first two of the number, using the given rule.
    public boolean isNumberWon(String currentNumber,int gameProbabilityRule){
        boolean isWon = false;
        // substring(2) keeps everything after the second character, so for a three-character
        // number it is the third digit alone: "407" gives 7.
        int lastDigits = Integer.parseInt(currentNumber.substring(2));
        // Rule 1 wins only when that digit equals the last digit of the current millisecond time;
        // rules 2 to 8 each fix a set of winning digits, rule 5 for example the odd ones.
        if(gameProbabilityRule==1){
            String currentTimeStampMillis = ""+System.currentTimeMillis();
            int systemNumber = Integer.parseInt(currentTimeStampMillis.substring(currentTimeStampMillis.length() - 1));
            isWon =(systemNumber==lastDigits);
        }else if (gameProbabilityRule==2) {
            isWon = (lastDigits==0||lastDigits==5);
        }else if(gameProbabilityRule ==3){
            isWon = (lastDigits==3||lastDigits==6||lastDigits==9);
        }else if(gameProbabilityRule ==4){
            isWon = (lastDigits==2||lastDigits==3||lastDigits==5||lastDigits==7);
        }else if(gameProbabilityRule ==5){
            isWon = (lastDigits==1||lastDigits==3||lastDigits==5||lastDigits==7||lastDigits==9);
        }else if(gameProbabilityRule ==6){
            isWon = (lastDigits==0||lastDigits==1||lastDigits==3||lastDigits==5||lastDigits==7||lastDigits==9);
        }else if(gameProbabilityRule ==7) {
            isWon = (lastDigits!=3&&lastDigits!=6&&lastDigits!=9);
        }else if(gameProbabilityRule ==8) {
            isWon = (lastDigits!=0&&lastDigits!=1);
        }else if(gameProbabilityRule ==10){
            isWon = true;
        }else if(gameProbabilityRule ==0){
            isWon = false;
        }else{
            isWon = (lastDigits!=7);
        }
        return isWon;
    }

    /**
     * The low bet sits on the positive button and the high bet on the negative one; only the high
     * bet rechecks the balance, since the play button already required more than the low bet.
     */
    public void showBetsAmountsDialog(){

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.play_before_playing));
        builder.setMessage(getResources().getString(R.string.play_choose_amount));
        builder.setPositiveButton(lowBetAmount+" "+currencySymbol, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //--proceed to allow showing of results
                selectedBetAmount = lowBetAmount;
                showResultsDialog();
            }
        });
        builder.setNegativeButton(highBetAmount+" "+currencySymbol, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // With a principal of 1000 and a balance of exactly 100, 100 is not above 100, so
                // the high bet is refused.
                if(currentAmount>highBetAmount){
                    selectedBetAmount = highBetAmount;
                    showResultsDialog();
                }else{
                    Toast.makeText(MainActivity.this, getResources().getString(R.string.play_funds_not_enough), Toast.LENGTH_SHORT).show();
                }
            }
        });
        builder.create().show();
    }

    /**
     * Settles one play in a fixed order: count it, choose the rule, judge the number, append and
     * save the bet, remember the number, then move the balance.
     */
    public void showResultsDialog(){

        // Raised before getActualWinningProbability reads it, so the first play is judged at a
        // count of 1.
        noOfAttempts++;
        appFileEditor.putInt(getResources().getString(R.string.app_play_count),noOfAttempts).commit();
        isPlayWon = isNumberWon(choosenThreeNumbers,getActualWinningProbability());
        betList.add(new Bet(choosenThreeNumbers,formattedDate,isPlayWon));
        String jsonBets = gson.toJson(betList);
        // commit writes synchronously, so the bet is saved before the balance changes.
        appFileEditor.putString(getResources().getString(R.string.app_bet_list),jsonBets).commit();
        previousChoosenThreeNumbers = choosenThreeNumbers;
        if(isPlayWon){
            // The balance moves by the stake alone: a win of 50 on 1000 gives 1050, a loss gives
            // 950.
            currentAmount+=selectedBetAmount;
            appFileEditor.putFloat(getResources().getString(R.string.app_current_amount),currentAmount).commit();
        }else{
            currentAmount-=selectedBetAmount;
            appFileEditor.putFloat(getResources().getString(R.string.app_current_amount),currentAmount).commit();
        }
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // A results dialog still attached under the same tag is removed first, so only one is
        // shown.
        Fragment prev = getFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        // Create and show the dialog.
        new ResultsFragment().show(ft, "dialog");
    }

    /**
     * Hands a plain-text message with the share link resource to the system chooser.
     */
    private void shareApp(){
        Intent i = new Intent(android.content.Intent.ACTION_SEND);
        i.setType("text/plain");
        String share_txt = "Are you employed? Get extra cash on weekly basis working from your mobile phone" +" ==>> "+getResources().getString(R.string.sharelink);
        i.putExtra(android.content.Intent.EXTRA_SUBJECT, "Easy Money");
        i.putExtra(android.content.Intent.EXTRA_TEXT, share_txt);
        startActivity(Intent.createChooser(i, "Share via"));
    }

    /**
     * Needs the banner container from the layout, so it runs after setContentView in onCreate.
     */
    private void showBannerAd(){
        adView = new AdView(this,getResources().getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);

        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);

        adContainer.addView(adView);

        adView.loadAd();
    }

    /**
     * Requests a fresh interstitial on each call and shows it from onAdLoaded, so it appears only
     * once loading succeeds; errors and other events are ignored.
     */
    private void showFullad(){
        // The ad from an earlier tap is let go before a new one replaces it.
        if(interstitialAd != null){
            interstitialAd.destroy();
        }
        interstitialAd = new InterstitialAd(this,getResources().getString(R.string.fb_inter));

        // set the ad listener
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                interstitialAd.show();

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        interstitialAd.loadAd();
    }

    @Override
    protected void onDestroy() {
        // The ads hold this screen, so they are let go with it.
        adView.destroy();
        // Null when no interstitial was requested on this screen.
        if(interstitialAd != null){
            interstitialAd.destroy();
        }
        super.onDestroy();
    }
}
