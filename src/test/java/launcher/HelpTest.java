package launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.more.MoreActivity;
import com.dorrenia.wish.ui.activities.ppcx.orderhistory.OrderHistoryWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * Issue 63's jobs: the order history, opened from the Menu as a signed-in user opens it (the shop's transaction
 * page, in the web view).
 */
@RunWith(StartRunner.class)
@Config(application = LaunchedApplication.class)
public class HelpTest {
    @Test
    public void orderHistoryFromTheMenuOpensTheTransactionPage() throws Exception {
        SignInTest.signIn("ana@example.com", "secret123");
        Activity home = AppLauncher.open("home");
        Application app = home.getApplication();
        shadowOf(app).clearNextStartedActivities();
        CartTest.click(home.getWindow().getDecorView(), app.getString(R.string.bottom_nav_menu));
        Activity menu = Robolectric.buildActivity(MoreActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        AppLauncher.settle();
        ListView list = (ListView) AppLauncher.find(menu.getWindow().getDecorView(), v -> v instanceof ListView);
        int position = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("MenuKeyOrderHistory".equals(list.getAdapter().getItem(i))) position = i;
        }
        assertTrue("the Menu has the order history row", position >= 0);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderHistoryWebViewActivity.class.getName(), started.getComponent().getClassName());
        Activity orders = Robolectric.buildActivity(OrderHistoryWebViewActivity.class, started).setup().get();
        AppLauncher.settle();
        WebView web = (WebView) AppLauncher.find(orders.getWindow().getDecorView(), v -> v instanceof WebView);
        assertNotNull("the order history shows a web view", web);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue("the shop's transaction page: " + url, url != null && url.endsWith("/transaction?_client=mobileweb"));
    }
}
