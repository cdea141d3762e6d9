package launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The start job: the real application opens the home screen with the tabs and products that the shop's
 * server (its stand-in, stubs/src/test/java/shopserver) sends, and its bottom navigation.
 */
@RunWith(StartRunner.class)
public class StartTest {
    @Test
    public void homeScreenShowsTabsProductsAndBottomNavigation() throws Exception {
        Activity activity = AppLauncher.open("home");
        assertEquals("com.dorrenia.wish.application.main.WishApplication", activity.getApplication().getClass().getName());
        View root = activity.getWindow().getDecorView();
        View bottomNav = root.findViewById(activity.getResources().getIdentifier("start_bottom_nav", "id", activity.getPackageName()));
        assertNotNull("bottom navigation", bottomNav);
        assertTrue("bottom navigation shown", bottomNav.isShown() && ((ViewGroup) bottomNav).getChildCount() > 0);
        assertNotNull("homepage feed", find(root, shownClass("com.dorrenia.wish.homepage.view.HomepageFeedView")));
        List<String> texts = AppLauncher.visibleTexts(root);
        assertTrue("tabs of the catalog's sections: " + texts,
                texts.containsAll(Arrays.asList("For You", "Fashion", "Home", "Electronics", "Beauty")));
        assertNotNull("product tiles of the first tab", find(root, shownClass("app.garrofen.ProductTileView")));
    }

    /** A tab, picked as a user would, shows its own section's products, asked of the server by its code. */
    @Test
    public void tabShowsItsSectionsProducts() throws Exception {
        Activity activity = AppLauncher.open("home");
        View root = activity.getWindow().getDecorView();
        View tab = find(root, v -> v instanceof TextView && "Fashion".contentEquals(((TextView) v).getText()) && v.isShown());
        assertNotNull("Fashion tab", tab);
        while (!tab.hasOnClickListeners()) tab = (View) tab.getParent();
        tab.performClick();
        AppLauncher.settle();
        // The pager's page for the picked tab (Robolectric draws no frames, so its scroll to it doesn't run).
        ViewPager pager = (ViewPager) find(root, v -> v instanceof ViewPager);
        assertEquals("picked tab", 1, pager.getCurrentItem());
        View page = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) page = pager.getChildAt(i);
        }
        List<String> texts = AppLauncher.visibleTexts(page);
        assertTrue("the denim jacket's price among " + texts, texts.contains("$40.00"));
        assertFalse("no mug set (home section) in the fashion tab: " + texts, texts.contains("$18.00"));
    }

    private static Predicate<View> shownClass(String className) {
        return v -> v.getClass().getName().equals(className) && v.isShown();
    }

    /** The first view under view, in tree order, that matches. */
    private static View find(View view, Predicate<View> matches) {
        if (matches.test(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), matches);
                if (found != null) return found;
            }
        }
        return null;
    }
}
