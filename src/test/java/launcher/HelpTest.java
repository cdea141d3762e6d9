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

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.garrofen.VideoTileView;

import com.dorrenia.wish.activity.buyerguarantee.BuyerGuaranteeActivity;
import com.dorrenia.wish.activity.cart.commercecash.CommerceCashCartActivity;
import com.dorrenia.wish.activity.customerfirstpolicy.policyinfo.CustomerFirstPolicyInfoActivity;
import com.dorrenia.wish.activity.instructions.InstructionPageActivity;
import com.dorrenia.wish.activity.mediaviewer.MediaStoryViewerActivity;
import com.dorrenia.wish.activity.returnpolicy.ReturnPolicyActivity;
import com.dorrenia.wish.activity.textviewer.TextViewerActivity;
import com.dorrenia.wish.activity.ugcvideocontest.UgcVideoContestActivity;
import com.dorrenia.wish.ui.activities.ppcx.orderhistory.OrderHistoryWebViewActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The order history, opened from the Menu as a signed-in user opens it (the shop's transaction
 * page, in the web view), which a guest's Menu does not offer; the customer-first policy, opened from the cart; the
 * return policy, from the commerce cash cart's footnote; the showroom, from a home video tile; the pages that only
 * a link opens (buyer guarantee, instructions, text page, video contest), from their notifications.
 * The methods run in name order: the order history's test sees a guest's Menu before any test signs in.
 */
@RunWith(StartRunner.class)
@Config(application = LaunchedApplication.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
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

    /**
     * The showroom, from a video tile at the end of the home feed's first tab (the server's content_influencer_tile):
     * it opens on the tapped tile's video, the first of the server's stories.
     */
    @Test
    public void aHomeVideoTileOpensTheShowroomOnItsStory() throws Exception {
        View root = AppLauncher.open("home").getWindow().getDecorView();
        AppLauncher.find(root, v -> {
            if (v instanceof RecyclerView && v.isShown() && ((RecyclerView) v).getLayoutManager().canScrollVertically()) {
                ((RecyclerView) v).scrollToPosition(((RecyclerView) v).getAdapter().getItemCount() - 1);
            }
            return false;
        });
        AppLauncher.settle();
        View tile = AppLauncher.find(root, v -> v instanceof VideoTileView && AppLauncher.visibleTexts(v).contains("Desk Lamp"));
        assertNotNull("the desk lamp's video tile", tile);
        tile.performClick();
        Activity showroom = opened(MediaStoryViewerActivity.class);
        ViewPager2 stories = (ViewPager2) AppLauncher.find(showroom.getWindow().getDecorView(), v -> v instanceof ViewPager2);
        assertEquals("the server's stories", 3, stories.getAdapter().getItemCount());
        View first = ((RecyclerView) stories.getChildAt(0)).findViewHolderForAdapterPosition(stories.getCurrentItem()).itemView;
        List<String> texts = AppLauncher.visibleTexts(first);
        assertTrue("the desk lamp's story first: " + texts, texts.containsAll(Arrays.asList("Desk Lamp", "$17", "Lumen")));
    }

    /** The return policy, from the commerce cash cart (a Menu row, then Add $25.00): its footnote opens the policy's page. */
    @Test
    public void theCashCartsFootnoteOpensTheReturnPolicy() throws Exception {
        SignInTest.signIn("ana@example.com", "secret123");
        Activity cash = MenuTest.openRow("MenuKeyCommerceCash");
        CartTest.click(cash.getWindow().getDecorView(), "Add $25.00");
        CartTest.click(opened(CommerceCashCartActivity.class).getWindow().getDecorView(), "Return policy");
        List<String> texts = texts(opened(ReturnPolicyActivity.class));
        assertTrue("the return policy: " + texts, texts.contains("30-day returns") && texts.contains("Refunds"));
    }

    /**
     * The pages that only a link opens, each from its notification (the notifications screen, from the Menu):
     * the buyer guarantee (for the signed-in user), instructions of the link's type, a text page of the link's
     * text, the video contest (its rules, the latest entries, and the Top tab's entries through their request).
     */
    @Test
    @SuppressWarnings("unchecked")
    public void theNotificationsLinksOpenTheirPages() throws Exception {
        SignInTest.signIn("cy@example.com", "forgotten1");
        ListView list = (ListView) AppLauncher.find(MenuTest.openRow("MenuKeyNotifications").getWindow().getDecorView(),
                v -> v instanceof ListView);
        Object[][] pages = {
            {"Every order is covered by our buyer guarantee", BuyerGuaranteeActivity.class,
                    Arrays.asList("Cy Park, every order you place is covered", "Free returns within 30 days")},
            {"How to track your order", InstructionPageActivity.class, Arrays.asList("Track your order", "3 steps", "Tap Track package")},
            {"Holiday shipping dates", TextViewerActivity.class, Arrays.asList("Order by December 20 for delivery before the holidays.")},
            {"Join our video contest", UgcVideoContestActivity.class,
                    Arrays.asList("Show your finds", "Official rules: one video a user, posted by January 31", "Tea for four",
                            "A morning run in my new shoes")},
        };
        for (Object[] page : pages) {
            List<String> texts = texts(linkedPage(list, (String) page[0], (Class<? extends Activity>) page[1]));
            assertTrue(page[0] + ": " + texts, texts.containsAll((List<?>) page[2]));
        }
    }

    /** Taps the notification with this message; builds the screen that its link opens (through the router). */
    private static Activity linkedPage(ListView notifications, String message, Class<? extends Activity> type) throws Exception {
        int position = 0;
        while (position < notifications.getAdapter().getCount() && !message.equals(notifications.getAdapter().getItem(position))) position++;
        assertTrue(message + " is listed", position < notifications.getAdapter().getCount());
        notifications.performItemClick(notifications.getAdapter().getView(position, null, notifications), position, position);
        AppLauncher.settle();
        Activity page = AppLauncher.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(message, type, page.getClass());
        return page;
    }

    /** Builds the screen that the last tap started, which must be of this class. */
    private static Activity opened(Class<? extends Activity> type) throws Exception {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(type.getSimpleName() + " opens", started);
        assertEquals(type.getName(), started.getComponent().getClassName());
        return AppLauncher.start(started);
    }

    private static List<String> texts(Activity screen) {
        return AppLauncher.visibleTexts(screen.getWindow().getDecorView());
    }
}
