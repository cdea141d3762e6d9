package launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrenia.wish.activity.cart.CartActivity;
import com.dorrenia.wish.activity.cart.emptycartfeed.EmptyCartActivity;
import com.dorrenia.wish.activity.cart.shipping.StandaloneShippingInfoActivity;
import com.dorrenia.wish.activity.more.MoreActivity;
import com.dorrenia.wish.activity.productdetails.ProductDetailsActivity;
import com.dorrenia.wish.activity.promocode.PromoCodeActivity;
import com.dorrenia.wish.ui.activities.ppcx.orderconfirmed.OrderConfirmedActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The checkout job: signed in, a product from the home screen in the cart and a promo code that pays it all,
 * Proceed to checkout first asks for the address the cart lacks; with it saved, the review page's button places
 * the free order (FreeOrderPlacer: payment/free-order/place), the cart closes and the order-confirmed screen
 * (order-confirmed-items) shows the order: its transaction, items and total; the cart is empty after it.
 */
@RunWith(StartRunner.class)
@Config(application = LaunchedApplication.class)
public class CheckoutTest {
    @Test
    public void aFreeOrderIsPlacedAndConfirmed() throws Exception {
        SignInTest.signIn("ana@example.com", "secret123");
        Application app = RuntimeEnvironment.getApplication();
        Activity home = AppLauncher.open("home");
        shadowOf(app).clearNextStartedActivities();
        View tile = AppLauncher.find(home.getWindow().getDecorView(),
                v -> v.getClass().getName().equals("app.garrofen.ProductTileView") && v.isShown());
        while (!tile.hasOnClickListeners()) tile = (View) tile.getParent();
        tile.performClick();
        Activity page = Robolectric.buildActivity(ProductDetailsActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        AppLauncher.settle();
        CartTest.click(page.getWindow().getDecorView(), "Add to cart");
        shadowOf(app).clearNextStartedActivities();

        CartTest.click(home.getWindow().getDecorView(), "Menu");
        Activity menu = Robolectric.buildActivity(MoreActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        AppLauncher.settle();
        ListView rows = (ListView) AppLauncher.find(menu.getWindow().getDecorView(), v -> v instanceof ListView);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if ("MenuKeyPromoCode".equals(rows.getAdapter().getItem(i))) rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, i);
        }
        Activity promo = Robolectric.buildActivity(PromoCodeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        AppLauncher.settle();
        ((TextView) AppLauncher.find(promo.getWindow().getDecorView(), v -> v instanceof EditText && v.isShown())).setText("GIFT100");
        CartTest.click(promo.getWindow().getDecorView(), "Apply");
        Thread.sleep(600);
        AppLauncher.settle();

        shadowOf(app).clearNextStartedActivities();
        CartTest.click(home.getWindow().getDecorView(), "Cart");
        Activity cart = Robolectric.buildActivity(CartActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        AppLauncher.settle();
        CartTest.click(cart.getWindow().getDecorView(), "Proceed to checkout");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("no address yet: the address form opens", StandaloneShippingInfoActivity.class.getName(),
                started.getComponent().getClassName());
        Activity form = Robolectric.buildActivity(StandaloneShippingInfoActivity.class, started).setup().get();
        AppLauncher.settle();
        View root = form.getWindow().getDecorView();
        String[][] fields = {{"Full name", "Ana Silva"}, {"Street address", "12 Harbour Road"}, {"City", "Porto"},
                {"Zipcode", "4000-001"}, {"Country code", "PT"}};
        for (String[] field : fields) {
            ((EditText) AppLauncher.find(root, v -> v instanceof EditText && field[0].contentEquals(((EditText) v).getHint()))).setText(field[1]);
        }
        CartTest.click(root, "Next");
        shadowOf(cart).receiveResult(started, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        AppLauncher.settle();

        CartTest.click(cart.getWindow().getDecorView(), "Proceed to checkout");
        assertTrue("the cart closes", cart.isFinishing());
        started = shadowOf(app).getNextStartedActivity();
        assertEquals("the order is confirmed", OrderConfirmedActivity.class.getName(), started.getComponent().getClassName());
        Activity confirmed = Robolectric.buildActivity(OrderConfirmedActivity.class, started).setup().get();
        AppLauncher.settle();
        List<String> texts = AppLauncher.visibleTexts(confirmed.getWindow().getDecorView());
        assertTrue("the order, its item and total: " + texts, texts.contains("Thank you for your order")
                && texts.contains("1 x Cotton T-shirt") && texts.contains("Order T0001, total $0.00"));

        shadowOf(app).clearNextStartedActivities();
        CartTest.click(home.getWindow().getDecorView(), "Cart");
        Robolectric.buildActivity(CartActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        AppLauncher.settle();
        assertEquals("the cart is empty now", EmptyCartActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
