package launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.dorrenia.wish.activity.customerfirstpolicy.policyinfo.CustomerFirstPolicyInfoActivity;
import com.dorrenia.wish.ui.activities.ppcx.orderhistory.OrderHistoryWebViewActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Issue 63's jobs: the order history, opened from the Menu as a signed-in user opens it (the shop's transaction
 * page, in the web view), which a guest's Menu does not offer; the customer-first policy, opened from the cart.
 */
@RunWith(StartRunner.class)
@Config(application = LaunchedApplication.class)
public class HelpTest {
    @Test
    public void orderHistoryFromTheMenuOpensTheTransactionPage() throws Exception {
        ListView guestMenu = MenuTest.openMenu();
        for (int i = 0; i < guestMenu.getAdapter().getCount(); i++) {
            assertFalse("a guest's Menu has no order history", "MenuKeyOrderHistory".equals(guestMenu.getAdapter().getItem(i)));
        }
        SignInTest.signIn("ana@example.com", "secret123");
        Activity orders = MenuTest.openRow("MenuKeyOrderHistory");
        assertTrue(orders instanceof OrderHistoryWebViewActivity);
        WebView web = (WebView) AppLauncher.find(orders.getWindow().getDecorView(), v -> v instanceof WebView);
        assertNotNull("the order history shows a web view", web);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue("the shop's transaction page: " + url, url != null && url.endsWith("/transaction?_client=mobileweb"));
    }

    /** The cart's customer-first policy row: its link opens the policy's page, which covers the cart's items. */
    @Test
    public void theCartsCustomerFirstRowOpensThePolicysPage() throws Exception {
        Activity cart = CartTest.cartWith("p05");
        View root = cart.getWindow().getDecorView();
        CartTest.click(root, "Customer-first policy");
        List<String> texts = texts(opened(CustomerFirstPolicyInfoActivity.class));
        assertTrue("the customer-first policy: " + texts, texts.contains("Your 1 item(s) are covered by our customer-first policy")
                && texts.contains("Free returns within 30 days"));
    }

    /** Builds the screen that the last tap started, which must be of this class. */
    private static Activity opened(Class<? extends Activity> type) throws Exception {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(type.getSimpleName() + " opens", started);
        assertEquals(type.getName(), started.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(type, started).setup().get();
        AppLauncher.settle();
        return screen;
    }

    private static List<String> texts(Activity screen) {
        return AppLauncher.visibleTexts(screen.getWindow().getDecorView());
    }
}
