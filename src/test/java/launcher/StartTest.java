package launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
        assertNotNull("homepage feed", find(root, "com.dorrenia.wish.homepage.view.HomepageFeedView"));
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        assertTrue("tabs of the catalog's sections: " + texts,
                texts.containsAll(Arrays.asList("For You", "Fashion", "Home", "Electronics", "Beauty")));
        assertNotNull("product tiles of the first tab", find(root, "app.garrofen.ProductTileView"));
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    private static View find(View view, String className) {
        if (view.getClass().getName().equals(className) && view.isShown()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), className);
                if (found != null) return found;
            }
        }
        return null;
    }
}
