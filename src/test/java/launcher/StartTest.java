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
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dorrenia.wish.activity.cart.CartActivity;
import com.dorrenia.wish.activity.productdetails.ProductDetailsActivity;
import com.dorrenia.wish.application.main.WishApplication;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The start job: the real application opens the home screen with the tabs and products that the shop's
 * server (its stand-in, stubs/src/test/java/shopserver) sends, and its bottom navigation; from there, a
 * product's page, and from that, the cart.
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

    private static Predicate<View> shownClass(String className) {
        return v -> v.getClass().getName().equals(className) && v.isShown();
    }
}
