package launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.dorrenia.wish.activity.bravofen.BravoFenFeedActivity;
import com.dorrenia.wish.activity.browse.UniversalFilteredFeedActivity;
import com.dorrenia.wish.activity.feed.search.SearchFeedActivity;
import com.dorrenia.wish.activity.search.SearchActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The search jobs: from home's search bar, a query's results (the products whose names hold it, which the
 * server matches), the no-results state, and the recent searches, one deleted; a filtered feed from the search page's
 * category row, narrowed by a filter pill; the Featured tab's deals.
 */
@RunWith(StartRunner.class)
@Config(application = LaunchedApplication.class)
public class SearchTest {
    @Test
    public void searchBarFindsProductsAndKeepsRecentSearches() throws Exception {
        Activity home = AppLauncher.open("home");
        Activity search = openSearch(home);
        AutoCompleteTextView input = input(search);
        input.setText("  ");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNull("a blank query opens no results", shadowOf(search.getApplication()).getNextStartedActivity());
        List<String> found = texts(submit(search, "shoes"));
        assertTrue("the running shoes' price among " + found, found.contains("$31.00"));
        assertFalse("no T-shirt: " + found, found.contains("$8.00"));
        List<String> none = texts(submit(search, "zzqx"));
        assertFalse("no product for zzqx: " + none, none.contains("$31.00"));
        assertTrue("the no-results state: " + none, none.contains("No items found. Please check back later."));

        Activity again = openSearch(home);
        List<String> recent = recentSearches(again);
        assertTrue("both queries among the recent searches: " + recent, recent.contains("shoes") && recent.contains("zzqx"));
        View pill = AppLauncher.find(again.getWindow().getDecorView(), v -> v instanceof android.widget.TextView
                && "zzqx".contentEquals(((android.widget.TextView) v).getText()) && v.isShown());
        View delete = AppLauncher.find((View) pill.getParent(), v -> v != pill && v.hasOnClickListeners() && v.isShown());
        delete.performClick();
        AppLauncher.settle();
        List<String> kept = recentSearches(openSearch(home));
        assertTrue("shoes kept: " + kept, kept.contains("shoes"));
        assertFalse("zzqx deleted: " + kept, kept.contains("zzqx"));
    }

    /**
     * Typing in home's search bar, signed in as Ivy, whose bucket has the new search landing: two letters or
     * more list the product names that hold them, another term another list; one letter, or a term that no name holds,
     * shows no list and brings back the landing rows; a tap on a suggestion opens that term's results.
     */
    @Test
    public void typingListsSuggestionsAndATapOpensTheirResults() throws Exception {
        SignInTest.signIn("ivy@example.com", "secret963");
        Activity search = openSearch(AppLauncher.open("home"));
        assertEquals(List.of("Desk Lamp"), suggestions(search, "lamp"));
        assertEquals(List.of("Cotton T-shirt", "Smart Watch"), suggestions(search, "RT"));
        assertEquals(List.of(), suggestions(search, "r"));
        assertTrue("the landing rows again", texts(search).contains("Tops"));
        assertEquals(List.of(), suggestions(search, "xyzzy"));
        assertTrue("the landing rows again", texts(search).contains("Tops"));
        suggestions(search, "lamp");
        shadowOf(search.getApplication()).clearNextStartedActivities();
        CartTest.click(search.getWindow().getDecorView(), "Desk Lamp");
        Intent intent = shadowOf(search.getApplication()).getNextStartedActivity();
        assertEquals(SearchFeedActivity.class.getName(), intent.getComponent().getClassName());
        List<String> found = texts(Robolectric.buildActivity(SearchFeedActivity.class, intent).setup().get());
        assertTrue("the lamp's price among " + found, found.contains("$17.00"));
        assertFalse("no T-shirt: " + found, found.contains("$8.00"));
    }

    /** The search page's category row opens a filtered feed; its Price pill narrows the products, a second tap clears it. */
    @Test
    public void filterPillNarrowsTheFeedAndClearingRestoresIt() throws Exception {
        Activity search = openSearch(AppLauncher.open("home"));
        shadowOf(search.getApplication()).clearNextStartedActivities();
        CartTest.click(search.getWindow().getDecorView(), "Tops");
        Intent intent = shadowOf(search.getApplication()).getNextStartedActivity();
        assertEquals(UniversalFilteredFeedActivity.class.getName(), intent.getComponent().getClassName());
        Activity feed = Robolectric.buildActivity(UniversalFilteredFeedActivity.class, intent).setup().get();
        List<String> all = texts(feed);
        assertTrue("the T-shirt and the jacket among " + all, all.containsAll(List.of("$8.00", "$24.00", "Under $10")));
        CartTest.click(feed.getWindow().getDecorView(), "Under $10");
        List<String> cheap = texts(feed);
        assertTrue("the T-shirt: " + cheap, cheap.contains("$8.00"));
        assertFalse("no jacket: " + cheap, cheap.contains("$24.00"));
        CartTest.click(feed.getWindow().getDecorView(), "Under $10");
        assertTrue("both again", texts(feed).containsAll(List.of("$8.00", "$24.00")));
    }

    /** The bottom navigation's Featured tab shows the deals: the products at half their retail price or less. */
    @Test
    public void featuredTabShowsTheDeals() throws Exception {
        Activity home = AppLauncher.open("home");
        Application app = home.getApplication();
        shadowOf(app).clearNextStartedActivities();
        CartTest.click(home.getWindow().getDecorView(), "Featured");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(BravoFenFeedActivity.class.getName(), intent.getComponent().getClassName());
        List<String> deals = texts(Robolectric.buildActivity(BravoFenFeedActivity.class, intent).setup().get());
        assertTrue("the earbuds ($19 of $45) among " + deals, deals.contains("$19.00"));
        assertFalse("no denim jacket ($24 of $40): " + deals, deals.contains("$24.00"));
    }

    /**
     * Image search, where the shop's experiment turns it on: home's camera icon opens the camera; the picture it takes
     * (a blue one that the test makes) opens the results, the products that the server finds for it (electronics).
     */
    @Test
    public void cameraPictureShowsTheProductsFoundForIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        AppCompatActivity home = (AppCompatActivity) StartTest.firstStart(); // the landing screen loads the shop's buckets
        home.findViewById(home.getResources().getIdentifier("homepage_toolbar_binding_id_7", "id", home.getPackageName())).performClick();
        AppLauncher.settle();
        Intent camera = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        // the camera's picture, as the content resolver reads it
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT),
                () -> new ByteArrayInputStream(png.toByteArray()));
        shadowOf(home).receiveResult(camera, Activity.RESULT_OK, null);
        AppLauncher.settle();
        AppLauncher.settle();
        DialogFragment results = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("RESULT_IMAGE_SEARCH");
        List<String> found = AppLauncher.visibleTexts(results.requireDialog().getWindow().getDecorView());
        assertTrue("the earbuds among " + found, found.contains("$19.00"));
        assertFalse("no T-shirt: " + found, found.contains("$8.00"));
    }

    /** Taps home's search bar; returns the search screen it opens. */
    private static Activity openSearch(Activity home) throws Exception {
        Application app = home.getApplication();
        shadowOf(app).clearNextStartedActivities();
        CartTest.click(home.getWindow().getDecorView(), "What are you looking for?");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        Activity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        AppLauncher.settle();
        return search;
    }

    /** Types the query into the search screen's input and submits it; returns the results screen it opens. */
    private static Activity submit(Activity search, String query) throws Exception {
        AutoCompleteTextView input = input(search);
        input.setText(query);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent intent = shadowOf(search.getApplication()).getNextStartedActivity();
        assertEquals(SearchFeedActivity.class.getName(), intent.getComponent().getClassName());
        Activity results = Robolectric.buildActivity(SearchFeedActivity.class, intent).setup().get();
        AppLauncher.settle();
        return results;
    }

    /** Types the text into the search screen's input; returns the suggestions listed for it. */
    private static List<String> suggestions(Activity search, String typed) throws Exception {
        input(search).setText(typed);
        AppLauncher.settle();
        return AppLauncher.visibleTexts(search.findViewById(search.getResources().getIdentifier("recycler_search_suggestions",
                "id", search.getPackageName())));
    }

    /** The search screen's input, in its action bar. */
    private static AutoCompleteTextView input(Activity search) {
        return (AutoCompleteTextView) AppLauncher.find(search.getWindow().getDecorView(),
                v -> v instanceof AutoCompleteTextView && v.isShown());
    }

    /** The texts of the search screen's recent searches. */
    private static List<String> recentSearches(Activity search) {
        return AppLauncher.visibleTexts(search.findViewById(search.getResources().getIdentifier("pill_recent_searches", "id",
                search.getPackageName())));
    }

    private static List<String> texts(Activity activity) throws Exception {
        AppLauncher.settle();
        return AppLauncher.visibleTexts(activity.getWindow().getDecorView());
    }
}
