package launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrenia.wish.activity.cart.CartActivity;
import com.dorrenia.wish.activity.cart.billing.InstallmentsBannerView;
import com.dorrenia.wish.activity.cart.emptycartfeed.EmptyCartActivity;
import com.dorrenia.wish.activity.cart.items.CartSummaryRowView;
import com.dorrenia.wish.activity.cart.items.ShippingOptionView;
import com.dorrenia.wish.activity.cart.shipping.StandaloneShippingInfoActivity;
import com.dorrenia.wish.activity.productdetails.ProductDetailsActivity;
import com.dorrenia.wish.ui.bottomnav.CartIconView;

import app.cart.promo.CartPromoCodeView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.List;
import java.util.function.Predicate;

import shopserver.ShopServer;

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
 * back and whose Remove deletes it, and its View all opens the saved page, which shows it. A promo code applied from the Menu's promo code page
 * comes off the cart's total; an unknown one is refused with the server's message. On the review page, the grouping's shipping option ships all its items by it (and the
 * total follows its price); the option that they go by already sends nothing. The empty cart offers installments: its banner's Learn more shows from which totals.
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
        // the feed's grid, below the empty cart's banners (off this short test screen), holds its products
        RecyclerView feed = (RecyclerView) AppLauncher.find(empty.getWindow().getDecorView(),
                v -> v instanceof RecyclerView && ((RecyclerView) v).getLayoutManager() instanceof GridLayoutManager);
        assertTrue("the empty cart's feed shows products and the badge no count: " + AppLauncher.visibleTexts(empty.getWindow().getDecorView()),
                feed != null && feed.getAdapter().getItemCount() > 0
                        && badge != null && AppLauncher.visibleTexts(badge).stream().noneMatch(text -> text.matches("\\d+")));
    }

    @Test
    public void anItemSavedForLaterLeavesTheCartMovesBackAndItsRemoveDeletesIt() throws Exception {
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
        click(row(cart, "Desk Lamp", "Save for later"), "Save for later");
        click(row(cart, "Desk Lamp", "Move to cart"), "Remove");
        assertTrue("the saved lamp's Remove deletes it: " + AppLauncher.visibleTexts(cart.getWindow().getDecorView()),
                row(cart, "Desk Lamp", "Move to cart") == null && row(cart, "Desk Lamp", "Save for later") == null);
        click(row(cart, "Throw Blanket", "Remove"), "Remove");
    }

    /** Home's product, saved for later from the cart: the saved page (the grouping's View all) shows its row, with no "null" and no bare ", " (a missing colour and size were joined); moved back to the cart, it leaves the page, which stays open. */
    @Test
    public void theSavedPageShowsTheSavedProduct() throws Exception {
        SignInTest.signIn("lou@example.com", "secret357");
        cartWith("p05"); // stays in the cart, which an emptied cart's screen would take away
        Activity home = CheckoutTest.homeWithAProductInTheCart();
        click(home.getWindow().getDecorView(), "Cart");
        Activity cart = AppLauncher.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        click(row(cart, "Cotton T-shirt", "Save for later"), "Save for later");
        click(cartView(cart, v -> v instanceof TextView && v.isShown() && "View all".contentEquals(((TextView) v).getText())), "View all");
        Activity saved = AppLauncher.start(shadowOf(cart).getNextStartedActivity());
        List<String> texts = AppLauncher.visibleTexts(saved.getWindow().getDecorView());
        assertTrue("the saved T-shirt, its price, and no \"null\" or bare \", \": " + texts, texts.contains("Cotton T-shirt")
                && texts.contains("$8.00") && texts.stream().noneMatch(text -> text.contains("null")) && !texts.contains(", "));

        click(saved.getWindow().getDecorView(), "Move to cart");
        assertFalse("moved to the cart, the page stays open", saved.isFinishing());
        assertFalse("without its row", AppLauncher.visibleTexts(saved.getWindow().getDecorView()).contains("Cotton T-shirt"));
    }

    @Test
    public void aPromoCodeComesOffTheTotalAndAnUnknownOneIsRefused() throws Exception {
        SignInTest.signIn("ana@example.com", "secret123");
        Activity cart = cartWith("p12");
        assertTrue("the watch's total", AppLauncher.visibleTexts(cart.getWindow().getDecorView()).contains("$35.00"));

        Application app = RuntimeEnvironment.getApplication();
        View page = MenuTest.openRow("MenuKeyPromoCode").getWindow().getDecorView();
        apply(page, "NOPE5");
        assertTrue("an unknown code is refused with the server's message: " + AppLauncher.visibleTexts(page),
                AppLauncher.visibleTexts(page).contains("The promo code NOPE5 is not valid"));
        apply(page, "welcome10");
        assertTrue("the code is applied: " + AppLauncher.visibleTexts(page),
                AppLauncher.visibleTexts(page).contains("WELCOME10 applied: $3.50 off"));

        Activity home = AppLauncher.open("home");
        shadowOf(app).clearNextStartedActivities();
        click(home.getWindow().getDecorView(), "Cart");
        cart = Robolectric.buildActivity(CartActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        AppLauncher.settle();
        assertTrue("10% off the total: " + AppLauncher.visibleTexts(cart.getWindow().getDecorView()),
                AppLauncher.visibleTexts(cart.getWindow().getDecorView()).contains("$31.50"));
        click(row(cart, "Smart Watch", "Remove"), "Remove");
    }

    @Test
    public void anAppliedCodeIsRemovedOnTheReviewPage() throws Exception {
        StartTest.firstStart(); // the landing screen loads the shop's buckets: the cart split is on
        Activity cart = review("p12");
        View applied = cartView(cart, v -> v instanceof CartPromoCodeView && v.isShown());
        assertTrue("the review page shows the applied code and its Remove: " + AppLauncher.visibleTexts(cart.getWindow().getDecorView()),
                applied != null && AppLauncher.visibleTexts(applied).contains("GIFT100: $35.00 off"));
        TextView code = (TextView) AppLauncher.find(applied, v -> v instanceof TextView && "GIFT100: $35.00 off".contentEquals(((TextView) v).getText()));
        assertTrue("the code's text, sent with no size, keeps the view's size: " + code.getTextSize(), code.getTextSize() > 0);
        click(applied, "Remove");
        View total = cartView(cart, v -> v instanceof CartSummaryRowView && AppLauncher.visibleTexts(v).contains("Order total"));
        assertTrue("the code is gone and the watch costs its price again: " + AppLauncher.visibleTexts(cart.getWindow().getDecorView()),
                total != null && AppLauncher.visibleTexts(total).contains("$35.00") // read before the scan below scrolls it away
                        && cartView(cart, v -> v instanceof CartPromoCodeView && v.isShown()) == null);
        cart.onBackPressed();
        click(row(cart, "Smart Watch", "Remove"), "Remove");
    }

    @Test
    public void theGroupingsShippingOptionShipsAllItsItems() throws Exception {
        StartTest.firstStart(); // the landing screen loads the shop's buckets: the cart split is on
        Activity cart = review("p07", "p06");
        int before = ShopServer.requests();
        cartView(cart, v -> v instanceof ShippingOptionView && v.isShown() && text(v, "Standard shipping")).performClick();
        AppLauncher.settle();
        assertEquals("the option that the items go by already: nothing is sent", before, ShopServer.requests());
        cartView(cart, v -> v instanceof ShippingOptionView && v.isShown() && text(v, "Express shipping")).performClick();
        AppLauncher.settle();
        View total = cartView(cart, v -> v instanceof CartSummaryRowView && AppLauncher.visibleTexts(v).contains("Order total"));
        assertTrue("both items go express, $5.00 each (the gift code pays the items): " + AppLauncher.visibleTexts(cart.getWindow().getDecorView()),
                total != null && AppLauncher.visibleTexts(total).contains("$10.00"));
        click(cartView(cart, v -> v instanceof CartPromoCodeView && v.isShown()), "Remove");
        cart.onBackPressed();
        click(row(cart, "Desk Lamp", "Remove"), "Remove");
        click(row(cart, "Throw Blanket", "Remove"), "Remove");
    }

    @Test
    public void theEmptyCartOffersInstallmentsAndTheirLearnMore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity home = AppLauncher.open("home");
        shadowOf(app).clearNextStartedActivities();
        click(home.getWindow().getDecorView(), "Cart");
        Robolectric.buildActivity(CartActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        AppLauncher.settle();
        Activity empty = Robolectric.buildActivity(EmptyCartActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        AppLauncher.settle();
        View banner = AppLauncher.find(empty.getWindow().getDecorView(), v -> v instanceof InstallmentsBannerView && v.isShown());
        assertTrue("the empty cart's installments banner: " + AppLauncher.visibleTexts(empty.getWindow().getDecorView()), banner != null);
        TextView condition = (TextView) AppLauncher.find(banner, v -> v instanceof TextView && ((TextView) v).getText().toString().endsWith("Learn more"));
        // a tap on "Learn more": its link, then the tap's click
        ((Spanned) condition.getText()).getSpans(0, condition.length(), ClickableSpan.class)[0].onClick(condition);
        condition.performClick();
        AppLauncher.settle();
        List<String> sheet = AppLauncher.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue("the learn-more sheet: from which totals, and what the empty cart allows: " + sheet,
                sheet.contains("Pay in installments") && sheet.contains("$50.00")
                        && sheet.contains("Installments start at a total of $20.00."));
    }

    /**
     * A cart with something to pay (Cy's linked Klarna account takes it on to the review page): below the smallest total
     * that allows installments ($20.00) its payment row offers none; above it, one plan (two installments), for which a
     * card is asked first (she has none), and whose sheet shows what more unlocks.
     */
    @Test
    public void theReviewPageOffersTheInstallmentsThatTheCartsTotalAllows() throws Exception {
        SignInTest.signIn("cy@example.com", "forgotten1");
        Predicate<View> installments = v -> v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains("installment");
        Activity cart = cartWith("p04"); // Wool Scarf, $6.00
        click(cart.getWindow().getDecorView(), "Proceed to checkout");
        assertTrue("a $6.00 cart: its payment row, with no installments", cartView(cart, installments) == null
                && cartView(cart, v -> v instanceof TextView && v.isShown() && "Pay in full".contentEquals(((TextView) v).getText())) != null);
        cart = cartWith("p03"); // and Running Shoes: $37.00
        click(cart.getWindow().getDecorView(), "Proceed to checkout");
        View row = cartView(cart, installments);
        assertTrue("a $37.00 cart: one plan, a card first", row != null
                && ((TextView) row).getText().toString().equals(cart.getString(com.dorrenia.wish.R.string.installments_enter_card_label, 1)));
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        AppLauncher.settle();
        List<String> sheet = AppLauncher.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue("the installments sheet: " + sheet, sheet.contains("3 installments of $12.33 Unlocks at $50.00"));
        ShadowDialog.getLatestDialog().dismiss();
        cart.onBackPressed();
        click(row(cart, "Running Shoes", "Remove"), "Remove");
        click(row(cart, "Wool Scarf", "Remove"), "Remove");
    }

    /** Types the code into the promo code page's shown field and taps its Apply. */
    private static void apply(View page, String code) throws InterruptedException {
        ((TextView) AppLauncher.find(page, v -> v instanceof EditText && v.isShown())).setText(code);
        click(page, "Apply");
        Thread.sleep(600);
        AppLauncher.settle();
    }

    /**
     * Signed in, these products in the cart and the gift code applied (nothing left to pay, so no card is asked for):
     * home, the Cart tab, Proceed to checkout, and the address form if the shop has no address yet. Answers the cart,
     * on its review page.
     */
    static Activity review(String... productIds) throws Exception {
        SignInTest.signIn("ana@example.com", "secret123");
        for (String productId : productIds) cartWith(productId);
        apply(MenuTest.openRow("MenuKeyPromoCode").getWindow().getDecorView(), "GIFT100");
        Application app = RuntimeEnvironment.getApplication();
        Activity home = AppLauncher.open("home");
        shadowOf(app).clearNextStartedActivities();
        click(home.getWindow().getDecorView(), "Cart");
        Activity cart = Robolectric.buildActivity(CartActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        AppLauncher.settle();
        click(cart.getWindow().getDecorView(), "Proceed to checkout");
        Intent started = shadowOf(app).getNextStartedActivity();
        if (started == null) return cart;
        Activity form = Robolectric.buildActivity(StandaloneShippingInfoActivity.class, started).setup().get();
        AppLauncher.settle();
        String[][] fields = {{"Full name", "Ana Silva"}, {"Street address", "12 Harbour Road"}, {"City", "Porto"},
                {"Zipcode", "4000-001"}, {"Country code", "PT"}};
        for (String[] field : fields) {
            ((EditText) AppLauncher.find(form.getWindow().getDecorView(),
                    v -> v instanceof EditText && field[0].contentEquals(((EditText) v).getHint()))).setText(field[1]);
        }
        click(form.getWindow().getDecorView(), "Next");
        shadowOf(cart).receiveResult(started, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        AppLauncher.settle();
        return cart;
    }

    /** Whether one of the view's shown texts holds this text. */
    private static boolean text(View view, String text) {
        return AppLauncher.visibleTexts(view).stream().anyMatch(shown -> shown.contains(text));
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

    /** The first view in the cart's page (scrolled to each of its rows in turn) that matches, or null. */
    static View cartView(Activity cart, Predicate<View> matches) {
        RecyclerView list = (RecyclerView) AppLauncher.find(cart.getWindow().getDecorView(),
                v -> v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof app.cart.view.CartAdapter);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            View view = AppLauncher.find(list, matches);
            if (view != null) return view;
        }
        return null;
    }

    /** The cart's row of this product that offers this action, or null. */
    static View row(Activity cart, String name, String action) {
        return cartView(cart, v -> v instanceof app.cart2.NewCartItemView
                && AppLauncher.visibleTexts(v).contains(name) && AppLauncher.visibleTexts(v).contains(action));
    }

    /** Taps the shown view with this text (or the first of its parents that takes taps) and lets the app settle. */
    static void click(View root, String text) throws InterruptedException {
        View view = AppLauncher.find(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown());
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        AppLauncher.settle();
    }
}
