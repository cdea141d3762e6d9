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

import androidx.recyclerview.widget.RecyclerView;

import app.cart.adapter.CashCartItemView;

import com.dorrenia.wish.activity.cart.CartActivity;
import com.dorrenia.wish.activity.cart.commercecash.CommerceCashCartActivity;
import com.dorrenia.wish.activity.cart.commerceloan.CommerceLoanCartActivity;
import com.dorrenia.wish.activity.cart.emptycartfeed.EmptyCartActivity;
import com.dorrenia.wish.activity.cart.shipping.StandaloneShippingInfoActivity;
import com.dorrenia.wish.activity.more.MoreActivity;
import com.dorrenia.wish.activity.managepayments.AddEditPaymentsActivity;
import com.dorrenia.wish.activity.managepayments.ManagePaymentsActivity;
import com.dorrenia.wish.activity.productdetails.ProductDetailsActivity;
import com.dorrenia.wish.activity.promocode.PromoCodeActivity;
import com.dorrenia.wish.ui.activities.ppcx.orderconfirmed.OrderConfirmedActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The checkout job: signed in, a product from the home screen in the cart and a promo code that pays it all,
 * Proceed to checkout first asks for the address the cart lacks; with it saved, the review page's button places
 * the free order (FreeOrderPlacer: payment/free-order/place), the cart closes and the order-confirmed screen
 * (order-confirmed-items) shows the order: its transaction, items and total; the cart is empty after it.
 * Paying by card: the billing form takes a card, which goes to the payment service (Braintree) that can't be had
 * here: it is declined and nothing is ordered. Commerce cash (a Menu row): its "Add $25.00" opens the cash cart,
 * which lists the purchase; it is paid by card, declined the same way. Managing payment methods (a settings row): the saved cards are
 * listed, the primary one marked, and one is deleted.
 * The methods run in name order: the free order's test saves the address that the card payment then uses.
 */
@RunWith(StartRunner.class)
@Config(application = LaunchedApplication.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CheckoutTest {
    @Test
    public void aFreeOrderIsPlacedAndConfirmed() throws Exception {
        SignInTest.signIn("ana@example.com", "secret123");
        Application app = RuntimeEnvironment.getApplication();
        Activity home = homeWithAProductInTheCart();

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

    @Test
    public void cardPaymentIsDeclinedAndNothingIsOrdered() throws Exception {
        SignInTest.signIn("ana@example.com", "secret123");
        Application app = RuntimeEnvironment.getApplication();
        Activity home = homeWithAProductInTheCart();
        CartTest.click(home.getWindow().getDecorView(), "Cart");
        Activity cart = Robolectric.buildActivity(CartActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        AppLauncher.settle();
        CartTest.click(cart.getWindow().getDecorView(), "Proceed to checkout");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("no card yet: the billing form opens", AddEditPaymentsActivity.class.getName(), started.getComponent().getClassName());
        Activity billing = payByCard(started);
        assertTrue("the form stays open, the cart too", !billing.isFinishing() && !cart.isFinishing());
        assertEquals("nothing is ordered", null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void commerceCashIsBoughtByCardWhichIsDeclined() throws Exception {
        SignInTest.signIn("ana@example.com", "secret123");
        Application app = RuntimeEnvironment.getApplication();
        Activity cash = MenuTest.openRow("MenuKeyCommerceCash");
        CartTest.click(cash.getWindow().getDecorView(), "Add $25.00");
        Activity cart = Robolectric.buildActivity(CommerceCashCartActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        AppLauncher.settle();
        View item = AppLauncher.find(cart.getWindow().getDecorView(), v -> v instanceof CashCartItemView);
        assertTrue("the cart lists the purchase", item != null && AppLauncher.visibleTexts(item).contains("$25.00"));
        CartTest.click(cart.getWindow().getDecorView(), "Proceed to checkout");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("it is paid by card: the card form opens", AddEditPaymentsActivity.class.getName(), started.getComponent().getClassName());
        Activity billing = payByCard(started);
        assertTrue("the cash cart stays open", !billing.isFinishing() && !cart.isFinishing());
    }

    /** The card form that this intent opens: a card entered and saved, which the app says was declined. */
    private static Activity payByCard(Intent started) throws Exception {
        Activity billing = Robolectric.buildActivity(AddEditPaymentsActivity.class, started).setup().get();
        AppLauncher.settle();
        View root = billing.getWindow().getDecorView();
        String[][] fields = {{"Card number", "4000000000000002"}, {"Expiry date (MM/YY)", "12/30"}, {"Security code (CVV)", "123"}};
        for (String[] field : fields) {
            ((EditText) AppLauncher.find(root, v -> v instanceof EditText && v.isShown() && field[0].contentEquals(((EditText) v).getHint()))).setText(field[1]);
        }
        CartTest.click(root, "Save");
        assertTrue("the app says the card was declined", AppLauncher.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(billing.getString(com.dorrenia.wish.R.string.payment_card_declined)));
        return billing;
    }

    @Test
    public void savedCardsAreListedAndOneIsDeleted() throws Exception {
        SignInTest.signIn("ana@example.com", "secret123");
        Activity payments = openPaymentMethods();
        List<String> first = cardTexts(payments, "Card ending in 1111");
        List<String> second = cardTexts(payments, "Card ending in 4444");
        assertTrue("the saved cards, the first one primary: " + first + second,
                first.contains("Primary") && second.contains("Delete") && !second.contains("Primary"));
        CartTest.click(cardRow(payments, "Card ending in 1111"), "Delete");
        CartTest.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Delete");
        payments = openPaymentMethods();
        second = cardTexts(payments, "Card ending in 4444");
        assertTrue("the card is gone, the other kept and now primary: " + second,
                cardRow(payments, "Card ending in 1111") == null && second.contains("Primary"));
    }

    /** The texts of the payment methods list's row of this card; none when it isn't listed. */
    private static List<String> cardTexts(Activity payments, String card) {
        View row = cardRow(payments, card);
        return row == null ? new ArrayList<>() : AppLauncher.visibleTexts(row);
    }

    /** The payment methods list's row of this card, scrolled to, or null. */
    private static View cardRow(Activity payments, String card) {
        RecyclerView list = (RecyclerView) AppLauncher.find(payments.getWindow().getDecorView(), v -> v instanceof RecyclerView);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            View row = AppLauncher.find(list, v -> v.getParent() == list && AppLauncher.visibleTexts(v).contains(card));
            if (row != null) return row;
        }
        return null;
    }

    /** The settings screen's Payment methods row, as the Menu's settings row opens it. */
    private static Activity openPaymentMethods() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity settings = MenuTest.openRow("MenuKeySettings");
        ListView rows = (ListView) AppLauncher.find(settings.getWindow().getDecorView(), v -> v instanceof ListView);
        View row = AppLauncher.find(rows, v -> v.getParent() == rows && AppLauncher.visibleTexts(v).contains("Payment methods"));
        rows.performItemClick(row, rows.getPositionForView(row), 0);
        AppLauncher.settle();
        Intent link = shadowOf(app).getNextStartedActivity();
        String linkScreen = app.getPackageManager().resolveActivity(link, 0).activityInfo.name;
        Robolectric.buildActivity(Class.forName(linkScreen).asSubclass(Activity.class), link.setClassName(app, linkScreen)).setup();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("the link opens the payment methods", ManagePaymentsActivity.class.getName(), started.getComponent().getClassName());
        Activity payments = Robolectric.buildActivity(ManagePaymentsActivity.class, started).setup().get();
        AppLauncher.settle();
        return payments;
    }

    /** Home, with the first product tile's product added to the cart from its page. */
    private static Activity homeWithAProductInTheCart() throws Exception {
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
        return home;
    }

    /** Dee's loan is overdue: the home screen's popup (a login action) opens the loan's cart, which shows what is due. */
    @Test
    public void theOverdueLoanOpensItsCartFromTheHomePopup() throws Exception {
        SignInTest.signIn("dee@example.com", "secret789");
        Application app = RuntimeEnvironment.getApplication();
        AppLauncher.open("home");
        View popup = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue("the overdue popup: " + AppLauncher.visibleTexts(popup),
                AppLauncher.visibleTexts(popup).contains("$18.50 for order T0042 was due."));
        shadowOf(app).clearNextStartedActivities();
        CartTest.click(popup, "Pay now");
        Activity loanCart = AppLauncher.start(shadowOf(app).getNextStartedActivity()); // its link, through the router
        assertTrue("the loan's cart opens", loanCart instanceof CommerceLoanCartActivity);
        List<String> texts = AppLauncher.visibleTexts(loanCart.getWindow().getDecorView());
        assertTrue("the loan's cart, from the server: " + texts, texts.contains("Due for order T0042") && texts.contains("$18.50"));
    }

    /**
     * Pay in four with Klarna (Cy has a linked Klarna account, so her cart goes on to the review page, at the address that
     * the free order's test saved): the review page offers it, and placing the order asks Klarna, which can't be reached
     * here: the app says the payment failed, and nothing is ordered.
     */
    @Test
    public void payInFourWithKlarnaIsDeclinedAndNothingIsOrdered() throws Exception {
        SignInTest.signIn("cy@example.com", "forgotten1");
        Application app = RuntimeEnvironment.getApplication();
        Activity home = homeWithAProductInTheCart();
        CartTest.click(home.getWindow().getDecorView(), "Cart");
        Activity cart = AppLauncher.start(shadowOf(app).getNextStartedActivity());
        CartTest.click(cart.getWindow().getDecorView(), "Proceed to checkout");
        CartTest.click(cardRow(cart, "Pay in 4 with Klarna"), "Pay in 4 with Klarna"); // the review page's payment options
        CartTest.click(cart.getWindow().getDecorView(), "Proceed to checkout");
        assertTrue("the app says the payment failed", AppLauncher.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(cart.getString(com.dorrenia.wish.R.string.pay_in_4_error_message, cart.getString(com.dorrenia.wish.R.string.klarna_error_title))));
        assertTrue("the cart stays open", !cart.isFinishing());
        assertEquals("nothing is ordered", null, shadowOf(app).getNextStartedActivity());
    }
}
