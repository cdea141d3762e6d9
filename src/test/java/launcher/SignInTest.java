package launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrenia.wish.activity.cart.CartActivity;
import com.dorrenia.wish.activity.login.createaccount.CreateAccountFormView;
import com.dorrenia.wish.activity.login.landing.LandingActivity;
import com.dorrenia.wish.activity.login.swipeablewall.SwipeableAuthenticationActivity;
import com.dorrenia.wish.activity.productdetails.ProductDetailsActivity;
import com.dorrenia.wish.activity.settings.accountsettings.AccountSettingsActivity;
import com.dorrenia.wish.ui.activities.buoi.forgotpassword.ResetPasswordActivity;
import com.dorrenia.wish.ui.activities.buoi.userverification.EmailConfirmationActivity;
import com.dorrenia.wish.ui.activities.buoi.userverification.UserVerificationActivity;
import com.dorrenia.wish.ui.views.common.CommonInputView;

import java.time.Duration;
import java.util.List;

import config.ExperimentDataCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.device.LoginPreferences;

import session.UserSession;

/**
 * Signing in, up and out. A guest's home screen offers Sign in, which opens the login wall:
 * its sheets send the email and password to the shop's server (its stand-in knows its users), and a match makes
 * that user the session's user and opens home. Checkout and the account's screens send a guest (signed out, or a
 * first start's temporary user) to the wall, then on; a signed-in one goes on at once. Forgot password on the
 * sign-in sheet emails a code (the stand-in keeps it); the emailed code opens the new-password page, and the new
 * password signs in. Sign-out leads to the landing screen, which opens the wall again.
 */
@RunWith(StartRunner.class)
@Config(application = LaunchedApplication.class)
public class SignInTest {
    @Test
    public void signedOutUserSignsInFromTheHomeScreen() throws Exception {
        Activity wall = signIn("ana@example.com", "secret123");
        assertTrue("signed in", UserSession.INSTANCE.isLoggedIn());
        assertEquals("the server's user", "u01", UserSession.INSTANCE.getUserId());
        started(wall, AppLauncher.HOME);
    }

    @Test
    public void wrongPasswordLeavesTheUserSignedOut() throws Exception {
        Activity wall = signIn("ana@example.com", "wrong-password");
        assertTrue("still a guest", UserSession.INSTANCE.isTemporaryUser());
        assertFalse("the wall stays", wall.isFinishing());
    }

    @Test
    public void newAccountSignsTheNewUserInAndOpensHome() throws Exception {
        Activity wall = wallFromHome();
        View form = AppLauncher.find(sheet(), v -> v instanceof CreateAccountFormView && v.isShown());
        assertNotNull("create-account form", form);
        field(form, "email_input").setText("Bea");
        field(form, "name_input").setText("Moss");
        ((CommonInputView) AppLauncher.find(form, v -> v instanceof CommonInputView && v.isShown())).setText("bea@example.com");
        field(form, "password_input").setText("hunter22");
        click(form, id("submit_button"));
        assertTrue("signed in", UserSession.INSTANCE.isLoggedIn());
        assertFalse("a new user", "u01".equals(UserSession.INSTANCE.getUserId()) || "u02".equals(UserSession.INSTANCE.getUserId()));
        started(wall, AppLauncher.HOME);
        assertTrue("the wall closes", wall.isFinishing());
    }

    @Test
    public void checkoutSendsASignedOutUserToSignInAndASignedInUserOn() throws Exception {
        StartTest.firstStart(); // a temporary user's start: a guest
        Application app = RuntimeEnvironment.getApplication();
        Activity page = Robolectric.buildActivity(ProductDetailsActivity.class, ProductDetailsActivity.createIntent(app, "p05"))
                .setup().get();
        AppLauncher.settle();
        CartTest.click(page.getWindow().getDecorView(), "Add to cart");
        Activity cart = Robolectric.buildActivity(CartActivity.class, started(page, CartActivity.class.getName())).setup().get();
        AppLauncher.settle();
        CartTest.click(cart.getWindow().getDecorView(), "Proceed to checkout");
        Activity wall = AppLauncher.start(started(cart, SwipeableAuthenticationActivity.class.getName()));
        click(sheet(), id("auth_forms_binding_id_10")); // "Sign in" under the sign-up sheet
        submit(sheet(), "ana@example.com", "secret123");
        Activity back = AppLauncher.start(started(wall, CartActivity.class.getName()));

        CartTest.click(back.getWindow().getDecorView(), "Proceed to checkout");
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("checkout goes on", next);
        assertNotEquals("not to the wall", SwipeableAuthenticationActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void accountSettingsAskAFirstStartsGuestToSignInThenOpen() throws Exception {
        StartTest.firstStart();
        Activity account = AppLauncher.start(SettingsTest.tap(MenuTest.openRow("MenuKeySettings"), "Account settings"));
        assertTrue("the guest is sent to sign in", account.isFinishing());
        Activity wall = AppLauncher.start(started(account, SwipeableAuthenticationActivity.class.getName()));
        click(sheet(), id("auth_forms_binding_id_10")); // "Sign in" under the sign-up sheet
        submit(sheet(), "ana@example.com", "secret123");
        Activity settings = AppLauncher.start(started(wall, AccountSettingsActivity.class.getName()));
        assertFalse("then reaches account settings", settings.isFinishing());
        assertTrue(texts(settings).contains("Logout"));
    }

    @Test
    public void forgotPasswordSetsANewPasswordByTheEmailedCode() throws Exception {
        ActivityController<?> controller = wall(true);
        Activity wall = controller.get();
        click(sheet(), id("login_form_binding_divider")); // "Forgot password?"
        controller.pause().stop().destroy(); // as the new-password page's CLEAR_TOP does to the wall and its sheet
        Activity verification = AppLauncher.start(started(wall, UserVerificationActivity.class.getName()));
        View page = verification.getWindow().getDecorView();
        ((CommonInputView) AppLauncher.find(page, v -> v.getId() == id("input_view") && v.isShown())).setText("cy@example.com");
        click(page, id("confirm_button"));
        await(1); // the sent code's banner shows for a second
        assertTrue("the code is sent: " + texts(verification), texts(verification).contains("Check your email"));

        // The emailed link with the code (flow 10: forgot password by email); a wrong code is refused.
        Activity refused = emailLink("not-the-code");
        assertTrue("refused", texts(refused).contains("This code is not valid"));
        Activity confirmed = emailLink(sentCode("cy@example.com"));
        Activity reset = AppLauncher.start(started(confirmed, ResetPasswordActivity.class.getName()));
        View form = reset.getWindow().getDecorView();
        ((EditText) form.findViewById(id("login_form_binding6_id_2"))).setText("fresh-start9");
        ((EditText) form.findViewById(id("login_form_binding6_id"))).setText("fresh-start9");
        click(form, id("confirm_button"));
        await(1); // the saved password's banner shows for a second
        started(reset, SwipeableAuthenticationActivity.class.getName());

        signIn("cy@example.com", "fresh-start9");
        assertEquals("signed in with the new password", "u02", UserSession.INSTANCE.getUserId());
    }

    @Test
    public void logoutEndsTheSessionAndTheLandingScreenOffersSignIn() throws Exception {
        signIn("ana@example.com", "secret123");
        assertTrue("signed in first", UserSession.INSTANCE.isLoggedIn());
        Application app = RuntimeEnvironment.getApplication();
        Activity settings = signOut();
        assertFalse("signed out", UserSession.INSTANCE.isLoggedIn());
        assertTrue("settings close", settings.isFinishing());
        Activity landing = AppLauncher.start(started(settings, LandingActivity.class.getName()));
        started(landing, SwipeableAuthenticationActivity.class.getName());
        assertEquals("the shop's experiment buckets loaded", "show",
                ExperimentDataCenter.getInstance().getBucketName("android_image_search"));

        // Signed out, the account's screens send the user to sign in first.
        Activity again = Robolectric.buildActivity(AccountSettingsActivity.class, new Intent(app, AccountSettingsActivity.class)).setup().get();
        assertTrue("account settings need a user", again.isFinishing());
        started(again, SwipeableAuthenticationActivity.class.getName());
    }

    /**
     * Signs out as the app offers it: the Menu's settings row, its Account settings, their Logout row, then its dialog's
     * button. Answers the account settings screen.
     */
    static Activity signOut() throws Exception {
        Activity settings = AppLauncher.start(SettingsTest.tap(MenuTest.openRow("MenuKeySettings"), "Account settings"));
        shadowOf(settings.getApplication()).clearNextStartedActivities();
        SettingsTest.tap(settings, "Logout");
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Its one button, the log-out.
        AppLauncher.find(dialog, v -> v instanceof TextView && v.hasOnClickListeners()).performClick();
        AppLauncher.settle();
        return settings;
    }

    /** From home's Sign in, the login wall's sign-in sheet (under its sign-up one), submitted with these values. */
    static Activity signIn(String email, String password) throws Exception {
        Activity wall = wallFromHome();
        click(sheet(), id("auth_forms_binding_id_10")); // "Sign in" under the sign-up sheet
        submit(sheet(), email, password);
        return wall;
    }

    /** Signed out, opens the login wall (by hand) with the sign-in sheet (existing account) or the sign-up one. */
    private static ActivityController<SwipeableAuthenticationActivity> wall(boolean existingAccount) throws Exception {
        UserSession.INSTANCE.reset(true);
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = SwipeableAuthenticationActivity.Companion.createIntent(app, null, null)
                .putExtra("extraHasExistingAccount", existingAccount);
        ActivityController<SwipeableAuthenticationActivity> wall =
                Robolectric.buildActivity(SwipeableAuthenticationActivity.class, intent).setup();
        AppLauncher.settle();
        return wall;
    }

    /** The app's first start, as on a new install (no saved login): its temporary user's home offers Sign in, to the wall. */
    private static Activity wallFromHome() throws Exception {
        LoginPreferences.remove("LoggedInUser");
        Activity home = StartTest.firstStart();
        click(home.getWindow().getDecorView(), id("homepage_toolbar_binding_id_13"));
        return AppLauncher.start(started(home, SwipeableAuthenticationActivity.class.getName()));
    }

    private static void submit(View sheet, String email, String password) throws Exception {
        ((CommonInputView) AppLauncher.find(sheet, v -> v instanceof CommonInputView && v.isShown())).setText(email);
        ((EditText) AppLauncher.find(sheet, v -> v.getId() == id("dropdown") && v.isShown())).setText(password);
        click(sheet, id("submit_button"));
    }

    /** Opens the shop's emailed link with this code, as the device hands it to the app. */
    private static Activity emailLink(String code) throws Exception {
        Activity link = AppLauncher.open("wish://email_verification?flow=10&code=" + code);
        return AppLauncher.start(started(link, EmailConfirmationActivity.class.getName()));
    }

    /** The code that the shop's server emailed to this address (read from the server's own class, outside the sandbox). */
    private static String sentCode(String email) throws Exception {
        return (String) ClassLoader.getSystemClassLoader().loadClass("shopserver.Accounts")
                .getMethod("sentCode", String.class).invoke(null, email);
    }

    /** Lets this many seconds pass on the app's clock (its timed banners and animations), then settles. */
    private static void await(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        AppLauncher.settle();
    }

    private static View sheet() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Taps the shown view with this id under root and lets the app settle. */
    private static void click(View root, int id) throws InterruptedException {
        View view = AppLauncher.find(root, v -> v.getId() == id && v.isShown());
        assertNotNull("shown: " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id), view);
        view.performClick();
        AppLauncher.settle();
    }

    /** The next screen that from started, skipping others; fails if it opened none of this class. */
    private static Intent started(Activity from, String className) {
        for (Intent next; (next = shadowOf(from.getApplication()).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && className.equals(next.getComponent().getClassName())) return next;
        }
        throw new AssertionError(className + " opens");
    }

    private static List<String> texts(Activity activity) {
        return AppLauncher.visibleTexts(activity.getWindow().getDecorView());
    }

    private static EditText field(View form, String name) {
        return (EditText) AppLauncher.find(form, v -> v.getId() == id(name) && v.isShown());
    }

    private static int id(String name) {
        Application app = RuntimeEnvironment.getApplication();
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }
}
