package launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The start job: the real application opens the home screen with its feed and bottom navigation. */
@RunWith(StartRunner.class)
public class StartTest {
    @Test
    public void homeScreenShowsFeedAndBottomNavigation() throws Exception {
        Activity activity = AppLauncher.open("home");
        assertEquals("com.dorrenia.wish.application.main.WishApplication", activity.getApplication().getClass().getName());
        View root = activity.getWindow().getDecorView();
        View bottomNav = root.findViewById(activity.getResources().getIdentifier("start_bottom_nav", "id", activity.getPackageName()));
        assertNotNull("bottom navigation", bottomNav);
        assertTrue("bottom navigation shown", bottomNav.isShown() && ((ViewGroup) bottomNav).getChildCount() > 0);
        assertNotNull("homepage feed with its tabs", find(root, "com.dorrenia.wish.homepage.view.HomepageFeedView"));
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
