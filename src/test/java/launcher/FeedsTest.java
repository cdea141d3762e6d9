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
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Issue 56, category pages and product feeds: a department of the Categories tab opens its category page (its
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
        Activity home = AppLauncher.open("home");
        CartTest.click(home.getWindow().getDecorView(), "Categories");
        Activity categories = next(home);
        CartTest.click(categories.getWindow().getDecorView(), "Apparel");
        Activity page = next(categories);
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
        Activity page = ProductPageTest.openJacketTile();
        AppLauncher.find(page.getWindow().getDecorView(), v -> {
            RecyclerView list = v instanceof RecyclerView && v.isShown() ? (RecyclerView) v : null;
            if (list != null && list.getLayoutManager().canScrollVertically()) {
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

    /** Signs in, opens the Menu tab from home and taps the row of this key; returns the screen it opens. */
    private static Activity fromMenu(String key) throws Exception {
        SignInTest.signIn("ana@example.com", "secret123");
        Activity home = AppLauncher.open("home");
        CartTest.click(home.getWindow().getDecorView(), text("bottom_nav_menu"));
        Activity menu = next(home);
        ListView list = (ListView) AppLauncher.find(menu.getWindow().getDecorView(), v -> v instanceof ListView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (!key.equals(list.getAdapter().getItem(i))) continue;
            list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            return next(menu);
        }
        throw new AssertionError("no Menu row " + key);
    }

    /** Builds the screen that the last tap started (through the link router where it went through a link). */
    @SuppressWarnings("unchecked")
    private static Activity next(Activity from) throws Exception {
        Application app = from.getApplication();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("a screen opens from " + from.getClass().getSimpleName(), intent);
        String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                : app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        AppLauncher.settle();
        if (activity.getClass().getSimpleName().equals("DeepLinkActivity")) return next(activity);
        return activity;
    }

    private static String text(String name) {
        Application app = RuntimeEnvironment.getApplication();
        return app.getString(app.getResources().getIdentifier(name, "string", app.getPackageName()));
    }
}
