package launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrenia.wish.activity.more.MoreActivity;
import com.dorrenia.wish.ui.views.common.CommonInputView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.binding.ButtonTextBinding;
import app.login3.SessionCleaner;

/**
 * The Menu tab's jobs: from home, the bottom navigation's Menu opens the menu. Signed out, it offers the guest's
 * rows (browse, help, settings, the legal pages) and a way to sign in; signed in, the user's name on its header
 * and the rows that the server's user state (user/get-state) lists, each of which opens its screen.
 */
@RunWith(StartRunner.class)
@Config(application = LaunchedApplication.class)
public class MenuTest {
    @Test
    public void signedOutMenuShowsTheGuestRowsAndTheWayToSignIn() throws Exception {
        SessionCleaner.INSTANCE.clearSession();
        ListView list = openMenu();
        List<String> keys = keys(list.getAdapter());
        assertEquals("the sign-in prompt first: " + keys, "MenuKeyUserConversionPrompt", keys.get(0));
        assertTrue("the guest's rows: " + keys, keys.contains("MenuKeyBrowse") && keys.contains("MenuKeyFAQ")
                && keys.contains("MenuKeySettings") && keys.contains("MenuKeyTermsOfUse"));
        assertFalse("no user's own rows: " + keys, keys.contains("MenuKeyProfile") || keys.contains("MenuKeyRewards"));
        List<String> texts = AppLauncher.visibleTexts(list);
        assertTrue("rows that read: " + texts, texts.contains(text("sign_in")) && texts.contains(text("menu_browse")));

        ((ButtonTextBinding) list.getChildAt(0).getTag()).button.performClick();
        AppLauncher.settle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue("the sign-in sheet opens", sheet != null && sheet.isShowing());
        assertNotNull("with its email field",
                AppLauncher.find(sheet.getWindow().getDecorView(), v -> v instanceof CommonInputView && v.isShown()));
        sheet.dismiss();
        AppLauncher.settle();
    }

    @Test
    public void signedInMenuShowsTheUsersRowsAndEachOpensItsScreen() throws Exception {
        SignInTest.signIn("ana@example.com", "secret123");
        ListView list = openMenu();
        assertTrue("the user's name on the header", AppLauncher.visibleTexts(list).contains("Ana Lima"));
        List<String> keys = keys(list.getAdapter());
        assertTrue("the rows of the user's state: " + keys, keys.contains("MenuKeyWishlist")
                && keys.contains("MenuKeyRecentlyViewed") && keys.contains("MenuKeyReferralProgram"));

        Application app = RuntimeEnvironment.getApplication();
        String[][] rows = {
                {"MenuKeyProfile", "com.dorrenia.wish.activity.profile.ProfileActivity"},
                {"MenuKeyWishlist", "Wishlist"},
                {"MenuKeyNotifications", "com.dorrenia.wish.activity.notifications.NotificationsActivity"},
                {"MenuKeySettings", "com.dorrenia.wish.activity.settings.SettingsActivity"},
                {"MenuKeyRewards", "com.dorrenia.wish.ui.activities.incentives.rewards_dashboard.RewardsActivity"},
                {"MenuKeyPromoCode", "com.dorrenia.wish.activity.promocode.PromoCodeActivity"},
                {"MenuKeyRecentlyViewed", "com.dorrenia.wish.activity.browse.UniversalFilteredFeedActivity"},
                {"MenuKeyReferralProgram", "com.dorrenia.wish.activity.referralprogram.ReferralProgramActivity"},
                {"MenuKeyCustomerSupport", "com.dorrenia.wish.activity.webview.WebViewActivity", "/help"},
                {"MenuKeyTermsOfUse", "com.dorrenia.wish.activity.webview.WebViewActivity", "/terms"},
                // a header row takes taps too, and opens nothing
                {"MenuKeyHeaderHelp", null},
        };
        for (String[] row : rows) {
            shadowOf(app).clearNextStartedActivities();
            int position = keys.indexOf(row[0]);
            View view = list.getAdapter().getView(position, null, list);
            assertTrue(row[0] + " shows words", row[1] == null
                    || AppLauncher.find(view, v -> v instanceof TextView && ((TextView) v).length() > 0) != null);
            list.performItemClick(view, position, position);
            Intent started = shadowOf(app).getNextStartedActivity();
            if (row[1] == null) {
                assertNull(row[0] + " opens nothing", started);
                continue;
            }
            assertNotNull(row[0] + " opens a screen", started);
            assertTrue(row[0] + " opens " + started.getComponent(), started.getComponent().getClassName().contains(row[1]));
            if (row.length > 2) {
                assertTrue(row[0] + "'s page: " + started.getStringExtra("ExtraUrl"),
                        started.getStringExtra("ExtraUrl").endsWith(row[2]));
            }
        }
    }

    /** Opens home and taps the bottom navigation's Menu; returns the menu's list. */
    static ListView openMenu() throws Exception {
        Activity home = AppLauncher.open("home");
        Application app = home.getApplication();
        shadowOf(app).clearNextStartedActivities();
        CartTest.click(home.getWindow().getDecorView(), text("bottom_nav_menu"));
        Intent menuIntent = shadowOf(app).getNextStartedActivity();
        assertEquals("the Menu tab opens the menu", MoreActivity.class.getName(), menuIntent.getComponent().getClassName());
        Activity menu = Robolectric.buildActivity(MoreActivity.class, menuIntent).setup().get();
        AppLauncher.settle();
        return (ListView) AppLauncher.find(menu.getWindow().getDecorView(), v -> v instanceof ListView);
    }

    /** From home: the bottom navigation's Menu, then the row of that menu key; returns the screen it opens. */
    static Activity openRow(String key) throws Exception {
        ListView list = openMenu();
        Application app = RuntimeEnvironment.getApplication();
        List<String> keys = keys(list.getAdapter());
        int position = keys.indexOf(key);
        assertTrue(key + " is a Menu row: " + keys, position >= 0);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(key + " opens a screen", started);
        Activity screen = AppLauncher.start(started);
        assertFalse(key + "'s screen stays open", screen.isFinishing());
        return screen;
    }

    private static List<String> keys(ListAdapter adapter) {
        List<String> keys = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) keys.add((String) adapter.getItem(i));
        return keys;
    }

    private static String text(String name) {
        Application app = RuntimeEnvironment.getApplication();
        return app.getString(app.getResources().getIdentifier(name, "string", app.getPackageName()));
    }
}
