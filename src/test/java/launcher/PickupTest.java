package launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import app.garrofen.ProductTileView;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.cart.items.ShippingOptionView;
import com.dorrenia.wish.activity.feed.blue.browsebystore.BrowseByStoreFeedHeaderView;
import com.dorrenia.wish.ui.view.RequestPostalCodeView;
import com.dorrenia.wish.ui.viewpager.SafeWrappingViewPager;

import device.FusedLocationShadow;
import device.MapsModule;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/**
 * The pickup jobs: from home, the Menu's Pickup row opens the pickup tab; a postal code the user gives lists the
 * stores near it (a short one is refused; one with no store near shows the tab's empty state); a store's card opens
 * the store's products, whose header's details link opens the store's details. A cart item that a store near the
 * user stocks offers pickup, whose map (Play services' maps module and location: stubs/src/test/java/device) shows
 * the stores near the phone as cards, and a card's details choose the store that the cart is picked up at.
 */
@RunWith(StartRunner.class)
@Config(application = LaunchedApplication.class)
public class PickupTest {
    @Test
    public void aPostalCodeListsTheStoresNearIt() throws Exception {
        View root = openPickup("dee@example.com", "secret789").getWindow().getDecorView();
        givePostalCode(root, "1234");
        assertTrue("a short postal code is refused", AppLauncher.visibleTexts(root).contains("Enter a 5-digit postal code."));
        givePostalCode(root, "10001");
        List<String> texts = AppLauncher.visibleTexts(root);
        assertTrue("the stores near 10001: " + texts, texts.contains("Corner Market") && texts.contains("Uptown Deli"));
        assertTrue("and none far away: " + texts, !texts.contains("Harbor Shop"));
    }

    @Test
    public void aStoreCardOpensTheStoresProducts() throws Exception {
        Activity pickup = pickupNear("ana@example.com", "secret123", "10001");
        Application app = pickup.getApplication();
        shadowOf(app).clearNextStartedActivities();
        CartTest.click(pickup.getWindow().getDecorView(), "Corner Market");
        Activity store = AppLauncher.start(shadowOf(app).getNextStartedActivity());
        View root = store.getWindow().getDecorView();
        assertTrue("the store's products", AppLauncher.find(root, v -> v instanceof ProductTileView && v.isShown()) != null);
        View header = AppLauncher.find(root, v -> v instanceof BrowseByStoreFeedHeaderView);
        assertTrue("the store's header stays once its products loaded", header.isShown());
        CartTest.click(header, store.getString(com.dorrenia.wish.R.string.see_details));
        View details = AppLauncher.start(shadowOf(app).getNextStartedActivity()).getWindow().getDecorView();
        List<String> texts = AppLauncher.visibleTexts(details);
        assertTrue("the store's details: " + texts, texts.contains("Corner Market") && texts.toString().contains("12 First Ave"));
    }

    /**
     * A cart item that stores near the user stock offers pickup; its link to the map opens the pickup map, which shows
     * the stores near the phone's location as cards (nearest first, the first one's marker blue); swiping to the next
     * card selects that card's marker and moves the camera to it.
     */
    @Test
    public void theCartsPickupMapShowsTheStoresNearTheUserAsCards() throws Exception {
        Activity map = pickupMap(40.7800, -73.9800, new Activity[1]);
        View root = map.getWindow().getDecorView();
        List<String> texts = AppLauncher.visibleTexts(root);
        assertTrue("the stores that stock the item near the phone, as cards: " + texts,
                texts.contains("Uptown Deli") && !texts.contains("Harbor Shop"));
        SafeWrappingViewPager cards = (SafeWrappingViewPager) AppLauncher.find(root, v -> v instanceof SafeWrappingViewPager);
        assertEquals("two cards: Uptown Deli (nearest), Corner Market", 2, cards.getAdapter().getCount());
        assertEquals("the first card's marker is the selected one", R.drawable.ic_location_pin_blue, marker(0).icon());
        cards.setCurrentItem(1, true);
        AppLauncher.settle();
        assertEquals("a swipe selects the next card's marker", R.drawable.ic_location_pin_blue, marker(1).icon());
        assertEquals("and unmarks the first", R.drawable.ic_location_pin_orange, marker(0).icon());
        assertEquals("the camera moves to Corner Market", 40.7306, MapsModule.map().camera().target.latitude, 1e-4);
    }

    /**
     * A card's details, then "Select this store": the map hands the store back to the cart, whose pickup goes to that
     * store, the user's store from then on.
     */
    @Test
    public void aStoreChosenOnTheMapIsWhereTheCartIsPickedUp() throws Exception {
        Activity[] cart = new Activity[1];
        Activity map = pickupMap(40.7300, -73.9900, cart);
        Application app = map.getApplication();
        View card = AppLauncher.find(map.getWindow().getDecorView(), v -> v.getParent() instanceof SafeWrappingViewPager
                && AppLauncher.visibleTexts(v).contains("Corner Market"));
        assertTrue("Corner Market's card: " + AppLauncher.visibleTexts(map.getWindow().getDecorView()), card != null);
        shadowOf(app).clearNextStartedActivities();
        CartTest.click(card, map.getString(R.string.see_details));
        Intent toDetails = shadowOf(app).getNextStartedActivity();
        Activity details = AppLauncher.start(toDetails);
        CartTest.click(details.getWindow().getDecorView(), "Select this store");
        shadowOf(map).receiveResult(toDetails, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        AppLauncher.settle();
        assertTrue("the map hands the store back", map.isFinishing());
        shadowOf(cart[0]).receiveResult(map.getIntent(), shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        AppLauncher.settle();
        View pickup = CartTest.cartView(cart[0], v -> v instanceof ShippingOptionView && v.isShown()
                && AppLauncher.visibleTexts(v).stream().anyMatch(text -> text.startsWith("Pick up at Corner Market, 12 First Ave")));
        assertTrue("the cart's pickup goes to Corner Market, the user's store", pickup != null);
    }

    /** A postal code that no store is near: the pickup tab shows its empty state. */
    @Test
    public void aPostalCodeWithNoStoresNearShowsTheEmptyState() throws Exception {
        View root = pickupNear("cy@example.com", "forgotten1", "60601").getWindow().getDecorView();
        List<String> texts = AppLauncher.visibleTexts(root);
        assertTrue("the empty state, under the postal code given: " + texts,
                texts.contains("Showing stores near 60601") && texts.contains("Continue shopping"));
        assertTrue("no store and no product: " + texts, !texts.contains("Corner Market")
                && AppLauncher.find(root, v -> v instanceof ProductTileView && v.isShown()) == null);
    }

    /** Signs in, then from home the Menu tab's Pickup row; returns the pickup screen. */
    private static Activity openPickup(String email, String password) throws Exception {
        SignInTest.signIn(email, password);
        return MenuTest.openRow("MenuKeyPickup");
    }

    /** Opens the pickup tab of the user, who gives this postal code if the tab asks for one (the server keeps it). */
    private static Activity pickupNear(String email, String password, String postalCode) throws Exception {
        Activity pickup = openPickup(email, password);
        View root = pickup.getWindow().getDecorView();
        if (AppLauncher.find(root, v -> v instanceof RequestPostalCodeView && v.isShown()) != null) givePostalCode(root, postalCode);
        return pickup;
    }

    /**
     * Signs in, gives the pickup tab the postal code 10001, puts a Glow product (which Corner Market and Uptown Deli
     * stock) in the cart, proceeds to checkout and taps its shipping's pickup link on a phone at this location that
     * allows the app its location; returns the pickup map, the cart on its review page in cart[0].
     */
    private static Activity pickupMap(double latitude, double longitude, Activity[] cart) throws Exception {
        pickupNear("ana@example.com", "secret123", "10001");
        cart[0] = CartTest.review("p13");
        View option = CartTest.cartView(cart[0], v -> v instanceof ShippingOptionView && v.isShown() && mapLink(v) != null);
        assertTrue("the cart offers pickup, with a link to the map", option != null);
        TextView link = mapLink(option);
        Application app = cart[0].getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        FusedLocationShadow.setLocation(latitude, longitude);
        shadowOf(app).clearNextStartedActivities();
        // a tap on the link
        ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)[0].onClick(link);
        AppLauncher.settle();
        return AppLauncher.start(shadowOf(app).getNextStartedActivity());
    }

    /** The shown text in the view that holds a link, or null. */
    private static TextView mapLink(View view) {
        return (TextView) AppLauncher.find(view, v -> v instanceof TextView && v.isShown() && ((TextView) v).getText() instanceof Spanned
                && ((Spanned) ((TextView) v).getText()).getSpans(0, ((TextView) v).length(), ClickableSpan.class).length > 0);
    }

    /** The pickup map's marker of the card at this index. */
    private static MapsModule.StandInMarker marker(int index) {
        return MapsModule.map().markers().stream().filter(m -> Integer.valueOf(index).equals(m.tag())).findFirst().orElseThrow();
    }

    /** Types a postal code into the pickup form and submits it with the keyboard's Done. */
    private static void givePostalCode(View root, String postalCode) throws Exception {
        View form = AppLauncher.find(root, v -> v instanceof RequestPostalCodeView && v.isShown());
        EditText input = (EditText) AppLauncher.find(form, v -> v instanceof EditText);
        input.setText(postalCode);
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        AppLauncher.settle();
    }
}
