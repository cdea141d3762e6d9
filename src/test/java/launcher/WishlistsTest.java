package launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.garrofen.FeedTileView;
import app.profile.wishlist.WishlistOwnerView;

import com.dorrenia.wish.activity.profile.wishlist.WishlistActivity;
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
 * opened, newest first) to the default one, as a home tile's heart does (whose icon shows it saved, and unsaved after
 * the next tap); the Menu's Wishlists lists them, and a wishlist's page shows its products, once each; through the
 * items of its toolbar's menu, a product taken out (edit mode) leaves it, and a wishlist is renamed (an empty name
 * renames nothing), made private, shared and deleted, as its reopening shows. Another user's public wishlist opens
 * from her profile (Profile, Following) with its products and no owner actions; her private one is neither listed
 * nor served by its link. A wishlist opened by its link shows its name, and its owner the owner actions. Another
 * user's public wishlist, opened from his profile, shows his header, whose Follow follows it: it is listed in her
 * profile's followed wishlists and opens from there, until she unfollows it.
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

    /** A wishlist's page shows its product once, on a tile as tall as its image and text (it was a column's width taller), and one taken out leaves it. */
    @Test
    public void aWishlistsPageShowsItsProductsAndOneRemovedLeavesIt() throws Exception {
        SignInTest.signIn("ana@example.com", "secret123");
        saveFromPage(2, "Kitchen");
        Activity kitchen = row(menuRow(text("menu_wishlist")), "Kitchen");
        assertEquals("its product, once", List.of("Running Shoes"), tiles(kitchen));
        assertNull("no owner header on her own list", AppLauncher.find(kitchen.getWindow().getDecorView(), v -> v instanceof WishlistOwnerView && v.isShown()));
        View tile = AppLauncher.find(kitchen.getWindow().getDecorView(), v -> v instanceof FeedTileView && v.isShown());
        assertEquals("the tile's height: its image's and its text's", kitchen.getResources().getDimensionPixelSize(com.dorrenia.wish.R.dimen.image_height)
                + kitchen.getResources().getDimensionPixelSize(com.dorrenia.wish.R.dimen.referral_bottom_sheet_padding), tile.getHeight());

        menuItem(kitchen, text("edit_wishlist"));
        click(AppLauncher.find(kitchen.getWindow().getDecorView(), v -> v instanceof FeedTileView && v.isShown()));
        click(kitchen.findViewById(id("remove_button")));
        assertFalse("taken out: " + screenTexts(kitchen), screenTexts(kitchen).contains("Running Shoes"));
        assertFalse("and so on reopening", screenTexts(row(menuRow(text("menu_wishlist")), "Kitchen")).contains("Running Shoes"));
    }

    @Test
    public void aWishlistIsRenamedMadePrivateAndDeleted() throws Exception {
        SignInTest.signIn("ana@example.com", "secret123");
        saveFromPage(3, "Travel");
        Activity travel = row(menuRow(text("menu_wishlist")), "Travel");
        menuItem(travel, text("rename_wishlist"));
        View form = dialog();
        EditText name = (EditText) AppLauncher.find(form, v -> v instanceof EditText);
        View rename = AppLauncher.find(form, v -> v instanceof android.widget.Button && text("rename_wishlist").contentEquals(((TextView) v).getText()));
        name.setText("");
        click(rename);
        assertTrue("no name, no renaming: the form stays", ShadowDialog.getLatestDialog().isShowing());
        name.setText("Trips");
        click(rename);
        assertNotNull("renamed", listed("Trips"));

        menuItem(travel, text("make_private"));
        assertEquals("private", View.VISIBLE, listed("Trips").findViewById(id("fragment_wishlist_private_icon")).getVisibility());
        Activity reopened = row(menuRow(text("menu_wishlist")), "Trips");
        assertTrue("its page offers to make it public again", menuItems(reopened).contains(text("make_public")));

        click(AppLauncher.find(toolbar(travel), v -> v.getId() == id("action_enter_promo_code") && v.isShown()));
        Intent shared = shadowOf(travel).getNextStartedActivity();
        assertTrue("its link shared", Intent.ACTION_SEND.equals(shared.getAction())
                && shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("/" + ((WishlistActivity) travel).getWishlistId()));

        menuItem(travel, text("delete_wishlist"));
        click(AppLauncher.find(dialog(), v -> v instanceof TextView && v.hasOnClickListeners() && v.isShown()));
        assertTrue("deleted, its page closes", travel.isFinishing());
        assertNull("and no longer listed", listed("Trips"));
    }

    @Test
    public void aHomeTilesHeartSavesItsProductToTheDefaultWishlistAndTakesItOut() throws Exception {
        SignInTest.signIn("gus@example.com", "secret258");
        View tile = all(AppLauncher.open("home").getWindow().getDecorView(),
                v -> v.getClass().getName().equals("app.garrofen.ProductTileView") && v.isShown()).get(4);
        ImageView heart = (ImageView) AppLauncher.find(tile.findViewById(id("wish_list_icon")), v -> v.hasOnClickListeners() && v.isShown());
        assertTrue("the tile's heart is drawn", heart != null && heart.getWidth() > 0);
        click(heart);
        assertEquals("saved", drawable("nav_wishlist_icon_4"), shadowOf(heart.getDrawable()).getCreatedFromResId());

        Activity lists = menuRow(text("menu_wishlist"));
        ListView list = (ListView) AppLauncher.find(lists.getWindow().getDecorView(), v -> v instanceof ListView);
        String first = ((WishWishlist) list.getAdapter().getItem(0)).getName();
        assertEquals("the tile's product in the default wishlist", List.of("Ceramic Mug Set"), tiles(row(lists, first)));
        click(heart);
        assertEquals("taken out", drawable("nav_wishlist_icon_3"), shadowOf(heart.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void anotherUsersPublicWishlistOpensWithItsProductsAndNoOwnerActionsAndHerPrivateOneIsNotShown() throws Exception {
        SignInTest.signIn("ana@example.com", "secret123");
        saveFromPage(5, "Ana gifts");
        saveFromPage(6, "Ana secret");
        Activity secret = row(menuRow(text("menu_wishlist")), "Ana secret");
        menuItem(secret, text("make_private"));

        SignInTest.signIn("cy@example.com", "forgotten1");
        Activity ana = personsProfile("following", "Ana Lima");
        assertFalse("her private wishlist is not listed", screenTexts(ana).contains("Ana secret"));
        CartTest.click(ana.getWindow().getDecorView(), "Ana gifts");
        Activity gifts = AppLauncher.start(shadowOf(ana.getApplication()).getNextStartedActivity());
        assertEquals("its product", List.of("Desk Lamp"), tiles(gifts));
        assertNull("no owner actions", AppLauncher.find(toolbar(gifts), v -> v.getClass().getName().endsWith("OverflowMenuButton") && v.isShown()));
        Activity link = AppLauncher.start(new Intent(Intent.ACTION_VIEW, Uri.parse("wish://wishlist/" + ((WishlistActivity) secret).getWishlistId())));
        assertTrue("nor served by its link", tiles(link).isEmpty() && screenTexts(link).contains(text("start_loading_error")));
    }

    @Test
    public void anotherUsersPublicWishlistIsFollowedFromItsOwnerHeaderListedInTheProfileAndUnfollowed() throws Exception {
        SignInTest.signIn("cy@example.com", "forgotten1");
        saveFromPage(4, "Cy picks");

        SignInTest.signIn("ana@example.com", "secret123");
        Activity cy = personsProfile("followers", "Cy Park");
        CartTest.click(cy.getWindow().getDecorView(), "Cy picks");
        Activity picks = AppLauncher.start(shadowOf(cy.getApplication()).getNextStartedActivity());
        View header = AppLauncher.find(picks.getWindow().getDecorView(), v -> v instanceof WishlistOwnerView && v.isShown());
        assertNotNull("the owner header: " + screenTexts(picks), header);
        assertTrue("with his name and Follow", AppLauncher.visibleTexts(header).containsAll(List.of("Cy Park", text("follow"))));
        CartTest.click(header, text("follow"));
        assertTrue("followed", AppLauncher.visibleTexts(header).contains(text("following")));

        Activity followed = followedWishlists();
        CartTest.click(followed.getWindow().getDecorView(), "Cy picks\nCy Park");
        assertEquals("it opens from her profile's followed wishlists", List.of("Ceramic Mug Set"),
                tiles(AppLauncher.start(shadowOf(cy.getApplication()).getNextStartedActivity())));
        CartTest.click(header, text("following"));
        click(AppLauncher.find(dialog(), v -> v instanceof TextView && v.hasOnClickListeners() && v.isShown()));
        assertTrue("unfollowed", AppLauncher.visibleTexts(header).contains(text("follow")));
        assertFalse("and no longer in her followed wishlists", screenTexts(followedWishlists()).contains("Cy picks\nCy Park"));
    }

    @Test
    public void aWishlistOpenedByItsLinkShowsItsNameAndItsOwnerTheOwnerActions() throws Exception {
        SignInTest.signIn("ivy@example.com", "secret963");
        saveFromPage(7, "Ivy picks");
        Uri link = Uri.parse("wish://wishlist/" + ((WishlistActivity) row(menuRow(text("menu_wishlist")), "Ivy picks")).getWishlistId());
        Activity own = AppLauncher.start(new Intent(Intent.ACTION_VIEW, link));
        assertEquals("its name", "Ivy picks", toolbar(own).getTitle().toString().split("\n")[0]);
        assertTrue("the owner actions", menuItems(own).containsAll(List.of(text("edit_wishlist"), text("rename_wishlist"),
                text("make_private"), text("delete_wishlist"))));

        SignInTest.signIn("cy@example.com", "forgotten1");
        Activity hers = AppLauncher.start(new Intent(Intent.ACTION_VIEW, link));
        assertEquals("another user sees its name", "Ivy picks", toolbar(hers).getTitle().toString());
        assertNotNull("and its owner's header", AppLauncher.find(hers.getWindow().getDecorView(), v -> v instanceof WishlistOwnerView && v.isShown()));
    }

    /** From the signed-in user's profile, her follow list (the string resource's name) of people: this person's profile. */
    private static Activity personsProfile(String list, String name) throws Exception {
        Activity profile = MenuTest.openRow("MenuKeyProfile");
        CartTest.click(profile.getWindow().getDecorView(), text(list));
        Activity people = AppLauncher.start(shadowOf(profile.getApplication()).getNextStartedActivity());
        CartTest.click(people.getWindow().getDecorView(), "People");
        CartTest.click(people.getWindow().getDecorView(), name);
        return AppLauncher.start(shadowOf(profile.getApplication()).getNextStartedActivity());
    }

    /** The product names of the tiles that the screen shows, in order. */
    private static List<String> tiles(Activity screen) {
        List<String> names = new java.util.ArrayList<>();
        for (View tile : all(screen.getWindow().getDecorView(), v -> v instanceof FeedTileView && v.isShown())) {
            List<String> texts = AppLauncher.visibleTexts(tile);
            names.add(texts.get(texts.size() - 1));
        }
        return names;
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

    /** The signed-in user's profile (from the Menu) with its followed wishlists' section (the tab after Wishlists). */
    private static Activity followedWishlists() throws Exception {
        Activity profile = MenuTest.openRow("MenuKeyProfile");
        View tabs = (View) AppLauncher.find(profile.getWindow().getDecorView(), v -> v instanceof TextView
                && text("wishlists").contentEquals(((TextView) v).getText()) && v.isShown()).getParent();
        CartTest.click(tabs, text("profile_followed_wishlists"));
        return profile;
    }

    /** Taps the overflow button of the screen's toolbar, then the item of the menu it opens that shows this title. */
    private static void menuItem(Activity screen, String title) throws Exception {
        ListView items = overflow(screen);
        for (int i = 0; i < items.getChildCount(); i++) {
            View item = items.getChildAt(i);
            if (item.isShown() && AppLauncher.visibleTexts(item).contains(title)) {
                items.performItemClick(item, i, items.getItemIdAtPosition(i));
                AppLauncher.settle();
                return;
            }
        }
        throw new AssertionError(title + " in the toolbar's menu: " + AppLauncher.visibleTexts(items));
    }

    /** The titles of the toolbar's overflow menu, as its overflow button opens it (and closed again). */
    private static List<String> menuItems(Activity screen) throws Exception {
        ListView items = overflow(screen);
        List<String> titles = AppLauncher.visibleTexts(items);
        toolbar(screen).hideOverflowMenu();
        return titles;
    }

    private static ListView overflow(Activity screen) throws Exception {
        click(AppLauncher.find(toolbar(screen), v -> v.getClass().getName().endsWith("OverflowMenuButton") && v.isShown()));
        PopupWindow popup = shadowOf(screen.getApplication()).getLatestPopupWindow();
        assertTrue("the toolbar's menu opens", popup != null && popup.isShowing());
        return (ListView) AppLauncher.find(popup.getContentView(), v -> v instanceof ListView);
    }

    private static Toolbar toolbar(Activity screen) {
        return (Toolbar) AppLauncher.find(screen.getWindow().getDecorView(), v -> v instanceof Toolbar && v.isShown());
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

    private static int drawable(String name) {
        Application app = RuntimeEnvironment.getApplication();
        return app.getResources().getIdentifier(name, "drawable", app.getPackageName());
    }

    private static String text(String name) {
        Application app = RuntimeEnvironment.getApplication();
        return app.getString(app.getResources().getIdentifier(name, "string", app.getPackageName()));
    }
}
