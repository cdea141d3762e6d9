package launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.browse.BrowseActivity;
import com.dorrenia.wish.activity.browse.UniversalFilteredFeedActivity;
import com.dorrenia.wish.activity.cart.CartActivity;
import com.dorrenia.wish.activity.facebook.WishFacebookDeepLinkActivity;
import com.dorrenia.wish.activity.feed.brand.BrandFeedActivity;
import com.dorrenia.wish.activity.feed.collections.CollectionFeedActivity;
import com.dorrenia.wish.activity.feed.search.SearchFeedActivity;
import com.dorrenia.wish.activity.link.DeepLinkActivity;
import com.dorrenia.wish.activity.notifications.NotificationsActivity;
import com.dorrenia.wish.activity.productdetails.ProductDetailsActivity;
import com.dorrenia.wish.activity.profile.update.UpdateProfileActivity;
import com.dorrenia.wish.activity.profile.wishlist.WishlistActivity;
import com.dorrenia.wish.activity.settings.push.PushNotificationSettingsActivity;
import com.dorrenia.wish.ui.activities.incentives.rewards_dashboard.RewardsActivity;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The deep-link jobs: a link of the app's scheme or web host, opened as the system opens it (the manifest's
 * intent filter), opens the screen that it names with the link's data; the app's own links (a settings row) and
 * a Facebook app link take the same way; a link that names no screen opens the home screen.
 */
@RunWith(StartRunner.class)
@Config(application = LaunchedApplication.class)
public class DeepLinksTest {
    /** A link, the screen it opens, and what that screen reads of its data (null: no data). */
    private static Object[] link(String url, Class<? extends Activity> screen, Function<Activity, Object> data, Object expected) {
        return new Object[] {url, screen, data, expected};
    }

    @Test
    @SuppressWarnings("unchecked")
    public void linksOpenTheirScreensWithTheirData() throws Exception {
        Function<Activity, Object> none = a -> null;
        Object[][] links = {
            link("wish://product/p01?variation_id=p01-1", ProductDetailsActivity.class,
                    a -> ((ProductDetailsActivity) a).getProductId() + " " + ((ProductDetailsActivity) a).getInitialVariationId(), "p01 p01-1"),
            link("https://shop.example/product/p02", ProductDetailsActivity.class, a -> ((ProductDetailsActivity) a).getProductId(), "p02"),
            link("wish://search?query=shoes", SearchFeedActivity.class, a -> ((SearchFeedActivity) a).getQuery(), "shoes"),
            link("wish://home?category_id=fashion", UniversalFilteredFeedActivity.class,
                    a -> a.getIntent().getStringExtra("ExtraRequestId"), "fashion"),
            link("wish://wishlist?wishlist_id=w1", WishlistActivity.class, a -> ((WishlistActivity) a).getWishlistId(), "w1"),
            link("wish://collection_feed/fashion", CollectionFeedActivity.class, a -> ((CollectionFeedActivity) a).getFeedTagId(), "fashion"),
            link("wish://brand_feed?brand=Acme", BrandFeedActivity.class, a -> ((BrandFeedActivity) a).getBrandFilter().getQuery(), "Acme"),
            link("wish://cart", CartActivity.class, none, null),
            link("wish://notifications", NotificationsActivity.class, none, null),
            link("wish://push_notification_settings", PushNotificationSettingsActivity.class, none, null),
            link("wish://wallet", RewardsActivity.class, none, null),
            link("wish://change_profile_picture", UpdateProfileActivity.class, none, null),
            // A link that names no screen, or a product link without its product, opens the home screen.
            link("wish://no_such_screen/xyz", BrowseActivity.class, none, null),
            link("wish://product", BrowseActivity.class, none, null),
        };
        Application app = RuntimeEnvironment.getApplication();
        for (Object[] row : links) {
            String url = (String) row[0];
            shadowOf(app).clearNextStartedActivities();
            assertEquals(url, DeepLinkActivity.class, AppLauncher.open(url).getClass());
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(url, ((Class<?>) row[1]).getName(), started.getComponent().getClassName());
            Activity screen = Robolectric.buildActivity((Class<? extends Activity>) row[1], started).get();
            assertEquals(url, row[3], ((Function<Activity, Object>) row[2]).apply(screen));
        }
        List<String> page = shown("wish://product/p01?variation_id=p01-1");
        assertTrue("the linked product's page (the T-shirt's price): " + page, page.contains("$8.00 $15.00"));
        assertTrue("the collection's products (the Denim Jacket)", shown("wish://collection_feed/fashion").contains("$24.00"));
    }

    /** The assistant's open-a-feature link (a feature asked for by name) opens that feature's screen. */
    @Test
    public void aFeatureLinkOpensTheFeatureItNames() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppLauncher.open("wish://home?feature=notifications&app_action_status=success");
        assertEquals(NotificationsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Signed in (the page closes for the sign-in wall otherwise), the assistant's Blitz Buy link opens the blitz buy
     * page: after its wheel (the prize's button) and its tutorial, the deal's products (those at half price or less).
     */
    @Test
    public void theBlitzBuyFeatureLinkOpensItsFeed() throws Exception {
        SignInTest.signIn("lou@example.com", "secret357");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearNextStartedActivities();
        AppLauncher.open("wish://home?feature=Blitz%20Buy");
        Activity blitzBuy = AppLauncher.start(shadowOf(app).getNextStartedActivity());
        View page = blitzBuy.getWindow().getDecorView();
        CartTest.click(page, "Spin");
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        AppLauncher.settle();
        View start = page.findViewById(R.id.close_button);
        assertTrue("the prize's button: " + AppLauncher.visibleTexts(page), start.isShown());
        start.performClick();
        AppLauncher.settle();
        CartTest.click(page, "Next");
        CartTest.click(page, "Got it");
        List<String> feed = AppLauncher.visibleTexts(page);
        assertTrue("the open page shows the earbuds' and the watch's prices, not the jacket's: " + feed, !blitzBuy.isFinishing()
                && feed.contains("$19.00") && feed.contains("$35.00") && !feed.contains("$24.00"));
    }

    /** The texts of the screen that the link opens. */
    @SuppressWarnings("unchecked")
    private static List<String> shown(String url) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearNextStartedActivities();
        AppLauncher.open(url);
        Intent started = shadowOf(app).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(started.getComponent().getClassName()), started)
                .setup().get();
        AppLauncher.settle();
        return AppLauncher.visibleTexts(screen.getWindow().getDecorView());
    }

    @Test
    public void aSettingsRowOpensItsScreenThroughTheRouter() throws Exception {
        SignInTest.signIn("ana@example.com", "secret123");
        Application app = RuntimeEnvironment.getApplication();
        Activity settings = MenuTest.openRow("MenuKeySettings");
        shadowOf(app).clearNextStartedActivities();
        ListView list = (ListView) AppLauncher.find(settings.getWindow().getDecorView(), v -> v instanceof ListView);
        View row = AppLauncher.find(list, v -> v.getParent() == list && AppLauncher.visibleTexts(v).contains("Push notifications"));
        assertNotNull("the server's row: " + AppLauncher.visibleTexts(list), row);
        list.performItemClick(row, list.getPositionForView(row), 0);
        AppLauncher.settle();
        assertEquals(PushNotificationSettingsActivity.class.getName(), follow(shadowOf(app).getNextStartedActivity()).getComponent().getClassName());
    }

    @Test
    public void aFacebookAppLinkIsHandedOnToTheRouter() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent appLink = new Intent(Intent.ACTION_VIEW, Uri.parse("wish://search?query=mug")).setClass(app, WishFacebookDeepLinkActivity.class);
        Robolectric.buildActivity(WishFacebookDeepLinkActivity.class, appLink).setup();
        AppLauncher.settle();
        Intent search = follow(shadowOf(app).getNextStartedActivity());
        assertEquals(SearchFeedActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("mug", Robolectric.buildActivity(SearchFeedActivity.class, search).get().getQuery());
    }

    /** Opens the link intent as the system does (DeepLinkActivity takes it) and answers the intent that it starts. */
    private static Intent follow(Intent link) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(link.getData() + " goes to the router", DeepLinkActivity.class.getName(),
                app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup();
        AppLauncher.settle();
        return shadowOf(app).getNextStartedActivity();
    }
}
