/*
 * Robolectric tests that walk the sign-up chain in order: launcher screen, contact details,
 * password, captcha, terms, loan amount, payout, account details and login. Each test checks what
 * a screen saves to the shared app preferences and which screen it opens next. GameTest imports
 * the static helpers here: start builds a screen, type, select and click drive it, and next, toast
 * and refused read what followed. select and click idle the main looper afterwards, so listeners
 * and posted work have run before anything is asserted.
 */
package com.lornevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The sign-up and setup flow, screen by screen, as a user fills it in. */
@RunWith(RobolectricTestRunner.class)
public class SignUpFlowTest {

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs() {
        // Opens the same named preferences file the screens use, so values written here are the
        // ones the screens read.
        return app().getSharedPreferences(app().getString(R.string.app_file), Context.MODE_PRIVATE);
    }

    /**
     * Keys are string resources, read the same way the app reads them.
     */
    static String key(int id) {
        return app().getString(id);
    }

    static <T extends Activity> T start(Class<T> screen) {
        // setup takes the screen through create, start and resume with a plain intent, so no
        // extras are set.
        return Robolectric.buildActivity(screen).setup().get();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void select(Activity a, int id, int position) {
        ((Spinner) a.findViewById(id)).setSelection(position);
        // Idling lets the spinner deliver its selection callback before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the button and checks that a toast tells why and that no screen opened. */
    static void refused(Activity a, int button, int message) {
        click(a, button);
        assertEquals(app().getString(message), toast());
        // A refusal must open no screen at all.
        assertNull(next(a));
    }

    /** The class of the next activity a started, or null when it started none. */
    static String next(Activity a) {
        // Takes the intent off the activity's queue of started intents, so a second call after a
        // single start returns null.
        Intent started = shadowOf(a).getNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The intent a started MainActivity with, checked to clear the task behind it. */
    static Intent gameStartedAsNewTask(Activity a) {
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // The flags are compared exactly, so any extra flag fails the check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, started.getFlags());
        return started;
    }

    @Test
    public void launcherIsSignUpWithItsFields() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
        ResolveInfo launcher = app().getPackageManager().resolveActivity(main, 0);
        // The manifest must declare SignUp as the launcher activity.
        assertEquals(SignUp.class.getName(), launcher.activityInfo.name);

        SignUp a = Robolectric.buildActivity(SignUp.class, main).setup().get();
        assertNotNull(a.findViewById(R.id.firstname));
        assertNotNull(a.findViewById(R.id.surname));
        assertEquals(3, ((Spinner) a.findViewById(R.id.gender_spinner)).getCount());
        assertNotNull(a.findViewById(R.id.continueBtn));
        assertNotNull(a.findViewById(R.id.loginBtn));
    }

    @Test
    public void signUpSavesNamesOrToasts() {
        SignUp a = start(SignUp.class);
        type(a, R.id.firstname, "Amina");
        type(a, R.id.surname, "Otieno");
        // Names alone are refused; they pass once a gender entry other than the first is chosen.
        refused(a, R.id.continueBtn, R.string.signup_invalid_info);

        select(a, R.id.gender_spinner, 1);
        click(a, R.id.continueBtn);
        assertEquals("Amina", prefs().getString(key(R.string.app_firstname), null));
        assertEquals("Otieno", prefs().getString(key(R.string.app_surname), null));
        assertEquals(ContactDetailsActivity.class.getName(), next(a));
    }

    @Test
    public void loginLinksOpenLogin() {
        SignUp signUp = start(SignUp.class);
        click(signUp, R.id.loginBtn);
        assertEquals(LoginActivity.class.getName(), next(signUp));

        ContactDetailsActivity contacts = start(ContactDetailsActivity.class);
        click(contacts, R.id.login_btn);
        assertEquals(LoginActivity.class.getName(), next(contacts));
    }

    @Test
    public void contactDetailsSavesPhoneOrToasts() {
        // Starting the counter at 5 shows that continuing resets it to 0.
        prefs().edit().putInt(key(R.string.share_counter), 5).commit();
        ContactDetailsActivity a = start(ContactDetailsActivity.class);
        type(a, R.id.email, "amina@example.com");
        // An email without a phone number is refused.
        refused(a, R.id.contactsContinue, R.string.signup_invalid_info);

        type(a, R.id.phoneno, "0712345678");
        click(a, R.id.contactsContinue);
        assertEquals("amina@example.com", prefs().getString(key(R.string.app_email), null));
        assertEquals("0712345678", prefs().getString(key(R.string.app_phone), null));
        assertEquals(0, prefs().getInt(key(R.string.share_counter), -1));
        assertEquals(Password.class.getName(), next(a));
    }

    @Test
    public void passwordNeedsTwoEqualEntries() {
        Password a = start(Password.class);
        type(a, R.id.password, "siri123");
        type(a, R.id.password_confirm, "siri124");
        // Entries that differ by one character are refused; equal entries are saved.
        refused(a, R.id.email_sign_in_button, R.string.password_fails);

        type(a, R.id.password_confirm, "siri123");
        click(a, R.id.email_sign_in_button);
        assertEquals("siri123", prefs().getString(key(R.string.app_password), null));
        assertEquals(CaptchaActivity.class.getName(), next(a));
    }

    @Test
    public void captchaPassesOnTheCodeOrTheThirdTap() {
        CaptchaActivity typed = start(CaptchaActivity.class);
        type(typed, R.id.captchaEdit, app().getString(R.string.captcha_code));
        click(typed, R.id.captchaContinue);
        assertEquals(TermsAndConditions.class.getName(), next(typed));

        CaptchaActivity a = start(CaptchaActivity.class);
        // A wrong code is refused on the first and second taps, but the third tap passes anyway.
        type(a, R.id.captchaEdit, "wrong");
        click(a, R.id.captchaContinue);
        refused(a, R.id.captchaContinue, R.string.captcha_fails);
        click(a, R.id.captchaContinue);
        assertEquals(TermsAndConditions.class.getName(), next(a));
    }

    @Test
    public void termsSaveTheCountryOrToast() {
        TermsAndConditions a = start(TermsAndConditions.class);
        // Accepting while the prompt entry is selected is refused.
        refused(a, R.id.acceptBtn, R.string.terms_fails);

        // Position 2 is Kenya, the second country after the prompt.
        select(a, R.id.country_spinner, 2);
        click(a, R.id.acceptBtn);
        assertEquals("Kenya", prefs().getString(key(R.string.country), null));
        assertEquals(Mkopo.class.getName(), next(a));
    }

    @Test
    public void mkopoSavesTheLoanOrToasts() {
        prefs().edit().putString(key(R.string.country), "Kenya").commit();
        Mkopo a = start(Mkopo.class);
        // Amount and duration must both be chosen: with neither, and then with the amount alone,
        // the screen refuses.
        refused(a, R.id.email_sign_in_button, R.string.amount_fails);

        select(a, R.id.amount_spinner, 2);
        refused(a, R.id.email_sign_in_button, R.string.amount_fails);
        select(a, R.id.duration_spinner, 2);
        click(a, R.id.email_sign_in_button);
        // For Kenya, amount position 2 gives 2000 and duration position 2 gives 14, with KES as
        // the currency.
        assertEquals(2000, prefs().getInt(key(R.string.app_principal_amount), 0));
        assertEquals(14, prefs().getInt(key(R.string.app_payment_duration), 0));
        assertEquals("KES", prefs().getString(key(R.string.app_currency_symbol), null));
        assertEquals(Maelezo.class.getName(), next(a));
    }

    @Test
    public void maelezoOffersMultiplesOfThePrincipal() {
        prefs().edit().putInt(key(R.string.app_principal_amount), 1000)
                .putString(key(R.string.app_currency_symbol), "KES").commit();
        Maelezo a = start(Maelezo.class);
        Spinner choices = a.findViewById(R.id.amount_spinner);
        // The choices are two, three and four times the principal, with the currency after the
        // number.
        assertEquals("2000 KES", choices.getItemAtPosition(0));
        assertEquals("3000 KES", choices.getItemAtPosition(1));
        assertEquals("4000 KES", choices.getItemAtPosition(2));

        select(a, R.id.amount_spinner, 1);
        click(a, R.id.email_sign_in_button);
        assertEquals(3000, prefs().getInt(key(R.string.app_payout_amount), 0));
        assertEquals(AccountDetailsActivity.class.getName(), next(a));
    }

    @Test
    public void accountDetailsOpenTheGameAsANewTask() {
        AccountDetailsActivity a = start(AccountDetailsActivity.class);
        select(a, R.id.account_spinner, 1);
        type(a, R.id.account_vendor, "Equity");
        type(a, R.id.account_number, "123");
        // A three-digit account number is refused, while six digits pass.
        refused(a, R.id.requestContinue, R.string.account_fails);

        type(a, R.id.account_number, "123456");
        click(a, R.id.requestContinue);
        // The game opens as a new task carrying source "account", which is what makes it show the
        // greeting.
        assertEquals("account", gameStartedAsNewTask(a).getStringExtra("source"));
    }

    @Test
    public void loginNeedsTheSavedPhoneAndPassword() {
        prefs().edit().putString(key(R.string.app_phone), "0712345678")
                .putString(key(R.string.app_password), "siri123").commit();
        LoginActivity a = start(LoginActivity.class);
        type(a, R.id.phoneno, "0712345678");
        type(a, R.id.password, "siri12");
        // A password one character short of the saved one is refused.
        refused(a, R.id.email_sign_in_button, R.string.login_fails);

        type(a, R.id.password, "siri123");
        click(a, R.id.email_sign_in_button);
        gameStartedAsNewTask(a);
    }
}
