package launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dorrenia.wish.activity.cart.CartActivity;
import com.dorrenia.wish.activity.productdetails.ProductDetailsActivity;
import com.dorrenia.wish.application.main.WishApplication;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import app.login3.SessionCleaner;
import app.persistence.PersistentDataCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import config.AppContext;
import config.AppSession;
import config.ExperimentDataCenter;

import session.UserSession;

/**
 * The start job: the real application opens the home screen with the tabs and products that the shop's
 * server (its stand-in, stubs/src/test/java/shopserver) sends, and its bottom navigation; from there, a
 * product's page, and from that, the cart. A start with no session first passes the landing screen (the shop's
 * experiments, then a temporary user's session); a saved user's is signed in again.
 */
@RunWith(StartRunner.class)
@Config(application = LaunchedApplication.class)
public class StartTest {
    @Test
    public void homeScreenShowsTabsProductsAndBottomNavigation() throws Exception {
        Activity activity = AppLauncher.open("home");
        assertTrue("the app's application", activity.getApplication() instanceof WishApplication);
        View root = activity.getWindow().getDecorView();
        View bottomNav = root.findViewById(activity.getResources().getIdentifier("start_bottom_nav", "id", activity.getPackageName()));
        assertNotNull("bottom navigation", bottomNav);
        assertTrue("bottom navigation shown", bottomNav.isShown() && ((ViewGroup) bottomNav).getChildCount() > 0);
        assertNotNull("homepage feed", AppLauncher.find(root, shownClass("com.dorrenia.wish.homepage.view.HomepageFeedView")));
        List<String> texts = AppLauncher.visibleTexts(root);
        assertTrue("tabs of the catalog's sections: " + texts,
                texts.containsAll(Arrays.asList("For You", "Fashion", "Home", "Electronics", "Beauty")));
        assertNotNull("product tiles of the first tab", AppLauncher.find(root, shownClass("app.garrofen.ProductTileView")));
    }

    /** A tab, picked as a user would, shows its own section's products, asked of the server by its code. */
    @Test
    public void tabShowsItsSectionsProducts() throws Exception {
        Activity activity = AppLauncher.open("home");
        View root = activity.getWindow().getDecorView();
        View tab = AppLauncher.find(root, v -> v instanceof TextView && "Fashion".contentEquals(((TextView) v).getText()) && v.isShown());
        assertNotNull("Fashion tab", tab);
        while (!tab.hasOnClickListeners()) tab = (View) tab.getParent();
        tab.performClick();
        AppLauncher.settle();
        // The pager's page for the picked tab (Robolectric draws no frames, so its scroll to it doesn't run).
        ViewPager pager = (ViewPager) AppLauncher.find(root, v -> v instanceof ViewPager);
        assertEquals("picked tab", 1, pager.getCurrentItem());
        View page = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) page = pager.getChildAt(i);
        }
        List<String> texts = AppLauncher.visibleTexts(page);
        assertTrue("the denim jacket's price among " + texts, texts.contains("$40.00"));
        assertFalse("no mug set (home section) in the fashion tab: " + texts, texts.contains("$18.00"));
    }

    /** A product tile, tapped, opens its product page, which shows what the server sends for that product. */
    @Test
    public void tileOpensItsProductPage() throws Exception {
        Activity home = AppLauncher.open("home");
        View tile = AppLauncher.find(home.getWindow().getDecorView(), shownClass("app.garrofen.ProductTileView"));
        while (!tile.hasOnClickListeners()) tile = (View) tile.getParent();
        tile.performClick();
        Intent started = shadowOf(home.getApplication()).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("the first tile's product", "p01", started.getStringExtra("ArgExtraProductId"));
        Activity page = Robolectric.buildActivity(ProductDetailsActivity.class, started).setup().get();
        AppLauncher.settle();
        List<String> texts = AppLauncher.visibleTexts(page.getWindow().getDecorView());
        assertTrue("its name, price and retail price, and the buy button: " + texts,
                texts.containsAll(Arrays.asList("Cotton T-shirt", "$8.00 $15.00", "Add to cart")));
    }

    /** Add to cart on a product's page puts it in the cart, kept by the server, and the cart screen shows it. */
    @Test
    public void addToCartPutsTheProductInTheCart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity page = Robolectric.buildActivity(ProductDetailsActivity.class, ProductDetailsActivity.createIntent(app, "p03"))
                .setup().get();
        AppLauncher.settle();
        View button = AppLauncher.find(page.getWindow().getDecorView(),
                v -> v instanceof TextView && "Add to cart".contentEquals(((TextView) v).getText()) && v.isShown());
        button.performClick();
        AppLauncher.settle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("the cart opens", CartActivity.class.getName(), started.getComponent().getClassName());
        Activity cart = Robolectric.buildActivity(CartActivity.class, started).setup().get();
        AppLauncher.settle();
        List<String> texts = AppLauncher.visibleTexts(cart.getWindow().getDecorView());
        assertTrue("the running shoes and their price in the cart: " + texts, texts.containsAll(Arrays.asList("Running Shoes", "$31.00")));
    }

    /**
     * A first start with no session passes the landing screen: the shop's experiments load (its buckets turn the image
     * search on), and as the server removes the login wall for a start, a temporary user's home opens, which offers
     * Sign in. (After a sign-out the wall stays: SignInTest.)
     */
    @Test
    public void firstStartPassesTheLandingScreenToATemporaryUsersHome() throws Exception {
        Activity home = firstStart();
        assertEquals(AppLauncher.HOME, home.getClass().getName());
        assertFalse("home stays", home.isFinishing());
        assertTrue("a temporary user's session", UserSession.INSTANCE.isLoggedIn() && UserSession.INSTANCE.isTemporaryUser());
        assertNotNull("the shop's experiments loaded: home's image-search camera, with its picture", camera(home));
        assertTrue("Sign in offered", AppLauncher.visibleTexts(home.getWindow().getDecorView()).contains("Sign in"));
    }

    /**
     * A signed-in user's next start, in a new process (its saved login kept), signs that user in again and opens home,
     * with what the last run saved: the shop's experiments (the image search's camera, the cart's split) and the
     * session's feed settings (discounts turned off).
     */
    @Test
    public void signedInUsersNextStartOpensHomeWithTheExperimentsKept() throws Exception {
        firstStart();
        SignInTest.signIn("ana@example.com", "secret123");
        View feedSettings = AppLauncher.start(SettingsTest.tap(MenuTest.openRow("MenuKeySettings"), "Feed settings")).getWindow().getDecorView();
        View discounts = AppLauncher.find(feedSettings, v -> v instanceof ViewGroup && AppLauncher.visibleTexts(v).contains("Show discounts")
                && !AppLauncher.visibleTexts(v).contains("Show original prices"));
        AppLauncher.find(discounts, v -> v instanceof CompoundButton && v.isShown()).performClick();
        newProcess();
        Activity home = AppLauncher.open("home");
        assertEquals(AppLauncher.HOME, home.getClass().getName());
        assertFalse("home stays", home.isFinishing());
        assertEquals("the saved user signed in again, no temporary one", "u01", UserSession.INSTANCE.getUserId());
        assertNotNull("the experiments kept: the image search's camera", camera(home));
        assertTrue("and the cart's (its promo-code removal)", ExperimentDataCenter.INSTANCE.isCartSplitEnabled());
        List<String> texts = AppLauncher.visibleTexts(home.getWindow().getDecorView());
        assertTrue("the tiles' prices, without discounts: " + texts, texts.contains("$8.00") && !texts.contains("-46%"));
    }

    /**
     * The app's next start in a new process: what the app's singletons keep in memory is gone, as a new process starts
     * them, its files and preferences stay, and the application starts again.
     */
    private static void newProcess() throws Exception {
        AppLauncher.settle(); // the saves that the app queued are written
        for (PersistentDataCache cache : Arrays.asList(ExperimentDataCenter.INSTANCE, AppSession.INSTANCE, AppContext.getInstance())) {
            cache.reset(false);
        }
        Field loggedOut = ExperimentDataCenter.class.getDeclaredField("loggedOutExperiments");
        loggedOut.setAccessible(true);
        ((Map<?, ?>) loggedOut.get(ExperimentDataCenter.INSTANCE)).clear();
        UserSession.INSTANCE.reset(false);
        RuntimeEnvironment.getApplication().onCreate();
    }

    /** The app's first start, with no session and no saved user (the landing screen opens home); answers home. */
    static Activity firstStart() throws Exception {
        SessionCleaner.INSTANCE.clearSession();
        return AppLauncher.open("home");
    }

    private static View camera(Activity home) {
        int id = home.getResources().getIdentifier("homepage_toolbar_binding_id_7", "id", home.getPackageName());
        return AppLauncher.find(home.getWindow().getDecorView(),
                v -> v.getId() == id && v.isShown() && ((ImageView) v).getDrawable() != null);
    }

    private static Predicate<View> shownClass(String className) {
        return v -> v.getClass().getName().equals(className) && v.isShown();
    }
}
