package launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.developer.DeveloperSettingsActivity;
import com.dorrenia.wish.activity.settings.SettingsActivity;
import com.dorrenia.wish.activity.settings.changecurrency.ChangeCurrencyActivity;
import com.dorrenia.wish.ui.view.FormTextInputLayout;

import config.ExperimentDataCenter;

import shopserver.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The settings jobs, for a signed-in user, from the settings screen as the menu's settings row opens it: its rows
 * come from the server and each opens its screen (link rows through the app's link screen); a currency picked, a
 * push, email or feed setting toggled, a data-control option and an email changed are sent and kept; a password
 * change is refused with a wrong current password (a mistyped repeat is caught before anything is sent); the
 * phone reset key is shown; an ID number is saved (a wrong one refused), deleting the
 * account signs out; the Logout row's developer settings list each experiment once, and a bucket picked and a cookie
 * set there are used (a cookie's wrong name is refused); a country picked from the server's list is kept.
 */
@RunWith(StartRunner.class)
@Config(application = LaunchedApplication.class)
public class SettingsTest {
    @Test
    public void rowsFromTheServerOpenTheirScreens() throws Exception {
        Activity settings = openSettings();
        List<String> texts = AppLauncher.visibleTexts(settings.getWindow().getDecorView());
        assertTrue("the server's rows: " + texts, texts.contains("Change currency") && texts.contains("Push notifications"));
        assertFalse("the policy row is left out", texts.contains("Privacy policy"));
        assertEquals(ChangeCurrencyActivity.class.getName(), tap(settings, "Change currency").getComponent().getClassName());
        Intent logout = tap(settings, settings.getString(R.string.logout));
        assertEquals(DeveloperSettingsActivity.class.getName(), logout.getComponent().getClassName());
        assertNotNull("declared", settings.getPackageManager().resolveActivity(logout, 0));
    }

    @Test
    public void aPickedCurrencyIsSentAndKept() throws Exception {
        Activity currency = AppLauncher.start(tap(openSettings(), "Change currency"));
        assertEquals("US Dollar (USD)", row(currency).getText().toString());
        pickCurrency(currency, "Euro");
        assertEquals("Euro (EUR)", row(currency).getText().toString());
        assertEquals("kept when reopened", "Euro (EUR)", row(AppLauncher.start(tap(openSettings(), "Change currency"))).getText().toString());
    }

    /** Two users one after the other on the device: the currency that Cy picks is hers, not Ana's after her. */
    @Test
    public void eachUserKeepsTheirOwnCurrency() throws Exception {
        Activity currency = AppLauncher.start(tap(openSettings("cy@example.com", "forgotten1"), "Change currency"));
        pickCurrency(currency, "British Pound");
        assertEquals("British Pound (GBP)", row(currency).getText().toString());
        SignInTest.signOut();
        assertNotEquals("Ana's own", "British Pound (GBP)", row(AppLauncher.start(tap(openSettings(), "Change currency"))).getText().toString());
        assertEquals("Cy's kept", "British Pound (GBP)",
                row(AppLauncher.start(tap(openSettings("cy@example.com", "forgotten1"), "Change currency"))).getText().toString());
    }

    /** On the change-currency screen, taps the picked currency's row, picks this one and confirms. */
    private static void pickCurrency(Activity currency, String name) throws Exception {
        tapRow(currency, row(currency).getText().toString());
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View choice = AppLauncher.find(picker, v -> v instanceof TextView && name.equals(((TextView) v).getText().toString()));
        ListView choices = (ListView) choice.getParent();
        choices.performItemClick(choice, choices.getPositionForView(choice), 0);
        AppLauncher.settle();
        View confirm = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        AppLauncher.find(confirm, v -> v instanceof TextView && v.hasOnClickListeners()).performClick();
        AppLauncher.settle();
    }

    @Test
    public void aPreferenceToggledIsSentAndKept() throws Exception {
        for (String screen : new String[] {"Push notifications", "Email notifications", "Feed settings"}) {
            CompoundButton toggle = firstToggle(AppLauncher.start(tap(openSettings(), screen)));
            assertTrue(screen + ": on at first", toggle.isChecked());
            toggle.performClick();
            AppLauncher.settle();
            assertFalse(screen + ": still off when reopened", firstToggle(AppLauncher.start(tap(openSettings(), screen))).isChecked());
        }
    }

    @Test
    public void aWrongCurrentPasswordIsRefused() throws Exception {
        Activity account = openAccountSettings();
        Activity form = AppLauncher.start(tap(account, "Change password"));
        changePassword(form, "not-my-password", "newSecret1", "newSecret2");
        assertTrue("a mistyped repeat is caught before sending",
                shows(form, R.id.change_password_new_password, form.getString(R.string.change_password_not_matching)));
        changePassword(form, "not-my-password", "newSecret1", "newSecret1");
        assertTrue("refused", shows(form, R.id.change_password_old_password, "Your current password is not right"));
    }

    /** A field typed into with a value that passes keeps its label in the normal colour, not the warning orange. */
    @Test
    public void aValidEntryLeavesTheFieldsLabelOutOfTheWarningColour() throws Exception {
        Activity form = AppLauncher.start(tap(openAccountSettings(), "Change password"));
        FormTextInputLayout field = form.findViewById(R.id.change_password_new_password);
        assertTrue("the field is shown", field.getEditText().isShown());
        field.getEditText().setText("newSecret1");
        String label = form.getString(R.string.change_password_new_label);
        TextView shown = (TextView) AppLauncher.find(field, v -> v instanceof TextView && v.isShown() && label.contentEquals(((TextView) v).getText()));
        assertNotEquals("the label's colour", Integer.toHexString(form.getColor(R.color.brand_orange)), Integer.toHexString(shown.getCurrentTextColor()));
    }

    @Test
    public void aChangedEmailIsSentAndKept() throws Exception {
        Activity form = AppLauncher.start(tap(openAccountSettings(), "Change email"));
        fill(form, new int[] {R.id.change_email_new_email_input, R.id.change_email_confirm_email_input,
                R.id.change_email_password_input}, "ana.new@example.com", "ana.new@example.com", "secret123");
        assertTrue("done", AppLauncher.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).stream()
                .anyMatch(text -> text.contains("ana.new@example.com")));
        SignInTest.signIn("ana.new@example.com", "secret123");
        assertTrue("the user signs in with it", session.UserSession.INSTANCE.isLoggedIn());
        fill(form, new int[] {R.id.change_email_new_email_input, R.id.change_email_confirm_email_input,
                R.id.change_email_password_input}, "ana@example.com", "ana@example.com", "secret123");
    }

    @Test
    public void aDataControlOptionTappedIsTurnedOff() throws Exception {
        Activity page = AppLauncher.start(tap(openSettings(), "Data control"));
        assertTrue("on at first", firstToggle(page).isChecked());
        // The row takes the tap itself.
        AppLauncher.find(page.getWindow().getDecorView(), v -> v.hasOnClickListeners()
                && AppLauncher.visibleTexts(v).contains("Personalized ads")).performClick();
        AppLauncher.settle();
        assertFalse("off as the server answers", firstToggle(page).isChecked());
        assertFalse("still off when reopened", firstToggle(AppLauncher.start(tap(openSettings(), "Data control"))).isChecked());
    }

    @Test
    public void aBucketAndACookieSetInDeveloperSettingsAreUsed() throws Exception {
        Activity settings = openSettings();
        Activity developer = AppLauncher.start(tap(settings, settings.getString(R.string.logout)));
        Activity experiments = AppLauncher.start(tap(developer, "Experiments"));
        List<String> names = AppLauncher.visibleTexts(experiments.getWindow().getDecorView());
        assertEquals("each listed once", names.indexOf("mobile_hide_cc_checkout"), names.lastIndexOf("mobile_hide_cc_checkout"));
        ListView list = (ListView) AppLauncher.find(experiments.getWindow().getDecorView(), v -> v instanceof ListView);
        int position = 0;
        while (!((ExperimentDataCenter.Experiment) list.getAdapter().getItem(position)).getName().equals("mobile_gift_cards")) position++;
        list.setSelection(position);
        AppLauncher.settle();
        View row = AppLauncher.find(list, v -> v.getParent() == list && AppLauncher.visibleTexts(v).contains("mobile_gift_cards"));
        Spinner buckets = (Spinner) AppLauncher.find(row, v -> v instanceof Spinner);
        buckets.setSelection(((ArrayAdapter<String>) buckets.getAdapter()).getPosition("show"));
        AppLauncher.settle();
        ListView menu = MenuTest.openMenu();
        int promo = 0;
        while (!"MenuKeyPromoCode".equals(menu.getAdapter().getItem(promo))) promo++;
        View promoRow = menu.getAdapter().getView(promo, null, menu);
        assertNotNull("the Menu's promo code row follows the bucket", AppLauncher.find(promoRow,
                v -> v instanceof TextView && ((TextView) v).getText().toString().equals("Promo codes and gift cards")));

        Activity cookies = AppLauncher.start(tap(developer, "Cookies"));
        setCookie(cookies, "qa flag!", "on");
        assertTrue("a wrong name is refused", cookies.findViewById(R.id.invalid_text).isShown());
        setCookie(cookies, "qa_flag", "on");
        assertFalse(cookies.findViewById(R.id.invalid_text).isShown());
        openSettings();
        assertTrue("sent with each request: " + ShopServer.cookies(), String.valueOf(ShopServer.cookies()).contains("qa_flag=on"));
        assertFalse(ShopServer.cookies().contains("qa flag"));
    }

    @Test
    public void anIdNumberIsSavedAndAWrongOneRefused() throws Exception {
        Activity form = AppLauncher.start(tap(openAccountSettings(), "Change ID number (CPF)"));
        assertTrue("the page's texts from the server", AppLauncher.visibleTexts(form.getWindow().getDecorView()).contains("Your CPF"));
        fill(form, new int[] {R.id.settings_form_binding_id}, "1234");
        assertTrue("a short CPF is refused", AppLauncher.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("This CPF number is not valid"));
        fill(form, new int[] {R.id.settings_form_binding_id}, "12345678901");
        assertTrue("saved", AppLauncher.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("Your CPF number is saved."));
        assertEquals("kept for the payment form", "12345678901", app.device.LoginPreferences.getString("UserCpf"));
    }

    @Test
    public void deletingTheAccountSignsOut() throws Exception {
        Activity account = openAccountSettings();
        tapRow(account, account.getString(R.string.delete_account));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        AppLauncher.find(dialog, v -> v instanceof TextView && v.hasOnClickListeners()
                && ((TextView) v).getText().toString().equals(account.getString(R.string.account_settings_service_fragment_get_string_2))).performClick();
        AppLauncher.settle();
        assertFalse("signed out", session.UserSession.INSTANCE.isLoggedIn());
        assertTrue("account settings close", account.isFinishing());
    }

    @Test
    public void aPickedCountryIsSentAndKept() throws Exception {
        Activity account = openAccountSettings();
        Activity countries = AppLauncher.start(tap(account, "Change country"));
        assertTrue("the countries", AppLauncher.visibleTexts(countries.getWindow().getDecorView()).containsAll(List.of("Brazil", "Mexico")));
        assertFalse(countryRadio(countries, "Brazil").isChecked());
        ((View) countryRadio(countries, "Brazil").getParent()).performClick();
        AppLauncher.settle();
        assertTrue("picked", countryRadio(countries, "Brazil").isChecked());
        Activity reopened = AppLauncher.start(tap(account, "Change country"));
        assertTrue("kept when reopened", countryRadio(reopened, "Brazil").isChecked());
        assertFalse(countryRadio(reopened, "Mexico").isChecked());
    }

    @Test
    public void aPhoneResetKeyIsShown() throws Exception {
        Activity phone = AppLauncher.start(tap(openAccountSettings(), "Change phone number"));
        AppLauncher.find(phone.getWindow().getDecorView(), v -> v.hasOnClickListeners()
                && AppLauncher.visibleTexts(v).contains("Get reset key")).performClick();
        AppLauncher.settle();
        assertTrue("the key and where to text it: " + AppLauncher.visibleTexts(phone.getWindow().getDecorView()), AppLauncher.visibleTexts(phone.getWindow().getDecorView()).stream()
                .anyMatch(text -> text.matches("Text \\d{6} to 55512 from your new phone.")));
    }

    /** Signs in (Ana) and opens the settings screen from home: the Menu tab, its Settings row. */
    private static Activity openSettings() throws Exception {
        return openSettings("ana@example.com", "secret123");
    }

    private static Activity openSettings(String email, String password) throws Exception {
        SignInTest.signIn(email, password);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Activity settings = MenuTest.openRow("MenuKeySettings");
        assertEquals(SettingsActivity.class, settings.getClass());
        return settings;
    }

    private static Activity openAccountSettings() throws Exception {
        return AppLauncher.start(tap(openSettings(), "Account settings"));
    }

    private static void setCookie(Activity cookies, String name, String value) throws Exception {
        ((TextView) cookies.findViewById(R.id.name_input)).setText(name);
        ((TextView) cookies.findViewById(R.id.value_input)).setText(value);
        cookies.findViewById(R.id.submit_button).performClick();
        AppLauncher.settle();
    }

    private static void changePassword(Activity form, String old, String password, String repeated) throws Exception {
        fill(form, new int[] {R.id.change_password_old_password, R.id.change_password_new_password,
                R.id.change_password_confirm_password}, old, password, repeated);
    }

    /** Types the values into the form's fields and submits it. */
    private static void fill(Activity form, int[] fields, String... values) throws Exception {
        for (int i = 0; i < fields.length; i++) ((FormTextInputLayout) form.findViewById(fields[i])).getEditText().setText(values[i]);
        View submit = form.findViewById(R.id.settings_form_fragment_submit_button);
        assertTrue("submit enabled", submit.isEnabled());
        submit.performClick();
        AppLauncher.settle();
    }

    /** The radio button of the country row that shows this name. */
    private static CompoundButton countryRadio(Activity activity, String name) {
        return AppLauncher.find(activity.getWindow().getDecorView(), v -> v.getId() == R.id.row_layout
                && AppLauncher.visibleTexts(v).contains(name)).findViewById(R.id.radio_button);
    }

    private static CompoundButton firstToggle(Activity activity) {
        return (CompoundButton) AppLauncher.find(activity.getWindow().getDecorView(), v -> v instanceof CompoundButton);
    }

    private static boolean shows(Activity form, int field, String text) {
        return AppLauncher.visibleTexts(form.findViewById(field)).contains(text);
    }

    /** Taps the list row that shows this text and answers the intent it starts. */
    static Intent tap(Activity activity, String text) throws Exception {
        tapRow(activity, text);
        return shadowOf(activity.getApplication()).getNextStartedActivity();
    }

    private static void tapRow(Activity activity, String text) throws Exception {
        ListView list = (ListView) AppLauncher.find(activity.getWindow().getDecorView(), v -> v instanceof ListView);
        View row = null;
        // The app's first request of a run may take longer to reach the server than settle waits.
        // A row below the screen's end shows once the list is scrolled to its end.
        for (int i = 0; i < 3 && row == null; i++) {
            row = AppLauncher.find(list, v -> v.getParent() == list && AppLauncher.visibleTexts(v).contains(text));
            if (row == null && i > 0) list.setSelection(list.getCount() - 1);
            if (row == null) AppLauncher.settle();
        }
        assertNotNull(text + " in " + AppLauncher.visibleTexts(list), row);
        list.performItemClick(row, list.getPositionForView(row), 0);
        AppLauncher.settle();
    }

    private static TextView row(Activity activity) {
        ListView list = (ListView) AppLauncher.find(activity.getWindow().getDecorView(), v -> v instanceof ListView);
        return (TextView) AppLauncher.find(list.getChildAt(0), v -> v instanceof TextView);
    }
}
