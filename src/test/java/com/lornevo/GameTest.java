/*
 * Robolectric tests of the game screens, each run on the setup that savedSetup writes into the
 * shared preferences before every test. Screens are built with the static helpers imported from
 * SignUpFlowTest. mainWith adds a balance, a play count and a day count on top of that setup.
 * Background work runs in place, and what it posts runs only when idle is called, so each play is
 * followed by idling before its results are checked.
 */
package com.lornevo;

import static com.lornevo.SignUpFlowTest.app;
import static com.lornevo.SignUpFlowTest.click;
import static com.lornevo.SignUpFlowTest.key;
import static com.lornevo.SignUpFlowTest.next;
import static com.lornevo.SignUpFlowTest.prefs;
import static com.lornevo.SignUpFlowTest.start;
import static com.lornevo.SignUpFlowTest.toast;
import static com.lornevo.SignUpFlowTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lornevo.Objects.Bet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** The game screens, started on what the setup flow saves. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

    /**
     * Uses the same format as the dates stored with bets, so it compares equal to the date the app
     * records for a play made today.
     */
    static final String TODAY = new SimpleDateFormat("dd-MMM-yyyy").format(Calendar.getInstance().getTime());

    @Before
    public void savedSetup() {
        // Background tasks run in place; what they post to the screen runs when the looper idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The expected numbers in later tests follow from these values; for example, 800 of 1000
        // shows as 80 on the gauge.
        prefs().edit().putInt(key(R.string.app_principal_amount), 800)
                .putInt(key(R.string.app_payout_amount), 1000)
                .putInt(key(R.string.app_payment_duration), 30)
                .putString(key(R.string.app_currency_symbol), "KES")
                .putString(key(R.string.app_firstname), "Amina")
                .putString(key(R.string.app_surname), "Otieno")
                .putString(key(R.string.country), "Kenya").commit();
    }

    /**
     * Reads text from a view in the activity's own layout; views inside a dialog fragment have to
     * be read through that fragment's view instead.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static int progress(Activity a) {
        return ((ProgressBar) a.findViewById(R.id.amountProgressBar)).getProgress();
    }

    /**
     * Runs whatever is queued on the main looper, including posts from background results and from
     * dialog clicks.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A main screen on a later day with the given balance and play count. */
    static MainActivity mainWith(float balance, int plays, int days) {
        // Setting the last play date to today stops startup from adding days, so the screen uses
        // the day count passed in, as eachDaySinceTheLastPlayIsCountedOnce shows.
        prefs().edit().putString(key(R.string.app_last_play_date), TODAY)
                .putFloat(key(R.string.app_current_amount), balance)
                .putInt(key(R.string.app_play_count), plays)
                .putInt(key(R.string.app_current_days), days).commit();
        return start(MainActivity.class);
    }

    static List<Bet> savedBets() {
        // The default is an empty JSON array, so when nothing is saved the result is an empty list
        // rather than null.
        return new Gson().fromJson(prefs().getString(key(R.string.app_bet_list), "[]"), new TypeToken<ArrayList<Bet>>(){}.getType());
    }

    /**
     * Fills the three digit boxes and taps play; the tests expect the digits joined in order, so
     * "4", "0", "7" is recorded as "407".
     */
    static void play(MainActivity a, String first, String second, String third) {
        type(a, R.id.firstNumberEdit, first);
        type(a, R.id.secondNumberEdit, second);
        type(a, R.id.thirdNumberEdit, third);
        click(a, R.id.chezaBtn);
    }

    /**
     * Presses a button on the most recent dialog, the stake confirmation, then idles so the play's
     * results are delivered.
     */
    static void stake(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    @Test
    public void firstDayStartsAtThePrincipal() {
        // With no last play date saved, startup counts today as day 1 and sets the balance to the
        // principal.
        MainActivity a = start(MainActivity.class);
        assertEquals(800f, prefs().getFloat(key(R.string.app_current_amount), 0), 0);
        assertEquals(1, prefs().getInt(key(R.string.app_current_days), 0));
        assertEquals(TODAY, prefs().getString(key(R.string.app_last_play_date), null));
        assertEquals("KES 800", text(a, R.id.currentAmountText));
        assertEquals("KES 1000", text(a, R.id.newThresholdAmountText));
        // 800 against a ceiling of 1000 gives 80.
        assertEquals(80, progress(a));
    }

    @Test
    public void eachDaySinceTheLastPlayIsCountedOnce() {
        // Five days back with three days already counted should give 8, and starting again on the
        // same day must leave it at 8.
        Calendar fiveDaysAgo = Calendar.getInstance();
        fiveDaysAgo.add(Calendar.DAY_OF_YEAR, -5);
        prefs().edit().putString(key(R.string.app_last_play_date), new SimpleDateFormat("dd-MMM-yyyy").format(fiveDaysAgo.getTime()))
                .putInt(key(R.string.app_current_days), 3)
                .putFloat(key(R.string.app_current_amount), 600).commit();
        MainActivity a = start(MainActivity.class);
        assertEquals(8, prefs().getInt(key(R.string.app_current_days), 0));
        assertEquals(TODAY, prefs().getString(key(R.string.app_last_play_date), null));
        assertEquals("KES 600", text(a, R.id.currentAmountText));
        start(MainActivity.class);
        assertEquals(8, prefs().getInt(key(R.string.app_current_days), 0));
    }

    @Test
    public void chooseFillsTheNumbersAndTheHint() {
        MainActivity a = start(MainActivity.class);
        // Tapping choose fills the boxes with single digits and sets a hint that begins with the
        // win-percent text.
        click(a, R.id.chaguaNambaBtn);
        assertEquals(1, text(a, R.id.firstNumberEdit).length());
        assertEquals(1, text(a, R.id.secondNumberEdit).length());
        assertTrue(text(a, R.id.probabilityHintView).startsWith(app().getString(R.string.play_win_percent)));
    }

    @Test
    public void playWinsThenLosesAndRecordsTheBets() {
        MainActivity a = start(MainActivity.class);
        play(a, "4", "0", "7");
        stake(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, prefs().getInt(key(R.string.app_play_count), 0));
        // 800 plus the 40 won, which the result description also shows.
        assertEquals(840f, prefs().getFloat(key(R.string.app_current_amount), 0), 0);
        ResultsFragment results = (ResultsFragment) a.getFragmentManager().findFragmentByTag("dialog");
        View shown = results.getView();
        assertEquals(View.VISIBLE, shown.findViewById(R.id.resultsLayout).getVisibility());
        assertEquals(app().getString(R.string.play_wins), ((TextView) shown.findViewById(R.id.resultsStatus)).getText().toString());
        assertTrue(((TextView) shown.findViewById(R.id.resultDescription)).getText().toString().contains("KES 40"));
        shown.findViewById(R.id.finishBtn).performClick();
        idle();
        assertEquals("KES 840", text(a, R.id.currentAmountText));
        // 840 against the ceiling of 1000.
        assertEquals(84, progress(a));

        play(a, "4", "0", "7");
        // Playing the same number a second time is refused with a toast, and no stake dialog
        // appears.
        assertEquals(app().getString(R.string.play_choose_number), toast());

        play(a, "1", "2", "3");
        stake(DialogInterface.BUTTON_POSITIVE);
        // The loss takes the 40 back off, returning the balance to 800.
        assertEquals(800f, prefs().getFloat(key(R.string.app_current_amount), 0), 0);
        results = (ResultsFragment) a.getFragmentManager().findFragmentByTag("dialog");
        assertEquals(app().getString(R.string.play_lost), ((TextView) results.getView().findViewById(R.id.resultsStatus)).getText().toString());

        List<Bet> bets = savedBets();
        assertEquals(2, bets.size());
        // Bets are appended in play order, so the win comes first.
        assertEquals("407", bets.get(0).getNumber());
        assertEquals(TODAY, bets.get(0).getDate());
        assertTrue(bets.get(0).isWon());
        assertFalse(bets.get(1).isWon());
    }

    @Test
    public void resultsDismissedBeforeTheyAreReadyLeaveThePlayCounted() {
        // Background work is queued here instead of run, so the results dialog can be dismissed
        // before it has anything to show.
        List<Runnable> queued = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(queued::add);
        MainActivity a = start(MainActivity.class);
        play(a, "4", "0", "7");
        stake(DialogInterface.BUTTON_POSITIVE);
        ((ResultsFragment) a.getFragmentManager().findFragmentByTag("dialog")).dismiss();
        idle();
        // Running the queued work after the dismissal must still apply the win and record the bet.
        queued.forEach(Runnable::run);
        idle();
        assertEquals(840f, prefs().getFloat(key(R.string.app_current_amount), 0), 0);
        assertEquals(1, savedBets().size());
    }

    @Test
    public void playRefusesStakesTheBalanceCannotCover() {
        // A balance of 40 is refused before any dialog appears. A balance of 60 reaches the stake
        // dialog, where the negative button ends in a different toast with nothing changed.
        MainActivity low = mainWith(40, 0, 1);
        play(low, "1", "2", "3");
        assertEquals(app().getString(R.string.play_no_enough_fund), toast());

        MainActivity high = mainWith(60, 0, 1);
        play(high, "1", "2", "3");
        stake(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(app().getString(R.string.play_funds_not_enough), toast());
        assertEquals(0, prefs().getInt(key(R.string.app_play_count), -1));
        assertEquals(60f, prefs().getFloat(key(R.string.app_current_amount), 0), 0);
    }

    @Test
    public void recordsListMyBetsOrSampleWins() {
        // Saved as JSON with Gson, the same way savedBets reads it back.
        List<Bet> mine = Arrays.asList(new Bet("407", TODAY, true), new Bet("123", TODAY, false));
        prefs().edit().putString(key(R.string.app_bet_list), new Gson().toJson(mine)).commit();
        BetsRecordActivity my = Robolectric.buildActivity(BetsRecordActivity.class,
                new Intent(app(), BetsRecordActivity.class).putExtra("source", "my")).setup().get();
        assertEquals(app().getString(R.string.play_top_bets_records), text(my, R.id.category_title));
        RecyclerView list = my.findViewById(R.id.recylerView);
        // Rows are bound only after layout, hence the idle before reading them.
        idle();
        assertEquals(2, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("123", ((TextView) row.findViewById(R.id.betNumber)).getText().toString());
        assertEquals(app().getString(R.string.play_lost), ((TextView) row.findViewById(R.id.betStatus)).getText().toString());
        click(my, R.id.chezaBtn);
        // In the records screen, the play button opens the hints and the choose button closes the
        // screen.
        assertEquals(HintsActivity.class.getName(), next(my));
        click(my, R.id.chaguaNambaBtn);
        assertTrue(my.isFinishing());

        BetsRecordActivity ours = Robolectric.buildActivity(BetsRecordActivity.class,
                new Intent(app(), BetsRecordActivity.class).putExtra("source", "our")).setup().get();
        // The "our" source shows sample wins under a title built from the saved country.
        assertEquals(app().getString(R.string.play_fortunate_number) + "Kenya", text(ours, R.id.category_title));
        list = ours.findViewById(R.id.recylerView);
        idle();
        assertTrue(list.getAdapter().getItemCount() > 0);
        View sample = list.findViewHolderForAdapterPosition(0).itemView;
        // Sample numbers have three digits, and the first row is dated today and marked won.
        assertEquals(3, ((TextView) sample.findViewById(R.id.betNumber)).getText().length());
        assertEquals(TODAY, ((TextView) sample.findViewById(R.id.betDate)).getText().toString());
        assertEquals(app().getString(R.string.play_wins), ((TextView) sample.findViewById(R.id.betStatus)).getText().toString());
    }

    @Test
    public void balanceShowsWhatIsStillDueAndWhen() {
        // A balance of 600 against a payout of 1000 on day 12 of 30 leaves 400 due in 18 days.
        prefs().edit().putFloat(key(R.string.app_current_amount), 600).putInt(key(R.string.app_current_days), 12).commit();
        BalanceActivity a = start(BalanceActivity.class);
        Calendar payday = Calendar.getInstance();
        payday.add(Calendar.DAY_OF_YEAR, 18);
        assertEquals("Amina Otieno", text(a, R.id.jinaTextView));
        assertEquals("KES 600.0", text(a, R.id.salioTextView));
        assertEquals("KES 400.0", text(a, R.id.remainderTextView));
        assertEquals(new SimpleDateFormat("dd-MMM-yyyy").format(payday.getTime()), text(a, R.id.paydayTextView));

        // A balance of 1200 on day 30 leaves nothing due, shown as 0.0, and the payday text
        // becomes "Leo".
        prefs().edit().putFloat(key(R.string.app_current_amount), 1200).putInt(key(R.string.app_current_days), 30).commit();
        BalanceActivity due = start(BalanceActivity.class);
        assertEquals("KES 0.0", text(due, R.id.remainderTextView));
        assertEquals("Leo", text(due, R.id.paydayTextView));
        // On this screen, that button closes it.
        click(due, R.id.email_sign_in_button);
        assertTrue(due.isFinishing());
    }

    @Test
    public void shareOffersTheLink() {
        MainActivity a = start(MainActivity.class);
        click(a, R.id.shareBtn);
        // The share button starts a chooser wrapping a send intent whose text ends with the share
        // link.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(app().getString(R.string.sharelink)));
    }

    @Test
    public void greetingOpensAfterSignUpOnly() {
        MainActivity plain = start(MainActivity.class);
        // Without a source extra the main screen opens nothing; with source "account" it opens the
        // greeting popup.
        assertNull(next(plain));
        MainActivity signedUp = Robolectric.buildActivity(MainActivity.class,
                new Intent(app(), MainActivity.class).putExtra("source", "account")).setup().get();
        assertEquals(PopupActivity.class.getName(), next(signedUp));

        PopupActivity popup = start(PopupActivity.class);
        // The greeting uses the saved first name.
        assertEquals("Hi, Amina", text(popup, R.id.applicant_name));
        click(popup, R.id.hintsBtn);
        assertEquals(HintsActivity.class.getName(), next(popup));
        click(popup, R.id.okayBtn);
        assertTrue(popup.isFinishing());
    }

    @Test
    public void hintsClose() {
        HintsActivity a = start(HintsActivity.class);
        click(a, R.id.closeBtn);
        assertTrue(a.isFinishing());
    }

    @Test
    public void winningRuleFollowsPlaysProfitAndTimeLeft() {
        // Expected rule numbers for a given balance, play count and day. For example, 800 with 50
        // plays gives 6 on day 1, 9 on day 12 and 7 on day 20, while 1200 with 50 plays gives 1 on
        // day 1.
        assertEquals(10, mainWith(800, 1, 1).getActualWinningProbability());
        assertEquals(0, mainWith(800, 2, 1).getActualWinningProbability());
        assertEquals(10, mainWith(800, 4, 1).getActualWinningProbability());
        assertEquals(1, mainWith(1200, 50, 1).getActualWinningProbability());
        assertEquals(6, mainWith(800, 50, 1).getActualWinningProbability());
        assertEquals(9, mainWith(800, 50, 12).getActualWinningProbability());
        assertEquals(7, mainWith(800, 50, 20).getActualWinningProbability());
        assertEquals(5, mainWith(1200, 50, 20).getActualWinningProbability());
        assertEquals(8, mainWith(800, 150, 12).getActualWinningProbability());
        assertEquals(9, mainWith(800, 150, 20).getActualWinningProbability());
        assertEquals(5, mainWith(1000, 50, 1).getActualWinningProbability());
    }

    @Test
    public void numberWinsByItsLastDigitUnderEachRule() {
        MainActivity a = start(MainActivity.class);
        // Each case checks a number's last digit against the rule; for example, under rule 2 "405"
        // wins and "407" loses, and under rule 0 "000" is expected to lose.
        assertTrue(a.isNumberWon("405", 2));
        assertFalse(a.isNumberWon("407", 2));
        assertTrue(a.isNumberWon("409", 3));
        assertTrue(a.isNumberWon("407", 4));
        assertFalse(a.isNumberWon("409", 4));
        assertTrue(a.isNumberWon("409", 5));
        assertFalse(a.isNumberWon("408", 5));
        assertTrue(a.isNumberWon("400", 6));
        assertFalse(a.isNumberWon("406", 7));
        assertTrue(a.isNumberWon("404", 7));
        assertFalse(a.isNumberWon("401", 8));
        assertTrue(a.isNumberWon("402", 8));
        assertFalse(a.isNumberWon("407", 9));
        assertTrue(a.isNumberWon("999", 10));
        assertFalse(a.isNumberWon("000", 0));
    }

    @Test
    public void gaugeCeilingRoundsUpToAWholePayout() {
        // A balance equal to a multiple of the payout lifts the ceiling to the next multiple. So
        // 1000 shows a ceiling of 2000 at 50, 1500 gives 75, and 600 stays under 1000 at 60.
        MainActivity exact = mainWith(1000, 0, 1);
        assertEquals("KES 2000", text(exact, R.id.newThresholdAmountText));
        assertEquals(50, progress(exact));
        MainActivity above = mainWith(1500, 0, 1);
        assertEquals("KES 2000", text(above, R.id.newThresholdAmountText));
        assertEquals(75, progress(above));
        MainActivity low = mainWith(600, 0, 1);
        assertEquals("KES 1000", text(low, R.id.newThresholdAmountText));
        assertEquals(60, progress(low));

        MainActivity crossing = mainWith(990, 0, 1);
        play(crossing, "1", "2", "3");
        stake(DialogInterface.BUTTON_POSITIVE);
        ((ResultsFragment) crossing.getFragmentManager().findFragmentByTag("dialog")).getView().findViewById(R.id.finishBtn).performClick();
        // Once the balance passes 1000 from 990, the ceiling becomes 2000 and the gauge reads 51
        // against it.
        assertEquals("KES 2000", text(crossing, R.id.newThresholdAmountText));
        assertEquals(51, progress(crossing));
    }
}
