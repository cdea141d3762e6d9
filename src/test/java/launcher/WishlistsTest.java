package launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.garrofen.FeedTileView;

import com.dorrenia.wish.api.model.WishWishlist;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The wishlist jobs, signed in: a product page's heart saves its product to a new wishlist named by the user (a
 * name left empty makes none), and a tile's heart on the Menu's Recently viewed (the products whose pages the user
 * opened, newest first) to the default one; the Menu's Wishlists lists them, and a wishlist's page shows its
 * products; a product taken out leaves it; a wishlist is renamed, made private and deleted from its page's menu.
 */
@RunWith(StartRunner.class)
@Config(application = LaunchedApplication.class)
public class WishlistsTest {
    @Test
    public void savedFromAPageAndFromARecentlyViewedTileTheProductsShowInTheNewWishlist() throws Exception {
        SignInTest.signIn("ana@example.com", "secret123");
        open(AppLauncher.open("home"), "app.garrofen.ProductTileView", 0);
        saveFromPage(1, "Birthday");

        Activity viewed = menuRow(text("menu_recently_viewed"));
        List<View> tiles = all(viewed.getWindow().getDecorView(), v -> v instanceof FeedTileView && v.isShown());
        assertTrue("the pages opened, newest first", AppLauncher.visibleTexts(tiles.get(0)).contains("Denim Jacket")
                && AppLauncher.visibleTexts(tiles.get(1)).contains("Cotton T-shirt"));
        click(AppLauncher.find(tiles.get(1).findViewById(id("wish_list_icon")), View::hasOnClickListeners));

        Activity lists = menuRow(text("menu_wishlist"));
        assertTrue("the page's product in the new wishlist", screenTexts(row(lists, "Birthday")).contains("Denim Jacket"));
        ListView list = (ListView) AppLauncher.find(lists.getWindow().getDecorView(), v -> v instanceof ListView);
        String first = ((WishWishlist) list.getAdapter().getItem(0)).getName();
        assertTrue("the tile's in the default wishlist, the first", screenTexts(row(lists, first)).contains("Cotton T-shirt"));
    }

    @Test
    public void aWishlistsPageShowsItsProductsAndOneRemovedLeavesIt() throws Exception {
        SignInTest.signIn("ana@example.com", "secret123");
        saveFromPage(2, "Kitchen");
        Activity kitchen = row(menuRow(text("menu_wishlist")), "Kitchen");
        assertTrue("its product", screenTexts(kitchen).contains("Running Shoes"));

        shadowOf(kitchen).clickMenuItem(2001);
        AppLauncher.settle();
        click(AppLauncher.find(kitchen.getWindow().getDecorView(), v -> v instanceof FeedTileView && v.isShown()));
        click(kitchen.findViewById(id("remove_button")));
        assertFalse("taken out: " + screenTexts(kitchen), screenTexts(kitchen).contains("Running Shoes"));
    }

    @Test
    public void aWishlistIsRenamedMadePrivateAndDeleted() throws Exception {
        SignInTest.signIn("ana@example.com", "secret123");
        saveFromPage(3, "Travel");
        Activity travel = row(menuRow(text("menu_wishlist")), "Travel");
        shadowOf(travel).clickMenuItem(2002);
        AppLauncher.settle();
        View form = dialog();
        ((EditText) AppLauncher.find(form, v -> v instanceof EditText)).setText("Trips");
        click(AppLauncher.find(form, v -> v instanceof android.widget.Button && text("rename_wishlist").contentEquals(((TextView) v).getText())));
        assertNotNull("renamed", listed("Trips"));

        shadowOf(travel).clickMenuItem(2007);
        AppLauncher.settle();
        assertEquals("private", View.VISIBLE, listed("Trips").findViewById(id("fragment_wishlist_private_icon")).getVisibility());

        shadowOf(travel).clickMenuItem(2003);
        AppLauncher.settle();
        click(AppLauncher.find(dialog(), v -> v instanceof TextView && v.hasOnClickListeners() && v.isShown()));
        assertTrue("deleted, its page closes", travel.isFinishing());
        assertNull("and no longer listed", listed("Trips"));
    }

    /** Opens the page of home's index-th tile and saves its product, with its heart, to a new wishlist of this name. */
    private static void saveFromPage(int index, String name) throws Exception {
        Activity page = open(AppLauncher.open("home"), "app.garrofen.ProductTileView", index);
        View bar = page.findViewById(id("add_to_cart_bar"));
        click(AppLauncher.find(bar, v -> v.getId() == id("variation_info_layout_binding_id_4") && v.hasOnClickListeners()));
        click(AppLauncher.find(dialog(), v -> v.getId() == id("select_wishlist_footer_button")));
        View form = dialog();
        CartTest.click(form, text("create_wishlist"));
        assertTrue("no name, no wishlist: the form stays", ShadowDialog.getLatestDialog().isShowing());
        ((EditText) AppLauncher.find(form, v -> v instanceof EditText)).setText(name);
        CartTest.click(form, text("create_wishlist"));
    }

    /** The row of the Menu's Wishlists that shows this name, or null. */
    private static View listed(String name) throws Exception {
        Activity lists = menuRow(text("menu_wishlist"));
        ListView list = (ListView) AppLauncher.find(lists.getWindow().getDecorView(), v -> v instanceof ListView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (AppLauncher.find(row, v -> v instanceof TextView && name.contentEquals(((TextView) v).getText())) != null) return row;
        }
        return null;
    }

    private static List<String> screenTexts(Activity screen) {
        return AppLauncher.visibleTexts(screen.getWindow().getDecorView());
    }

    private static List<View> all(View root, java.util.function.Predicate<View> matches) {
        List<View> found = new java.util.ArrayList<>();
        AppLauncher.find(root, v -> {
            if (matches.test(v)) found.add(v);
            return false;
        });
        return found;
    }

    /** Opens home, taps the bottom navigation's Menu and then its row with this text; returns the screen it opens. */
    private static Activity menuRow(String row) throws Exception {
        Activity home = AppLauncher.open("home");
        CartTest.click(home.getWindow().getDecorView(), text("bottom_nav_menu"));
        return row(AppLauncher.start(shadowOf(home.getApplication()).getNextStartedActivity()), row);
    }

    /** Taps the row of the screen's list that shows this text; returns the screen it opens. */
    private static Activity row(Activity screen, String text) throws Exception {
        ListView list = (ListView) AppLauncher.find(screen.getWindow().getDecorView(), v -> v instanceof ListView && v.isShown());
        assertNotNull(screen + " lists: " + screenTexts(screen), list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (AppLauncher.find(row, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText())) != null) {
                list.performItemClick(row, i, i);
                AppLauncher.settle();
                return AppLauncher.start(shadowOf(screen.getApplication()).getNextStartedActivity());
            }
        }
        throw new AssertionError(text + " listed");
    }

    /** Taps the index-th shown view of this class (or its first parent that takes taps); returns the screen it opens. */
    private static Activity open(Activity from, String className, int index) throws Exception {
        View view = all(from.getWindow().getDecorView(), v -> v.getClass().getName().equals(className) && v.isShown()).get(index);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        click(view);
        return AppLauncher.start(shadowOf(from.getApplication()).getNextStartedActivity());
    }

    private static void click(View view) throws InterruptedException {
        assertNotNull("a view to tap", view);
        view.performClick();
        AppLauncher.settle();
    }

    private static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static int id(String name) {
        Application app = RuntimeEnvironment.getApplication();
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    private static String text(String name) {
        Application app = RuntimeEnvironment.getApplication();
        return app.getString(app.getResources().getIdentifier(name, "string", app.getPackageName()));
    }
}
