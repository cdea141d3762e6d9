package launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Category pages and product feeds: a department of the Categories tab opens its category page (its
 * sub-categories as tabs, its products); the Menu's Brands row lists the brands and one opens its products; the
 * Menu's Blitz buy row opens the deal page, whose wheel's prize the server keeps; a tag's, a merchant's and a
 * collection's links open their feeds; a product page's store link opens the store's page, where the user follows
 * it or not.
 */
@RunWith(StartRunner.class)
@Config(application = LaunchedApplication.class)
public class FeedsTest {
    @Test
    public void departmentOpensItsCategoryPage() throws Exception {
        Activity page = category("Apparel");
        assertEquals("com.dorrenia.wish.activity.category.LandingPageActivity", page.getClass().getName());
        List<String> texts = AppLauncher.visibleTexts(page.getWindow().getDecorView());
        assertTrue("the sub-categories: " + texts, texts.containsAll(Arrays.asList("All", "Tops", "Shoes", "Accessories")));
        assertTrue("the T-shirt's and the scarf's prices: " + texts, texts.contains("$8.00") && texts.contains("$6.00"));
        assertFalse("no earbuds (gadgets): " + texts, texts.contains("$19.00"));
    }

    @Test
    public void brandsListOpensABrandsProducts() throws Exception {
        Activity brands = fromMenu("MenuKeyBrand");
        View root = brands.getWindow().getDecorView();
        List<String> texts = AppLauncher.visibleTexts(root);
        assertTrue("the brands: " + texts, texts.containsAll(Arrays.asList("Volt", "Glow", "Stride")));
        // a misspelt search finds no brand; a part of a name, in other case, finds it
        EditText search = (EditText) AppLauncher.find(root, v -> v instanceof EditText);
        search.setText("Vlot");
        AppLauncher.settle();
        assertFalse("no brand for a typo", AppLauncher.visibleTexts(root).contains("Volt"));
        search.setText("vol");
        AppLauncher.settle();
        texts = AppLauncher.visibleTexts(root);
        assertTrue("Volt alone: " + texts, texts.contains("Volt") && !texts.contains("Glow"));
        CartTest.click(root, "Volt");
        Activity products = next(brands);
        texts = AppLauncher.visibleTexts(products.getWindow().getDecorView());
        assertTrue("the earbuds' and the charger's prices: " + texts, texts.contains("$19.00") && texts.contains("$7.00"));
        assertFalse("no lip balm (Glow): " + texts, texts.contains("$4.00"));
    }

    @Test
    public void blitzBuyShowsTheServersDeal() throws Exception {
        Activity blitzBuy = fromMenu("MenuKeyWelreRa");
        CartTest.click(blitzBuy.getWindow().getDecorView(), "Spin");
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        AppLauncher.settle();
        String won = prize(blitzBuy);
        assertNotNull("the wheel's prize: " + AppLauncher.visibleTexts(blitzBuy.getWindow().getDecorView()), won);

        Activity again = fromMenu("MenuKeyWelreRa");
        assertEquals("the server keeps the deal", won, prize(again));
    }

    @Test
    public void tagMerchantAndCollectionLinksOpenTheirFeeds() throws Exception {
        List<String> texts = linkTexts("wish://tag/cozy?title=Cozy");
        assertTrue("the scarf's and the blanket's prices: " + texts, texts.contains("$6.00") && texts.contains("$14.00"));
        assertFalse("no T-shirt: " + texts, texts.contains("$8.00"));
        texts = linkTexts("wish://merchant/Kiln?title=Kiln");
        assertTrue("the mug set's and the pot's prices: " + texts, texts.contains("$11.00") && texts.contains("$5.00"));
        assertFalse("no blanket (Knit House): " + texts, texts.contains("$14.00"));
        texts = linkTexts("wish://collection_feed/electronics");
        assertTrue("the earbuds' and the watch's prices: " + texts, texts.contains("$19.00") && texts.contains("$35.00"));
        assertFalse("no mug set (home): " + texts, texts.contains("$11.00"));
    }

    @Test
    public void aProductsStoreLinkOpensTheStoreToFollowOrNot() throws Exception {
        SignInTest.signIn("ana@example.com", "secret123");
        Activity store = visitJacketsStore();
        List<String> texts = AppLauncher.visibleTexts(store.getWindow().getDecorView());
        assertTrue("the jacket's store, which Ana follows: " + texts,
                texts.contains("Basics Co") && texts.contains("Following"));
        CartTest.click(store.getWindow().getDecorView(), "Following");
        assertTrue("unfollowed", AppLauncher.visibleTexts(store.getWindow().getDecorView()).contains("Follow"));

        texts = AppLauncher.visibleTexts(visitJacketsStore().getWindow().getDecorView());
        assertTrue("the server keeps it: " + texts, texts.contains("Follow") && !texts.contains("Following"));
    }

    /** Opens the link as the system does: the visible texts of the screen that it leads to. */
    private static List<String> linkTexts(String link) throws Exception {
        return AppLauncher.visibleTexts(next(AppLauncher.open(link)).getWindow().getDecorView());
    }

    /** From home, the jacket's product page and its merchant's link (below the reviews): the store's page. */
    private static Activity visitJacketsStore() throws Exception {
        return visitStore(ProductPageTest.openJacketTile());
    }

    /** From a product page, its merchant's link (below the reviews): the screen that it opens. */
    private static Activity visitStore(Activity page) throws Exception {
        AppLauncher.find(page.getWindow().getDecorView(), v -> {
            RecyclerView list = v instanceof RecyclerView && v.isShown() ? (RecyclerView) v : null;
            if (list != null && list.getLayoutManager() != null && list.getLayoutManager().canScrollVertically()) {
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            }
            return false;
        });
        AppLauncher.settle();
        CartTest.click(page.getWindow().getDecorView(), "Visit store");
        return next(page);
    }

    /** The "You won ...!" text that the blitz buy page shows, or null. */
    private static String prize(Activity blitzBuy) {
        for (String text : AppLauncher.visibleTexts(blitzBuy.getWindow().getDecorView())) {
            if (text.startsWith("You won ")) return text;
        }
        return null;
    }

    /** From home: the Categories tab, then the category of this name; returns the screen it opens. */
    private static Activity category(String name) throws Exception {
        Activity home = AppLauncher.open("home");
        CartTest.click(home.getWindow().getDecorView(), "Categories");
        Activity categories = next(home);
        CartTest.click(categories.getWindow().getDecorView(), name);
        return next(categories);
    }

    /** Signs in and opens the Menu row of this key (home, the Menu tab, the row); returns the screen it opens. */
    private static Activity fromMenu(String key) throws Exception {
        SignInTest.signIn("ana@example.com", "secret123");
        return MenuTest.openRow(key);
    }

    /** Builds the screen that the last tap started (through the link router where it went through a link). */
    private static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from.getApplication()).getNextStartedActivity();
        assertNotNull("a screen opens from " + from.getClass().getSimpleName(), intent);
        return AppLauncher.start(intent);
    }

    private static String text(String name) {
        Application app = RuntimeEnvironment.getApplication();
        return app.getString(app.getResources().getIdentifier(name, "string", app.getPackageName()));
    }

    @Test
    public void aCollectionSavedFromItsFeedShowsInSavedCollections() throws Exception {
        SignInTest.signIn("ana@example.com", "secret123");
        Activity feed = next(AppLauncher.open("wish://collection_feed/electronics"));
        View save = collectionSaveItem(feed);
        save.performClick();
        AppLauncher.settle();
        // a second tap by mistake unsaves it: no saved collections on the profile
        save.performClick();
        AppLauncher.settle();
        List<String> texts = AppLauncher.visibleTexts(MenuTest.openRow("MenuKeyProfile").getWindow().getDecorView());
        assertFalse("unsaved: " + texts, texts.contains("Saved collections"));
        save.performClick();
        AppLauncher.settle();
        Activity profile = MenuTest.openRow("MenuKeyProfile");
        texts = AppLauncher.visibleTexts(profile.getWindow().getDecorView());
        assertTrue("the profile's saved collections row: " + texts, texts.contains("Saved collections") && texts.contains("Electronics"));
        CartTest.click(profile.getWindow().getDecorView(), text("view_all"));
        texts = AppLauncher.visibleTexts(next(profile).getWindow().getDecorView());
        assertTrue("the saved collections' screen: " + texts, texts.contains("Saved collections"));
        assertEquals("it lists it once: " + texts, 1, texts.stream().filter("Electronics"::equals).count());
    }

    /** The collection feed's save item in its toolbar. */
    private static View collectionSaveItem(Activity feed) {
        androidx.appcompat.widget.Toolbar toolbar = (androidx.appcompat.widget.Toolbar)
                AppLauncher.find(feed.getWindow().getDecorView(), v -> v instanceof androidx.appcompat.widget.Toolbar);
        int id = feed.getResources().getIdentifier("action_save_collection", "id", feed.getPackageName());
        assertNotNull("the collection feed offers to save it", toolbar.getMenu().findItem(id));
        return toolbar.getMenu().findItem(id).getActionView();
    }

    /**
     * Job 5, free gifts: the Categories tab's Free gifts (the free gifts' feed) lists the gifts; a gift's page claims
     * it (claim-or-swap-gift) and the cart opens, holding it at no cost. A second claim is refused: one gift a cart.
     */
    @Test
    public void aFreeGiftFromItsFeedIsClaimedIntoTheCart() throws Exception {
        SignInTest.signIn("ana@example.com", "secret123");
        Activity gifts = category("Free gifts");
        List<String> texts = AppLauncher.visibleTexts(gifts.getWindow().getDecorView());
        assertEquals("the plant pot and the lip balm, free: " + texts, 2, texts.stream().filter("Free"::equals).count());
        CartTest.click(gifts.getWindow().getDecorView(), "Free");
        Activity page = next(gifts);
        texts = AppLauncher.visibleTexts(page.getWindow().getDecorView());
        assertTrue("the plant pot's page, free: " + texts, texts.contains("Plant Pot") && texts.contains("Free $9.00"));
        CartTest.click(page.getWindow().getDecorView(), "Add to cart");
        texts = AppLauncher.visibleTexts(next(page).getWindow().getDecorView());
        assertTrue("the cart holds it, free: " + texts, texts.contains("Plant Pot") && texts.contains("Free"));
        // claimed again by mistake: refused, a cart holds one gift
        CartTest.click(page.getWindow().getDecorView(), "Add to cart");
        texts = AppLauncher.visibleTexts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue("refused: " + texts, texts.contains("Your cart already holds a free gift"));
    }

    /**
     * The outlet (job 7): the Categories tab's Beauty feed shows the server's brands header, whose first branded
     * category opens the outlet's feed of that category; its View all lists them all (the branded category list),
     * where a tap below the last row opens nothing and another category opens its own outlet feed.
     */
    @Test
    public void brandsHeaderOpensTheOutletAndItsCategoryList() throws Exception {
        Activity beauty = category("Beauty");
        View root = beauty.getWindow().getDecorView();
        List<String> texts = AppLauncher.visibleTexts(root);
        assertTrue("the header's first category: " + texts, texts.contains("Shoes") && !texts.contains("Audio"));
        CartTest.click(root, "Shoes");
        texts = AppLauncher.visibleTexts(next(beauty).getWindow().getDecorView());
        assertTrue("the running shoes' price: " + texts, texts.contains("$31.00") && !texts.contains("$8.00"));

        CartTest.click(root, "View all");
        Activity list = next(beauty);
        ListView rows = (ListView) AppLauncher.find(list.getWindow().getDecorView(), v -> v instanceof ListView);
        int footer = rows.getAdapter().getCount() - 1;
        rows.performItemClick(rows.getAdapter().getView(footer, null, rows), footer, footer);
        assertEquals("the footer opens nothing", null, shadowOf(list.getApplication()).getNextStartedActivity());
        View audio = AppLauncher.find(rows,
                v -> v instanceof android.widget.TextView && "Audio".contentEquals(((android.widget.TextView) v).getText()));
        rows.performItemClick(audio, rows.getPositionForView(audio), rows.getPositionForView(audio));
        texts = AppLauncher.visibleTexts(next(list).getWindow().getDecorView());
        assertTrue("the earbuds' and the speaker's prices: " + texts, texts.contains("$19.00") && texts.contains("$22.00"));
        assertFalse("no charger (no audio): " + texts, texts.contains("$7.00"));
    }

    /**
     * A storefront (job 7): from home, the scarf's tile, and its page's store link: its merchant (Knit House) has a
     * storefront, whose link the web view hands to the app, which opens it: the store's name and its products only.
     */
    @Test
    public void aProductsStoreLinkOpensItsMerchantsStorefront() throws Exception {
        Activity home = AppLauncher.open("home");
        View tile = AppLauncher.find(home.getWindow().getDecorView(), v -> v.getClass().getName().equals("app.garrofen.ProductTileView")
                && v.isShown() && AppLauncher.visibleTexts(v).contains("$6.00"));
        while (!tile.hasOnClickListeners()) tile = (View) tile.getParent();
        tile.performClick();
        Activity storefront = next(visitStore(next(home)));
        assertEquals("StorefrontActivity", storefront.getClass().getSimpleName());
        List<String> texts = AppLauncher.visibleTexts(storefront.getWindow().getDecorView());
        assertTrue("the store and its scarf's and blanket's prices: " + texts,
                texts.contains("Knit House") && texts.contains("$6.00") && texts.contains("$14.00"));
        assertFalse("no mug set (Kiln): " + texts, texts.contains("$11.00"));
    }
}
