package launcher;

import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import app.garrofen.ProductTileView;

import com.dorrenia.wish.activity.feed.blue.browsebystore.BrowseByStoreFeedHeaderView;
import com.dorrenia.wish.ui.view.RequestPostalCodeView;

import java.util.List;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/**
 * The pickup jobs: from home, the Menu's Pickup row opens the pickup tab; a postal code the user gives lists the
 * stores near it (a short one is refused); a store's card opens the store's products, whose header's details link
 * opens the store's details.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(StartRunner.class)
@Config(application = LaunchedApplication.class)
public class PickupTest {
    @Test
    public void aPostalCodeListsTheStoresNearIt() throws Exception {
        View root = openPickup().getWindow().getDecorView();
        givePostalCode(root, "1234");
        assertTrue("a short postal code is refused", AppLauncher.visibleTexts(root).contains("Enter a 5-digit postal code."));
        givePostalCode(root, "10001");
        List<String> texts = AppLauncher.visibleTexts(root);
        assertTrue("the stores near 10001: " + texts, texts.contains("Corner Market") && texts.contains("Uptown Deli"));
        assertTrue("and none far away: " + texts, !texts.contains("Harbor Shop"));
    }

    /** Runs after the test above (name order): the server keeps the postal code 10001 given there. */
    @Test
    public void aStoreCardOpensTheStoresProducts() throws Exception {
        Activity pickup = openPickup();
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

    /** Signs in, then from home the Menu tab's Pickup row; returns the pickup screen. */
    private static Activity openPickup() throws Exception {
        SignInTest.signIn("ana@example.com", "secret123");
        return MenuTest.openRow("MenuKeyPickup");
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
