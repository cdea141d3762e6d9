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
import com.dorrenia.wish.activity.cart.billing.paymentform.achbanktransfer.AchManagePaymentsActivity;
import com.dorrenia.wish.activity.cart.commercecash.CommerceCashCartActivity;
import com.dorrenia.wish.activity.cart.commerceloan.CommerceLoanCartActivity;
import com.dorrenia.wish.activity.cart.emptycartfeed.EmptyCartActivity;
import com.dorrenia.wish.activity.cart.emptycartfeed.EmptyCartMessageView;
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

import org.junit.Test;
import org.junit.runner.RunWith;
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
 * Afterpay picked at an Australian cart's payment step shows its form and goes on to its checkout.
 * Each user has their own addresses: Dee's and Cy's are in the shop's catalog, Ana saves hers at her checkout. Cart
 * changes (saved for later and back, a quantity, the review page's shipping) keep the saved address up to the order.
 */
@RunWith(StartRunner.class)
@Config(application = LaunchedApplication.class)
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
        fillAddress(cart, started, new String[][] {{"Full name", "Ana Silva"}, {"Street address", "12 Harbour Road"},
                {"City", "Porto"}, {"Zipcode", "4000-001"}, {"Country code", "PT"}});

        List<String> texts = placeOrder(cart);
        assertTrue("the order, its item and total: " + texts, texts.contains("Thank you for your order")
                && texts.stream().anyMatch(text -> text.endsWith(" x Cotton T-shirt"))
                && texts.stream().anyMatch(text -> text.matches("Order T\\d+, total \\$0\\.00")));
        assertTheCartIsEmpty(home);
    }

    /** Fills the address form that Proceed to checkout opened (hint, text) and hands its result back to the cart. */
    private static void fillAddress(Activity cart, Intent started, String[][] fields) throws Exception {
        Activity form = Robolectric.buildActivity(StandaloneShippingInfoActivity.class, started).setup().get();
        AppLauncher.settle();
        for (String[] field : fields) {
            ((EditText) AppLauncher.find(form.getWindow().getDecorView(),
                    v -> v instanceof EditText && field[0].contentEquals(((EditText) v).getHint()))).setText(field[1]);
        }
        CartTest.click(form.getWindow().getDecorView(), "Next");
        shadowOf(cart).receiveResult(started, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        AppLauncher.settle();
    }

    /** The review page's Proceed to checkout places the order: the cart closes; the order-confirmed screen's texts. */
    private static List<String> placeOrder(Activity cart) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CartTest.click(cart.getWindow().getDecorView(), "Proceed to checkout");
        assertTrue("the cart closes", cart.isFinishing());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("the order is confirmed", OrderConfirmedActivity.class.getName(), started.getComponent().getClassName());
        Activity confirmed = Robolectric.buildActivity(OrderConfirmedActivity.class, started).setup().get();
        AppLauncher.settle();
        return AppLauncher.visibleTexts(confirmed.getWindow().getDecorView());
    }

    /** Home's Cart tab opens the empty cart now, whose Continue shopping takes the signed-in user back to shopping. */
    private static void assertTheCartIsEmpty(Activity home) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearNextStartedActivities();
        CartTest.click(home.getWindow().getDecorView(), "Cart");
        Robolectric.buildActivity(CartActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        AppLauncher.settle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("the cart is empty now", EmptyCartActivity.class.getName(), started.getComponent().getClassName());
        Activity empty = Robolectric.buildActivity(EmptyCartActivity.class, started).setup().get();
        AppLauncher.settle();
        CartTest.click(AppLauncher.find(empty.getWindow().getDecorView(), v -> v instanceof EmptyCartMessageView), "Continue shopping");
        assertTrue("Continue shopping closes the empty cart, with no sign-in", empty.isFinishing());
    }

    @Test
    public void cardPaymentIsDeclinedAndNothingIsOrdered() throws Exception {
        SignInTest.signIn("dee@example.com", "secret789");
        Application app = RuntimeEnvironment.getApplication();
        Activity cart = proceedToCheckout();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("no card yet: the billing form opens", AddEditPaymentsActivity.class.getName(), started.getComponent().getClassName());
        Activity billing = payByCard(started);
        assertTrue("the form stays open, the cart too", !billing.isFinishing() && !cart.isFinishing());
        assertEquals("nothing is ordered", null, shadowOf(app).getNextStartedActivity());
    }

    /**
     * Two users one after the other on the device, each with an address of their own: Dee's card form is filled with
     * hers; signed out, Cy checks out to hers, not to Dee's.
     */
    @Test
    public void eachUserChecksOutToTheirOwnAddress() throws Exception {
        SignInTest.signIn("dee@example.com", "secret789");
        Application app = RuntimeEnvironment.getApplication();
        proceedToCheckout();
        List<String> texts = AppLauncher.visibleTexts(AppLauncher.start(shadowOf(app).getNextStartedActivity()).getWindow().getDecorView());
        assertTrue("Dee's card form, at her address: " + texts, texts.contains("Card number")
                && texts.contains("Dee Ross, 40 Lake Avenue, 60601"));

        SignInTest.signOut();
        SignInTest.signIn("cy@example.com", "forgotten1");
        texts = AppLauncher.visibleTexts(proceedToCheckout().getWindow().getDecorView());
        assertTrue("Cy's review page, at her address: " + texts, texts.contains("Review your order")
                && texts.contains("8 Elm Street") && !texts.contains("40 Lake Avenue"));
    }

    /** Cy's review page: her address row opens the change-address sheet, whose "Add a new address" opens the address form (the tap crashed). */
    @Test
    public void theChangeAddressSheetOpensTheAddressForm() throws Exception {
        SignInTest.signIn("cy@example.com", "forgotten1");
        Application app = RuntimeEnvironment.getApplication();
        Activity cart = proceedToCheckout();
        CartTest.click(CartTest.cartView(cart, v -> v instanceof com.dorrenia.wish.activity.cart.shipping.AddressBookRowView && v.isShown()), "8 Elm Street");
        shadowOf(app).clearNextStartedActivities();
        CartTest.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Add a new address");
        assertEquals("the address form opens", StandaloneShippingInfoActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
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

    /**
     * The payment step offers the modes of the cart's billing options: a Brazilian user (Bia) is offered the card, Pix
     * and Boleto, not PayPal; Pix shows its form. The mistake: its Next with the CPF left empty is refused and sends nothing.
     */
    @Test
    public void pixFormInABrazilianCartRefusesAnEmptyCpf() throws Exception {
        SignInTest.signIn("bia@example.com", "secret456");
        View root = paymentStep().getWindow().getDecorView();
        assertTrue("card, Pix and Boleto, no PayPal", mode(root, "CreditCard") != null && mode(root, "Pix") != null
                && mode(root, "Boleto") != null && mode(root, "PayPal") == null);
        mode(root, "Pix").performClick();
        AppLauncher.settle();
        pixField(root, "CPF").setText("");
        int requests = shopserver.ShopServer.requests();
        CartTest.click(root, "Next");
        assertTrue("the CPF is refused: " + AppLauncher.visibleTexts(root), AppLauncher.visibleTexts(root).contains("Please enter a valid name.")
                && pixField(root, "CPF").isShown());
        assertEquals("nothing is sent", requests, shopserver.ShopServer.requests());
    }

    /**
     * Paying by Pix, which the shop's server settles: Caio's name and CPF are saved with the server, the review page's
     * button places the order (payment/pix/initiate), the order-confirmed screen shows it, paid by Pix; the cart is empty.
     */
    @Test
    public void pixPaysTheOrderWhichIsConfirmed() throws Exception {
        SignInTest.signIn("caio@example.com", "secret654");
        Activity cart = paymentStep();
        View root = cart.getWindow().getDecorView();
        mode(root, "Pix").performClick();
        AppLauncher.settle();
        pixField(root, "Full name").setText("Caio Reis");
        pixField(root, "CPF").setText("123.456.789-09");
        CartTest.click(root, "Next");
        List<String> texts = placeOrder(cart);
        assertTrue("the order, paid by Pix: " + texts, texts.stream().anyMatch(text -> text.matches("Order T\\d+, total \\$[1-9][0-9.]*, paid by Pix"))
                && texts.stream().anyMatch(text -> text.endsWith(" x Cotton T-shirt")));
        assertTheCartIsEmpty(AppLauncher.open("home"));
    }

    /**
     * OXXO at a Mexican user's payment step (Mari): its form's name and email are saved with the shop's server as her OXXO
     * billing, and checkout goes on to the review page; no order placer for OXXO is in any tree, so placing the order says
     * that something went wrong, and nothing is ordered. The mistake: the email left blank, which the server refuses.
     */
    @Test
    public void oxxoBillingIsSavedAndABlankEmailRefused() throws Exception {
        SignInTest.signIn("mari@example.com", "secret963");
        Activity cart = paymentStep();
        View root = cart.getWindow().getDecorView();
        mode(root, "Oxxo").performClick();
        AppLauncher.settle();
        pixField(root, "Full name").setText("Mari Vega");
        CartTest.click(root, "Next");
        assertTrue("the blank email is refused", AppLauncher.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("Enter your name and email") && pixField(root, "Email address").isShown());
        ShadowDialog.getLatestDialog().dismiss();
        pixField(root, "Email address").setText("mari@example.com");
        CartTest.click(root, "Next");
        assertTrue("on to the review page: " + AppLauncher.visibleTexts(root), AppLauncher.visibleTexts(root).contains("Review your order"));
        assertNoPlacer(cart);
    }

    /**
     * A Dutch user (Daan, whose carts go to Adyen) is offered the card and iDEAL. A card entered in the card form goes to
     * Adyen's card handler, which tokenizes it through Braintree like every card here (as Stripe's and Ebanx's do): it is
     * declined. iDEAL (IdealHandler) takes him on to the review page; no order placer for iDEAL is in any tree, so placing
     * the order says that something went wrong, and nothing is ordered.
     */
    @Test
    public void aDutchCartTakesACardThroughAdyenAndIdealUpToItsOrder() throws Exception {
        SignInTest.signIn("daan@example.com", "secret741");
        Application app = RuntimeEnvironment.getApplication();
        Activity cart = paymentStep();
        View root = cart.getWindow().getDecorView();
        assertTrue("card and iDEAL", mode(root, "CreditCard") != null && mode(root, "Ideal") != null);
        CartTest.click(root, "Next");
        payByCard(shadowOf(app).getNextStartedActivity()).onBackPressed();
        mode(root, "Ideal").performClick();
        AppLauncher.settle();
        CartTest.click(root, "Next");
        assertTrue("on to the review page: " + AppLauncher.visibleTexts(root), AppLauncher.visibleTexts(root).contains("Review your order"));
        assertNoPlacer(cart);
    }

    /** The review page's Proceed to checkout with no order placer for the payment mode: the app says so, nothing is ordered. */
    private static void assertNoPlacer(Activity cart) throws Exception {
        int requests = shopserver.ShopServer.requests();
        CartTest.click(cart.getWindow().getDecorView(), "Proceed to checkout");
        assertTrue("the app says something went wrong", AppLauncher.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(cart.getString(com.dorrenia.wish.R.string.something_went_wrong)));
        assertTrue("the cart stays open, nothing is sent", !cart.isFinishing() && requests == shopserver.ShopServer.requests());
    }

    /**
     * An Australian user's cart goes to Stripe (Kim): she uses her saved card, and the order goes to Stripe's placer, which
     * the shop's server charges (payment/stripe/initiate-payment): the order is confirmed, paid by her card; the cart is empty.
     */
    @Test
    public void aStripeCartsOrderIsChargedToTheSavedCard() throws Exception {
        SignInTest.signIn("kim@example.com", "secret369");
        Activity cart = paymentStep();
        CartTest.click(cart.getWindow().getDecorView(), "Use this card");
        List<String> texts = placeOrder(cart);
        assertTrue("the order, paid by her card: " + texts, texts.stream().anyMatch(text -> text.matches("Order T\\d+, total \\$[1-9][0-9.]*, paid by card ending in 4242")));
        assertTheCartIsEmpty(AppLauncher.open("home"));
    }

    /**
     * Pay in four in Australia is Afterpay's (Ari, with his saved card): on the review page he picks it, and placing the
     * order opens Afterpay's checkout, which comes back cancelled (its stand-in approves nothing): nothing is ordered.
     */
    @Test
    public void payInFourWithAfterpayIsCancelledAndNothingIsOrdered() throws Exception {
        SignInTest.signIn("ari@example.com", "secret159");
        Activity cart = paymentStep();
        View root = cart.getWindow().getDecorView();
        CartTest.click(root, "Use this card");
        CartTest.click(cardRow(cart, "Pay in 4 with Afterpay"), "Pay in 4 with Afterpay");
        CartTest.click(root, "Proceed to checkout");
        afterpayComesBackCancelled(cart);
    }

    /** Afterpay's checkout has opened from the cart: it comes back cancelled, the cart stays open and nothing is ordered. */
    private static void afterpayComesBackCancelled(Activity cart) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("Afterpay's checkout opens", com.afterpay.android.AfterpayCheckoutActivity.class.getName(), started.getComponent().getClassName());
        Activity afterpay = Robolectric.buildActivity(com.afterpay.android.AfterpayCheckoutActivity.class, started).setup().get();
        shadowOf(cart).receiveResult(started, shadowOf(afterpay).getResultCode(), shadowOf(afterpay).getResultIntent());
        AppLauncher.settle();
        assertTrue("the cart stays open", !cart.isFinishing());
        assertEquals("nothing is ordered", null, shadowOf(app).getNextStartedActivity());
    }

    /**
     * Afterpay at Kim's payment step (an Australian cart): picked, it shows its form; Next takes her to the review page's
     * Afterpay row, whose button opens Afterpay's checkout, which comes back cancelled: nothing is ordered.
     */
    @Test
    public void afterpayPickedAtThePaymentStepOpensItsCheckout() throws Exception {
        SignInTest.signIn("kim@example.com", "secret369");
        Activity cart = paymentStep();
        View root = cart.getWindow().getDecorView();
        mode(root, "Afterpay").performClick();
        AppLauncher.settle();
        assertTrue("Afterpay is picked and its form shows", mode(root, "Afterpay").isSelected() && AppLauncher.find(root,
                v -> v instanceof com.dorrenia.wish.activity.cart.billing.paymentform.AfterpayBnplPaymentFormView && v.isShown()) != null);
        CartTest.click(root, "Next");
        assertTrue("the review page's Afterpay row and button", cardRow(cart, "Pay in 4 with Afterpay") != null
                && AppLauncher.visibleTexts(root).contains("Pay with Afterpay"));
        CartTest.click(root, "Pay with Afterpay");
        afterpayComesBackCancelled(cart);
    }

    /**
     * A mode whose outside service can't be had here: a US user (Fay) picks PayPal at the payment step; its Next goes to
     * PayPal's checkout (PayPalHandler), which can't be reached: the app says so, and nothing is ordered.
     */
    @Test
    public void payPalCantBeReachedAndNothingIsOrdered() throws Exception {
        SignInTest.signIn("fay@example.com", "secret147");
        Application app = RuntimeEnvironment.getApplication();
        Activity cart = paymentStep();
        View root = cart.getWindow().getDecorView();
        mode(root, "PayPal").performClick();
        AppLauncher.settle();
        CartTest.click(root, "Next");
        assertTrue("the app says PayPal can't be reached", AppLauncher.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("PayPal can't be reached, so nothing was paid"));
        assertTrue("the cart stays open", !cart.isFinishing());
        assertEquals("nothing is ordered", null, shadowOf(app).getNextStartedActivity());
    }

    /**
     * The cart page's express checkout (Fay's US cart offers PayPal and Google Pay): its Google Pay button opens the
     * payment step in Google Pay, not the card form; Next asks Google Pay, which can't pay here: the app says so, and
     * nothing is ordered.
     */
    @Test
    public void expressGooglePayCantPayAndNothingIsOrdered() throws Exception {
        SignInTest.signIn("fay@example.com", "secret147");
        Application app = RuntimeEnvironment.getApplication();
        CartTest.click(homeWithAProductInTheCart().getWindow().getDecorView(), "Cart");
        Activity cart = AppLauncher.start(shadowOf(app).getNextStartedActivity());
        View root = cart.getWindow().getDecorView();
        View googlePay = root.findViewById(com.dorrenia.wish.R.id.express_checkout_google_pay_button);
        assertTrue("the express buttons", googlePay.isShown() && root.findViewById(com.dorrenia.wish.R.id.express_checkout_paypal_button).isShown());
        googlePay.performClick();
        AppLauncher.settle();
        View googleMode = mode(root, "GoogleWallet");
        assertTrue("Google Pay's own mode, not the card form", googleMode != null && googleMode.isSelected()
                && shadowOf(app).getNextStartedActivity() == null);
        CartTest.click(root, "Next");
        assertTrue("the app says Google Pay couldn't pay", AppLauncher.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(cart.getString(com.dorrenia.wish.R.string.mobile_payment_error)));
        assertTrue("the cart stays open", !cart.isFinishing());
        assertEquals("nothing is ordered", null, shadowOf(app).getNextStartedActivity());
    }

    /**
     * Venmo at Fay's payment step: its form's own Next asks Venmo (VenmoProcessor) to link her account, which can't be
     * done here: the app says so, and nothing is ordered.
     */
    @Test
    public void venmoCantBeLinkedAndNothingIsOrdered() throws Exception {
        SignInTest.signIn("fay@example.com", "secret147");
        Activity cart = paymentStep();
        View root = cart.getWindow().getDecorView();
        mode(root, "Venmo").performClick();
        AppLauncher.settle();
        CartTest.click(AppLauncher.find(root, v -> v instanceof com.dorrenia.wish.activity.cart.billing.paymentform.VenmoPaymentFormView), "Next");
        assertTrue("the app says Venmo can't be linked", AppLauncher.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("Your Venmo account could not be linked. Please try again."));
        assertTrue("the cart stays open", !cart.isFinishing());
        assertEquals("nothing is ordered", null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Klarna at Fay's payment step: Next asks Klarna's payment view to authorize the cart's Klarna session (KlarnaHandler);
     * Klarna can't be reached: the app says so, and nothing is ordered.
     */
    @Test
    public void klarnaCantBeReachedAndNothingIsOrdered() throws Exception {
        SignInTest.signIn("fay@example.com", "secret147");
        Activity cart = paymentStep();
        View root = cart.getWindow().getDecorView();
        mode(root, "Klarna").performClick();
        AppLauncher.settle();
        CartTest.click(root, "Next");
        assertTrue("the app says Klarna can't be reached", AppLauncher.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("Klarna can't be reached"));
        assertTrue("the cart stays open, at the payment step", !cart.isFinishing() && !AppLauncher.visibleTexts(root).contains("Review your order"));
        assertEquals("nothing is ordered", null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Eli's payment step (a US cart) lists his two saved cards, the first one picked; he picks the other and uses it: it
     * becomes the primary card on the server, checkout goes on to the review page, and Settings -> Payment methods lists it
     * as primary.
     */
    @Test
    public void aSavedCardPickedInTheCartBecomesPrimary() throws Exception {
        SignInTest.signIn("eli@example.com", "secret321");
        View root = paymentStep().getWindow().getDecorView();
        View other = listedRow(root, "Card ending in 0088");
        assertTrue("both saved cards are listed", listedRow(root, "Card ending in 0077") != null && other != null);
        other.performClick();
        CartTest.click(root, "Use this card");
        List<String> texts = AppLauncher.visibleTexts(root);
        assertTrue("checkout goes on to the review page: " + texts, texts.contains("Review your order") && !texts.contains("Use this card"));
        Activity payments = openPaymentMethods();
        assertTrue("the picked card is primary now", cardTexts(payments, "Card ending in 0088").contains("Primary")
                && !cardTexts(payments, "Card ending in 0077").contains("Primary"));
    }

    /**
     * Paying with a saved card: Ivy uses her card ending in 1881 at the payment step; the review page's button places the
     * order with it (BraintreeOrderPlacer: payment/braintree/place-order charges her primary card): the order-confirmed
     * screen shows the order, paid by that card, and the cart is empty.
     */
    @Test
    public void aSavedCardPaysTheOrderWhichIsConfirmed() throws Exception {
        SignInTest.signIn("ivy@example.com", "secret963");
        List<String> texts = placeOrder(useSavedCard("Card ending in 1881"));
        assertTrue("the order, paid by the card: " + texts, texts.stream().anyMatch(text -> text.matches(
                "Order T\\d+, total \\$[1-9][0-9.]*, paid by card ending in 1881")) && texts.stream().anyMatch(text -> text.endsWith(" x Cotton T-shirt")));
        assertTheCartIsEmpty(AppLauncher.open("home"));
    }

    /**
     * Every cart change answers the cart with Ned's saved address: a Desk Lamp saved for later and moved back, then (his card
     * used) back in the cart two T-shirts, then on the review page express shipping: no address form opens, the review page
     * keeps his address and the order is confirmed.
     */
    @Test
    public void cartChangesKeepTheSavedAddressUpToTheOrder() throws Exception {
        SignInTest.signIn("ned@example.com", "secret582");
        Application app = RuntimeEnvironment.getApplication();
        homeWithAProductInTheCart();
        Activity cart = CartTest.cartWith("p06"); // and a Desk Lamp
        View root = cart.getWindow().getDecorView();
        CartTest.click(CartTest.row(cart, "Desk Lamp", "Save for later"), "Save for later");
        CartTest.click(CartTest.row(cart, "Desk Lamp", "Move to cart"), "Move to cart");
        CartTest.click(root, "Proceed to checkout");
        assertEquals("moved back: no address form", null, shadowOf(app).getNextStartedActivity());
        listedRow(root, "Card ending in 1234").performClick();
        CartTest.click(root, "Use this card");
        cart.onBackPressed();
        int quantity = app.getResources().getIdentifier("quantity_view", "id", app.getPackageName());
        CartTest.row(cart, "Cotton T-shirt", "Remove").findViewById(quantity).performClick();
        AppLauncher.settle();
        CartTest.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "2");
        CartTest.click(root, "Proceed to checkout");
        assertEquals("a new quantity: no address form", null, shadowOf(app).getNextStartedActivity());
        CartTest.cartView(cart, v -> v instanceof com.dorrenia.wish.activity.cart.items.ShippingOptionView && v.isShown()
                && AppLauncher.visibleTexts(v).stream().anyMatch(text -> text.contains("Express shipping"))).performClick();
        AppLauncher.settle();
        assertTrue("express shipping: the review page still shows his address", CartTest.cartView(cart,
                v -> v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains("21 Cedar Court")) != null);
        List<String> texts = placeOrder(cart);
        assertTrue("the order, two T-shirts, both items express ($10.00): " + texts, texts.contains("2 x Cotton T-shirt")
                && texts.stream().anyMatch(text -> text.matches("Order T\\d+, total \\$43\\.00, paid by card ending in 1234")));
    }

    /**
     * Jon's saved card needs 3-D Secure: the order's answer requires it, 3-D Secure can't be reached here, and the payment
     * without its verification is refused: the app says so, and nothing is ordered.
     */
    @Test
    public void aCardThatNeeds3DSecureIsNotChargedAndNothingIsOrdered() throws Exception {
        SignInTest.signIn("jon@example.com", "secret741");
        Activity cart = useSavedCard("Card ending in 3155");
        CartTest.click(cart.getWindow().getDecorView(), "Proceed to checkout");
        assertTrue("the app says the card couldn't be verified", AppLauncher.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("Your card couldn't be verified with 3-D Secure, so nothing was paid"));
        assertTrue("the cart stays open", !cart.isFinishing());
        assertEquals("nothing is ordered", null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The cart at its review page, paid with this saved card (its row at the payment step, then Use this card). */
    private static Activity useSavedCard(String card) throws Exception {
        Activity cart = paymentStep();
        listedRow(cart.getWindow().getDecorView(), card).performClick();
        CartTest.click(cart.getWindow().getDecorView(), "Use this card");
        return cart;
    }

    /**
     * ACH: Gus's payment step, the bank transfer picked, lists his bank accounts from the server; "Edit bank accounts" opens
     * the bank accounts' screen, where he deletes one (the server forgets it; a delete he cancels deletes nothing); back, the
     * form lists the one left.
     */
    @Test
    public void achFormEditsItsBankAccountsOnTheirScreen() throws Exception {
        SignInTest.signIn("gus@example.com", "secret258");
        Application app = RuntimeEnvironment.getApplication();
        Activity cart = paymentStep();
        View root = cart.getWindow().getDecorView();
        CartTest.click(root, "Bank transfer (ACH)");
        assertTrue("the bank accounts: " + AppLauncher.visibleTexts(root), listedRow(root, "Checking") != null && listedRow(root, "Savings") != null);
        CartTest.click(root, "Edit bank accounts");
        Intent started = shadowOf(app).getNextStartedActivity();
        Activity accounts = AppLauncher.start(started);
        assertTrue("its screen opens", accounts instanceof AchManagePaymentsActivity);
        // The mistake: the wrong account's delete, which he cancels: nothing is deleted. Then its delete, confirmed.
        deleteIcon(accounts, "Checking").performClick();
        AppLauncher.settle();
        ShadowDialog.getLatestDialog().cancel();
        AppLauncher.settle();
        assertTrue("nothing is deleted", listedRow(accounts.getWindow().getDecorView(), "Checking") != null);
        deleteIcon(accounts, "Savings").performClick();
        AppLauncher.settle();
        CartTest.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Delete bank account");
        AppLauncher.settle();
        assertTrue("the account is deleted", listedRow(accounts.getWindow().getDecorView(), "Savings") == null
                && listedRow(accounts.getWindow().getDecorView(), "Checking") != null);
        accounts.onBackPressed();
        shadowOf(cart).receiveResult(started, shadowOf(accounts).getResultCode(), shadowOf(accounts).getResultIntent());
        AppLauncher.settle();
        assertTrue("back in the form, the account left: " + AppLauncher.visibleTexts(root), listedRow(root, "Savings") == null
                && listedRow(root, "Checking") != null);
    }

    /**
     * ACH: in Hal's bank transfer form he picks his other account and makes it his primary one: the server keeps it, and
     * checkout goes on to the review page. The order goes to the ACH payment (AchPaymentHandler), which first needs
     * Braintree's device data: Braintree can't be reached, the app says so, and nothing is ordered.
     */
    @Test
    public void achAccountPickedInTheFormBecomesPrimary() throws Exception {
        SignInTest.signIn("hal@example.com", "secret852");
        Application app = RuntimeEnvironment.getApplication();
        Activity cart = paymentStep();
        View root = cart.getWindow().getDecorView();
        CartTest.click(root, "Bank transfer (ACH)");
        listedRow(root, "Everyday").performClick();
        AppLauncher.find(root, v -> v instanceof TextView && v.isShown()
                && "Make this my primary bank account".equals(((TextView) v).getText().toString().trim())).performClick();
        AppLauncher.settle();
        List<String> texts = AppLauncher.visibleTexts(root);
        assertTrue("checkout goes on to the review page: " + texts, texts.contains("Review your order") && !texts.contains("Everyday"));
        CartTest.click(root, "Proceed to checkout");
        assertTrue("the app says Braintree can't be reached", AppLauncher.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("Braintree can't be reached, so nothing was paid"));
        assertTrue("the cart stays open", !cart.isFinishing());
        assertEquals("nothing is ordered", null, shadowOf(app).getNextStartedActivity());
    }

    /** The delete icon of this bank account's row on the bank accounts' screen. */
    private static View deleteIcon(Activity accounts, String account) {
        return AppLauncher.find(listedRow(accounts.getWindow().getDecorView(), account),
                v -> v instanceof android.widget.ImageView && v.isShown() && v.hasOnClickListeners());
    }

    /** The shown row of a list (the payment step's saved cards or bank accounts) that reads this text, or null. */
    private static View listedRow(View root, String text) {
        return AppLauncher.find(root, v -> v.getParent() instanceof RecyclerView && v.isShown() && AppLauncher.visibleTexts(v).contains(text));
    }

    /** The cart, with a product from home in it, at its payment step: Proceed to checkout, through the address form if it opens. */
    private static Activity paymentStep() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity cart = proceedToCheckout();
        Intent started = shadowOf(app).getNextStartedActivity();
        if (started != null && StandaloneShippingInfoActivity.class.getName().equals(started.getComponent().getClassName())) {
            fillAddress(cart, started, new String[][] {{"Full name", "Bia Souza"}, {"Street address", "Rua Augusta 100"},
                    {"City", "Sao Paulo"}, {"Zipcode", "01305-000"}, {"Country code", "BR"}});
            CartTest.click(cart.getWindow().getDecorView(), "Proceed to checkout");
        }
        return cart;
    }

    /** The payment step's icon of this payment mode (PaymentMode's name), as shown; null when not offered. */
    private static View mode(View root, String name) {
        View icon = AppLauncher.find(root, v -> name.contentEquals(v.getContentDescription() == null ? "" : v.getContentDescription()) && v.isShown());
        while (icon != null && !icon.hasOnClickListeners()) icon = (View) icon.getParent();
        return icon;
    }

    /**
     * Installments (the stand-in's spec: two from a total of $20.00, three from $50.00, four from $100.00): Caio, who has no
     * card, puts Running Shoes ($31.00) in his cart; its review page offers the plans his total allows and asks for a card
     * first; the row's Learn more icon opens the installments sheet (cart/get-installments-learn-more). The mistake: in the
     * row's plans, picking one that his total doesn't reach is refused (the sheet stays), one it reaches is taken.
     */
    @Test
    public void theCartOffersInstallmentsWithTheirLearnMore() throws Exception {
        SignInTest.signIn("caio@example.com", "secret654");
        Application app = RuntimeEnvironment.getApplication();
        Activity cart = CartTest.cartWith("p03");
        CartTest.click(cart.getWindow().getDecorView(), "Proceed to checkout");
        Intent started = shadowOf(app).getNextStartedActivity();
        if (started != null && StandaloneShippingInfoActivity.class.getName().equals(started.getComponent().getClassName())) {
            fillAddress(cart, started, new String[][] {{"Full name", "Caio Reis"}, {"Street address", "Rua Augusta 100"},
                    {"City", "Sao Paulo"}, {"Zipcode", "01305-000"}, {"Country code", "BR"}});
        }
        View row = CartTest.cartView(cart, v -> v instanceof com.dorrenia.wish.activity.cart.newcart.features.billing.InstallmentView && v.isShown());
        String label = row == null ? null : AppLauncher.visibleTexts(row).stream().filter(text -> java.util.stream.IntStream.rangeClosed(1, 3)
                .anyMatch(plans -> text.equals(cart.getString(com.dorrenia.wish.R.string.installments_enter_card_label, plans)))).findFirst().orElse(null);
        assertTrue("the plans, a card first: " + AppLauncher.visibleTexts(cart.getWindow().getDecorView()), label != null);
        AppLauncher.find(row, v -> v instanceof android.widget.ImageView && v.isShown() && v.hasOnClickListeners()).performClick();
        AppLauncher.settle();
        List<String> sheet = AppLauncher.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue("the learn-more sheet: " + sheet, sheet.contains("Pay in installments")
                && sheet.stream().anyMatch(text -> text.matches("Your cart's total of \\$\\d+\\.\\d\\d can be paid in up to [2-4] installments\\.")));
        ShadowDialog.getLatestDialog().dismiss();
        CartTest.click(row, label);
        View plans = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        CartTest.click(plans, AppLauncher.visibleTexts(plans).stream().filter(text -> text.contains("Unlocks at")).findFirst().get());
        assertTrue("not reached: refused", ShadowDialog.getLatestDialog().isShowing());
        CartTest.click(plans, AppLauncher.visibleTexts(plans).stream().filter(text -> text.startsWith("2 installments of")).findFirst().get());
        assertTrue("reached: taken", !ShadowDialog.getLatestDialog().isShowing());
        cart.onBackPressed();
        CartTest.click(CartTest.row(cart, "Running Shoes", "Remove"), "Remove");
    }

    /** The shown Pix or OXXO form's input under this label. */
    private static EditText pixField(View root, String label) {
        View field = AppLauncher.find(root, v -> v instanceof com.dorrenia.wish.ui.view.FormTextInputLayout && v.isShown()
                && AppLauncher.visibleTexts(v).contains(label));
        return (EditText) AppLauncher.find(field, v -> v instanceof EditText);
    }

    /** Home's first product in the cart, then the Cart tab's cart and its Proceed to checkout: the cart. */
    private static Activity proceedToCheckout() throws Exception {
        Activity home = homeWithAProductInTheCart();
        CartTest.click(home.getWindow().getDecorView(), "Cart");
        Activity cart = AppLauncher.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        CartTest.click(cart.getWindow().getDecorView(), "Proceed to checkout");
        return cart;
    }

    /** Home, with the first product tile's product added to the cart from its page. */
    static Activity homeWithAProductInTheCart() throws Exception {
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

    /**
     * Dee's loan is overdue: the home screen's popup (a login action) opens the loan's cart, which shows what is due and
     * repays it; then the popup is gone, and the loan's link again is refused as repaid.
     */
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

        // Its checkout repays it (CommerceLoanHandler): the success sheet, then the cart closes; the popup is gone.
        CartTest.click(loanCart.getWindow().getDecorView(), "Proceed to checkout");
        assertTrue("the loan is repaid: " + AppLauncher.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()),
                AppLauncher.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Your loan is repaid"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue("the cart closes", loanCart.isFinishing());
        AppLauncher.open("home");
        assertTrue("no overdue popup now", ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()
                || !AppLauncher.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Pay now"));
        // The mistake: its link again. The app says it is repaid, and the cart closes.
        loanCart = AppLauncher.start(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("wish://commerce_loan_cart/L01")));
        assertTrue("the loan is already repaid", AppLauncher.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("This loan is already repaid"));
    }

    /**
     * Pay in four with Klarna (Cy has a linked Klarna account, so her cart goes on to the review page, at her address): the
     * review page offers it, and placing the order asks Klarna, which can't be reached here: the app says the payment
     * failed, and nothing is ordered.
     */
    @Test
    public void payInFourWithKlarnaIsDeclinedAndNothingIsOrdered() throws Exception {
        SignInTest.signIn("cy@example.com", "forgotten1");
        Application app = RuntimeEnvironment.getApplication();
        Activity cart = proceedToCheckout();
        CartTest.click(cardRow(cart, "Pay in 4 with Klarna"), "Pay in 4 with Klarna"); // the review page's payment options
        // the order summary's Klarna pay-in-4 header (CartSummariesView's) shows its top and bottom dividers
        View klarnaHeader = CartTest.cartView(cart, v -> v.getId() == com.dorrenia.wish.R.id.cart_items_binding_id_6 && v.isShown());
        assertTrue("the Klarna header's dividers are shown", klarnaHeader.findViewById(com.dorrenia.wish.R.id.divider_top).isShown()
                && klarnaHeader.findViewById(com.dorrenia.wish.R.id.divider_bottom).isShown());
        CartTest.click(cart.getWindow().getDecorView(), "Proceed to checkout");
        assertTrue("the app says the payment failed", AppLauncher.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(cart.getString(com.dorrenia.wish.R.string.pay_in_4_error_message, cart.getString(com.dorrenia.wish.R.string.klarna_error_title))));
        assertTrue("the cart stays open", !cart.isFinishing());
        assertEquals("nothing is ordered", null, shadowOf(app).getNextStartedActivity());
    }
}
