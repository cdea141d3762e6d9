package launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrenia.wish.activity.cart.CartActivity;
import com.dorrenia.wish.activity.cart.emptycartfeed.EmptyCartActivity;
import com.dorrenia.wish.activity.more.MoreActivity;
import com.dorrenia.wish.activity.productdetails.ProductDetailsActivity;
import com.dorrenia.wish.activity.promocode.PromoCodeActivity;
import com.dorrenia.wish.ui.bottomnav.CartIconView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The cart job: in the cart, an item's quantity, tapped, offers a choice of quantities; the one picked is sent
 * to the server (cart/update), and the cart shows the new quantity and subtotal; Remove takes the item out,
 * and the cart, now empty, gives way to the empty cart's screen, with its feed's products and no count on the cart's
 * badge. Save for later takes an item out of the cart into the saved-for-later grouping, whose Move to cart brings it
 * back. A promo code applied from the Menu's promo code page comes off the cart's total; an unknown one is refused
 * with the server's message.
 */
@RunWith(StartRunner.class)
@Config(application = LaunchedApplication.class)
public class CartTest {
    @Test
    public void quantityChangesAndRemoveTakesTheItemOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity page = Robolectric.buildActivity(ProductDetailsActivity.class, ProductDetailsActivity.createIntent(app, "p05"))
                .setup().get();
        AppLauncher.settle();
        click(page.getWindow().getDecorView(), "Add to cart");
        Activity cart = Robolectric.buildActivity(CartActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        AppLauncher.settle();
        View row = AppLauncher.find(cart.getWindow().getDecorView(), v -> v instanceof app.cart2.NewCartItemView
                && AppLauncher.visibleTexts(v).contains("Ceramic Mug Set"));
        int quantity = app.getResources().getIdentifier("quantity_view", "id", app.getPackageName());
        row.findViewById(quantity).performClick();
        AppLauncher.settle();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "3");
        List<String> texts = AppLauncher.visibleTexts(row);
        assertTrue("three mug sets, $33.00: " + texts, texts.contains("3") && texts.contains("$33.00"));

        click(row, "Remove");
        assertTrue("the emptied cart closes", cart.isFinishing());
        Intent emptyCart = shadowOf(app).getNextStartedActivity();
        assertEquals("the empty cart's screen opens", EmptyCartActivity.class.getName(), emptyCart.getComponent().getClassName());
        Activity empty = Robolectric.buildActivity(EmptyCartActivity.class, emptyCart).setup().get();
        AppLauncher.settle();
        View badge = AppLauncher.find(empty.getWindow().getDecorView(), v -> v instanceof CartIconView);
        assertTrue("the empty cart's feed shows products and the badge no count: " + AppLauncher.visibleTexts(empty.getWindow().getDecorView()),
                AppLauncher.find(empty.getWindow().getDecorView(), v -> v instanceof app.garrofen.FeedTileView) != null
                        && badge != null && AppLauncher.visibleTexts(badge).stream().noneMatch(text -> text.matches("\\d+")));
    }

    @Test
    public void anItemSavedForLaterLeavesTheCartAndMovesBack() throws Exception {
        cartWith("p07");
        Activity cart = cartWith("p06");
        click(row(cart, "Desk Lamp", "Save for later"), "Save for later");
        View saved = row(cart, "Desk Lamp", "Move to cart");
        assertTrue("the lamp is saved for later, out of the cart: " + AppLauncher.visibleTexts(cart.getWindow().getDecorView()),
                saved != null && AppLauncher.visibleTexts((View) saved.getParent().getParent()).contains("Saved for later (1)")
                        && row(cart, "Desk Lamp", "Save for later") == null);

        click(saved, "Move to cart");
        View back = row(cart, "Desk Lamp", "Save for later");
        assertTrue("the lamp is back in the cart: " + AppLauncher.visibleTexts(cart.getWindow().getDecorView()),
                back != null && row(cart, "Desk Lamp", "Move to cart") == null);
        click(row(cart, "Desk Lamp", "Remove"), "Remove");
        click(row(cart, "Throw Blanket", "Remove"), "Remove");
    }

    @Test
    public void aPromoCodeComesOffTheTotalAndAnUnknownOneIsRefused() throws Exception {
        SignInTest.signIn("ana@example.com", "secret123");
        Activity cart = cartWith("p12");
        assertTrue("the watch's total", AppLauncher.visibleTexts(cart.getWindow().getDecorView()).contains("$35.00"));

        Application app = RuntimeEnvironment.getApplication();
        Activity home = AppLauncher.open("home");
        shadowOf(app).clearNextStartedActivities();
        click(home.getWindow().getDecorView(), "Menu");
        Activity menu = Robolectric.buildActivity(MoreActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        AppLauncher.settle();
        ListView rows = (ListView) AppLauncher.find(menu.getWindow().getDecorView(), v -> v instanceof ListView);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if ("MenuKeyPromoCode".equals(rows.getAdapter().getItem(i))) rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, i);
        }
        Activity promo = Robolectric.buildActivity(PromoCodeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        AppLauncher.settle();
        View page = promo.getWindow().getDecorView();
        apply(page, "NOPE5");
        assertTrue("an unknown code is refused with the server's message: " + AppLauncher.visibleTexts(page),
                AppLauncher.visibleTexts(page).contains("The promo code NOPE5 is not valid"));
        apply(page, "welcome10");
        assertTrue("the code is applied: " + AppLauncher.visibleTexts(page),
                AppLauncher.visibleTexts(page).contains("WELCOME10 applied: $3.50 off"));

        shadowOf(app).clearNextStartedActivities();
        click(home.getWindow().getDecorView(), "Cart");
        cart = Robolectric.buildActivity(CartActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        AppLauncher.settle();
        assertTrue("10% off the total: " + AppLauncher.visibleTexts(cart.getWindow().getDecorView()),
                AppLauncher.visibleTexts(cart.getWindow().getDecorView()).contains("$31.50"));
        click(row(cart, "Smart Watch", "Remove"), "Remove");
    }

    /** Types the code into the promo code page's shown field and taps its Apply. */
    private static void apply(View page, String code) throws InterruptedException {
        ((TextView) AppLauncher.find(page, v -> v instanceof EditText && v.isShown())).setText(code);
        click(page, "Apply");
        Thread.sleep(600);
        AppLauncher.settle();
    }

    /** Adds the product to the cart from its page and opens the cart that the page's Add to cart opens. */
    static Activity cartWith(String productId) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity page = Robolectric.buildActivity(ProductDetailsActivity.class, ProductDetailsActivity.createIntent(app, productId))
                .setup().get();
        AppLauncher.settle();
        click(page.getWindow().getDecorView(), "Add to cart");
        Activity cart = Robolectric.buildActivity(CartActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        AppLauncher.settle();
        return cart;
    }

    /** The cart's row of this product that offers this action, or null. */
    static View row(Activity cart, String name, String action) {
        RecyclerView list = (RecyclerView) AppLauncher.find(cart.getWindow().getDecorView(),
                v -> v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof app.cart.view.CartAdapter);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            View row = AppLauncher.find(list, v -> v instanceof app.cart2.NewCartItemView
                    && AppLauncher.visibleTexts(v).contains(name) && AppLauncher.visibleTexts(v).contains(action));
            if (row != null) return row;
        }
        return null;
    }

    /** Taps the shown view with this text (or the first of its parents that takes taps) and lets the app settle. */
    static void click(View root, String text) throws InterruptedException {
        View view = AppLauncher.find(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown());
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        AppLauncher.settle();
    }
}
