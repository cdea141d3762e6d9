package launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorrenia.wish.activity.browse.UniversalFilteredFeedActivity;
import com.dorrenia.wish.activity.categories.CategoriesActivity;
import com.dorrenia.wish.activity.category.LandingPageActivity;
import com.dorrenia.wish.activity.link.DeepLinkActivity;
import com.dorrenia.wish.activity.productdetails.ProductDetailsActivity;
import com.dorrenia.wish.ui.viewpager.PagerSlidingTabStrip;

import config.AppContext;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The categories job: the bottom navigation's Categories opens the categories page, which lists the categories
 * that the server sends (all-categories/get); a tapped category opens its feed, the products that the server
 * sends for its filter id (feed/get-universal-feed); a feed that fails to load offers a retry. The age gate: an
 * age-restricted product's page asks for the user's age first.
 */
@RunWith(StartRunner.class)
@Config(application = LaunchedApplication.class)
public class CategoriesTest {
    @Test
    public void categoryOpensItsProducts() throws Exception {
        Activity home = AppLauncher.open("home");
        CartTest.click(home.getWindow().getDecorView(), "Categories");
        Intent started = shadowOf(home.getApplication()).getNextStartedActivity();
        assertEquals("categories open", CategoriesActivity.class.getName(), started.getComponent().getClassName());
        Activity categories = Robolectric.buildActivity(CategoriesActivity.class, started).setup().get();
        AppLauncher.settle();
        List<String> texts = AppLauncher.visibleTexts(categories.getWindow().getDecorView());
        assertTrue("the catalog's categories: " + texts, texts.containsAll(Arrays.asList("Fashion", "Electronics", "Beauty")));

        CartTest.click(categories.getWindow().getDecorView(), "Electronics");
        started = shadowOf(home.getApplication()).getNextStartedActivity();
        assertEquals(UniversalFilteredFeedActivity.class.getName(), started.getComponent().getClassName());
        Activity feed = Robolectric.buildActivity(UniversalFilteredFeedActivity.class, started).setup().get();
        AppLauncher.settle();
        texts = AppLauncher.visibleTexts(feed.getWindow().getDecorView());
        assertTrue("the earbuds' price among " + texts, texts.contains("$19.00"));
        assertFalse("no T-shirt (fashion): " + texts, texts.contains("$8.00"));
    }

    /** A category whose feed fails to load (the server knows no such feed) offers a retry. */
    @Test
    public void failedCategoryFeedOffersRetry() throws Exception {
        Intent intent = UniversalFilteredFeedActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), "garden", "Garden");
        Activity feed = Robolectric.buildActivity(UniversalFilteredFeedActivity.class, intent).setup().get();
        AppLauncher.settle();
        List<String> texts = AppLauncher.visibleTexts(feed.getWindow().getDecorView());
        assertTrue("a retry: " + texts, texts.contains("Couldn't load this page. Tap to retry."));
    }

    /**
     * Gadgets' Bluetooth speaker is age-restricted (its image module's should_require_age_verification): its page
     * asks for the user's age; declining closes the page; confirming sends the consent (profile/update, which the
     * user's state then answers) and the page stays; opened again, it asks no more.
     */
    @Test
    public void ageRestrictedProductAsksForTheAgeOnce() throws Exception {
        SignInTest.signIn("ana@example.com", "secret123");
        Activity page = openSpeaker();
        assertNotNull("the page asks for the age", ageDialog());
        CartTest.click(ageDialog(), "Cancel");
        assertTrue("declining closes the page", page.isFinishing());

        page = openSpeaker();
        CartTest.click(ageDialog(), "I am 18 or older");
        assertFalse("confirmed, the page stays", page.isFinishing());
        AppContext.getInstance().clearAll();
        AppContext.getInstance().refresh();
        AppLauncher.settle();
        assertTrue("the server keeps the consent", AppContext.getInstance().getAgeConsentInfo().getValue());
        openSpeaker();
        assertNull("no second question", ageDialog());
    }

    /** A guest's consent can't be kept (profile/update: "Sign in first"): confirming shows why, and the page stays. */
    @Test
    public void aGuestsAgeConsentThatFailsIsShown() throws Exception {
        StartTest.firstStart(); // a temporary user: a guest
        Activity page = openSpeaker();
        CartTest.click(ageDialog(), "I am 18 or older");
        AppLauncher.settle();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue("the failure is shown", shown != null && shown.isShowing()
                && AppLauncher.visibleTexts(shown.getWindow().getDecorView()).contains("Sign in first"));
        assertFalse("the page stays", page.isFinishing());
    }

    /**
     * Gadgets' page shows its tabs (All, then its sub-categories) in a strip that keeps the default colours: the
     * selected tab's title is coloured apart from the others'.
     */
    @Test
    public void theSelectedCategoryTabStandsOutFromTheOthers() throws Exception {
        View strip = AppLauncher.find(openGadgets().getWindow().getDecorView(), v -> v instanceof PagerSlidingTabStrip && v.isShown());
        View selected = AppLauncher.find(strip, v -> v instanceof TextView && v.isShown() && v.isSelected());
        assertEquals("the page's own tab is selected", "All", ((TextView) selected).getText().toString());
        for (String other : new String[] {"Audio", "Wearables"}) {
            TextView tab = (TextView) AppLauncher.find(strip, v -> v instanceof TextView && v.isShown() && other.contentEquals(((TextView) v).getText()));
            assertNotEquals(other + "'s colour is not the selected tab's", Integer.toHexString(((TextView) selected).getCurrentTextColor()),
                    Integer.toHexString(tab.getCurrentTextColor()));
        }
    }

    /** From home: Categories, Gadgets (its link); its category page. */
    private static Activity openGadgets() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearNextStartedActivities();
        Activity home = AppLauncher.open("home");
        CartTest.click(home.getWindow().getDecorView(), "Categories");
        Activity categories = Robolectric.buildActivity(CategoriesActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        AppLauncher.settle();
        CartTest.click(categories.getWindow().getDecorView(), "Gadgets");
        Robolectric.buildActivity(DeepLinkActivity.class, shadowOf(app).getNextStartedActivity()).setup(); // its link
        AppLauncher.settle();
        Activity gadgets = Robolectric.buildActivity(LandingPageActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        AppLauncher.settle();
        return gadgets;
    }

    /** From home: Categories, Gadgets, the speaker's tile; its product page. */
    private static Activity openSpeaker() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity gadgets = openGadgets();
        CartTest.click(gadgets.getWindow().getDecorView(), "$22.00");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("p11", started.getStringExtra("ArgExtraProductId"));
        Activity page = Robolectric.buildActivity(ProductDetailsActivity.class, started).setup().get();
        AppLauncher.settle();
        return page;
    }

    /** The age question's window, null when it does not show. */
    private static View ageDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog == null ? null : dialog.getWindow().getDecorView();
        return root != null && dialog.isShowing() && AppLauncher.visibleTexts(root).contains("I am 18 or older") ? root : null;
    }
}
