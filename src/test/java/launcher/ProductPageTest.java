package launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.merchantinfo.ProductImageView;

import com.dorrenia.wish.activity.cart.CartActivity;
import com.dorrenia.wish.activity.imageviewer.ImageViewerActivity;
import com.dorrenia.wish.activity.imageviewer.photovideoviewer.PhotoVideoPagerAdapter;
import com.dorrenia.wish.activity.imageviewer.photovideoviewer.PhotoVideoViewerActivity;
import com.dorrenia.wish.activity.productdetails.ProductDetailsActivity;
import com.dorrenia.wish.activity.productdetails.productdetails2.overview.overlay.OverlayActionBarView;
import com.dorrenia.wish.activity.ratings.RatingsActivity;
import com.dorrenia.wish.ui.activities.ppcx.reportissue.ReportIssueActivity;
import com.dorrenia.wish.ui.recyclerview.WishReviewMediaHorizontalRecyclerView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The product page's jobs, each from the home screen's second product tile, the Denim Jacket: sizes
 * S ($24), M ($28) and L (sold out), three reviews, sold by Basics Co. The screen is tall so that the page's
 * modules are all laid out.
 */
@RunWith(StartRunner.class)
@Config(application = LaunchedApplication.class, qualifiers = "w411dp-h3000dp")
public class ProductPageTest {
    /** A size picked on the page is the one added, as often as Add to cart is tapped; a sold-out one is refused. */
    @Test
    public void thePickedSizeGoesToTheCartAndASoldOutOneDoesNot() throws Exception {
        Activity page = openJacketTile();
        View root = page.getWindow().getDecorView();
        View sizes = AppLauncher.find(root, v -> v.getClass().getSimpleName().equals("VariationSizeRowView"));
        assertTrue("the sizes with their prices: " + AppLauncher.visibleTexts(sizes),
                AppLauncher.visibleTexts(sizes).containsAll(Arrays.asList("S", "$24.00", "M", "$28.00", "L")));

        CartTest.click(sizes, "L");
        CartTest.click(root, "Add to cart");
        assertNull("no cart opens for the sold-out size", shadowOf(page.getApplication()).getNextStartedActivity());
        assertTrue("the page says so", AppLauncher.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("This item could not be added to your cart. Please try again."));
        ShadowDialog.getLatestDialog().dismiss();

        CartTest.click(sizes, "M");
        assertTrue("the page shows M's price", AppLauncher.visibleTexts(root).contains("$28.00 $40.00"));
        CartTest.click(root, "Add to cart");
        CartTest.click(root, "Add to cart");
        Intent started = shadowOf(page.getApplication()).getNextStartedActivity();
        assertEquals(CartActivity.class.getName(), started.getComponent().getClassName());
        Activity cart = Robolectric.buildActivity(CartActivity.class, started).setup().get();
        AppLauncher.settle();
        List<String> texts = AppLauncher.visibleTexts(cart.getWindow().getDecorView());
        assertTrue("two M jackets at $28.00: " + texts, texts.containsAll(Arrays.asList("Denim Jacket", "2", "$56.00")));
        CartTest.click(AppLauncher.find(cart.getWindow().getDecorView(), v -> v instanceof app.cart2.NewCartItemView
                && AppLauncher.visibleTexts(v).contains("Denim Jacket")), "Remove");
    }

    /** The page shows the rating and reviews; a review voted helpful counts the vote on the reviews screen. */
    @Test
    public void reviewsShowAndAHelpfulVoteCounts() throws Exception {
        SignInTest.signIn("ana@example.com", "secret123");
        Activity page = openJacketTile();
        View root = page.getWindow().getDecorView();
        assertTrue("the rating, its count and a review: " + AppLauncher.visibleTexts(root),
                AppLauncher.visibleTexts(root).containsAll(Arrays.asList("4.0", "(3)", "Maya", "Soft and fits well")));
        View review = AppLauncher.find(root, v -> v.getClass().getSimpleName().equals("ReviewItemView")
                && AppLauncher.visibleTexts(v).contains("Maya"));
        CartTest.click(review, "Helpful");

        CartTest.click(root, "View more reviews");
        Intent started = shadowOf(page.getApplication()).getNextStartedActivity();
        assertEquals(RatingsActivity.class.getName(), started.getComponent().getClassName());
        Activity ratings = Robolectric.buildActivity(RatingsActivity.class, started).setup().get();
        AppLauncher.settle();
        List<String> listed = AppLauncher.visibleTexts(ratings.getWindow().getDecorView());
        assertTrue("the reviews screen lists the three reviews: " + listed,
                listed.containsAll(Arrays.asList("Maya", "Soft and fits well", "Leo", "Ines", "The colour faded after a wash")));

        View again = AppLauncher.find(openJacketTile().getWindow().getDecorView(),
                v -> v.getClass().getSimpleName().equals("ReviewItemView") && AppLauncher.visibleTexts(v).contains("Maya"));
        assertTrue("Maya's review counts the helpful vote: " + AppLauncher.visibleTexts(again),
                AppLauncher.visibleTexts(again).contains("1"));
    }

    /** A tapped product image opens the image viewer on the product's photos; the review photos open in the photo and video viewer. */
    @Test
    public void imagesOpenInTheImageViewerAndReviewPhotosInThePhotoVideoViewer() throws Exception {
        Activity page = openJacketTile();
        View root = page.getWindow().getDecorView();
        View image = AppLauncher.find(AppLauncher.find(root, v -> v instanceof ProductImageView),
                v -> v instanceof ImageView && v.hasOnClickListeners() && v.isShown());
        image.performClick();
        Intent started = shadowOf(page.getApplication()).getNextStartedActivity();
        assertEquals(ImageViewerActivity.class.getName(), started.getComponent().getClassName());
        Activity viewer = Robolectric.buildActivity(ImageViewerActivity.class, started).setup().get();
        AppLauncher.settle();
        ViewPager photos = (ViewPager) AppLauncher.find(viewer.getWindow().getDecorView(), v -> v instanceof ViewPager);
        assertEquals("the jacket's three photos", 3, photos.getAdapter().getCount());

        CartTest.click(AppLauncher.find(root, v -> v instanceof WishReviewMediaHorizontalRecyclerView), "See more");
        started = shadowOf(page.getApplication()).getNextStartedActivity();
        assertEquals(PhotoVideoViewerActivity.class.getName(), started.getComponent().getClassName());
        Activity gallery = Robolectric.buildActivity(PhotoVideoViewerActivity.class, started).setup().get();
        AppLauncher.settle();
        ViewPager tabs = (ViewPager) AppLauncher.find(gallery.getWindow().getDecorView(), v -> v instanceof ViewPager);
        assertEquals("Leo's review photo", 1, ((PhotoVideoPagerAdapter) tabs.getAdapter()).getPhotoCount());
    }

    /** Share hands the share sheet the product's link, which the server makes for this user. */
    @Test
    public void shareSendsTheLinkFromTheServer() throws Exception {
        SignInTest.signIn("ana@example.com", "secret123");
        Activity page = openJacketTile();
        overlayBar(page).getBinding().topLayout.performClick();
        AppLauncher.settle();
        Intent share = shadowOf(page.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Denim Jacket", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT),
                share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://shop.example/c/p02?share=u01"));
    }

    /**
     * The heart saves the product to a new wishlist and fills (the merchant's link: FeedsTest); a wishlist dialog
     * closed with nothing picked leaves the heart working.
     */
    @Test
    public void theHeartSavesToAWishlist() throws Exception {
        SignInTest.signIn("ana@example.com", "secret123");
        Activity page = openJacketTile();
        OverlayActionBarView bar = overlayBar(page);
        bar.getBinding().bottomLayout.performClick();
        AppLauncher.settle();
        Dialog closed = ShadowDialog.getLatestDialog();
        closed.onBackPressed();
        AppLauncher.settle();
        bar.getBinding().bottomLayout.performClick();
        AppLauncher.settle();
        assertTrue("the heart opens the wishlist dialog again",
                ShadowDialog.getLatestDialog() != closed && ShadowDialog.getLatestDialog().isShowing());
        CartTest.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Create a wishlist");
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        EditText name = (EditText) AppLauncher.find(dialog, v -> v instanceof EditText && v.isShown());
        assertNotNull("the new wishlist's name: " + AppLauncher.visibleTexts(dialog), name);
        name.setText("Tees");
        CartTest.click(dialog, "Create wishlist");
        assertTrue("the heart is filled", bar.getWishListToggleState());
    }

    /** The Related tab shows the section's other products with their prices; a tapped one opens its page. */
    @Test
    public void aRelatedItemOpensItsPage() throws Exception {
        Activity page = openJacketTile();
        View root = page.getWindow().getDecorView();
        TabLayout tabs = (TabLayout) AppLauncher.find(root, v -> v instanceof TabLayout && v.isShown());
        tabs.getTabAt(1).select();
        AppLauncher.settle();
        View related = AppLauncher.find(root, v -> v.getClass().getSimpleName().equals("RelatedItemFeedView"));
        assertTrue("the T-shirt's and the shoes' prices: " + AppLauncher.visibleTexts(related),
                AppLauncher.visibleTexts(related).containsAll(Arrays.asList("$8.00", "$31.00")));
        View tile = AppLauncher.find(related, v -> v.getClass().getName().equals("app.garrofen.ProductTileView") && v.isShown());
        while (!tile.hasOnClickListeners()) tile = (View) tile.getParent();
        tile.performClick();
        Intent started = shadowOf(page.getApplication()).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("the related tile's product", "p01", started.getStringExtra("ArgExtraProductId"));
    }

    /** Report an issue: the issue picked on the page opens its form, which asks for a detail before it sends the report. */
    @Test
    public void anIssueIsReportedWithItsDetail() throws Exception {
        SignInTest.signIn("ana@example.com", "secret123");
        Activity page = openJacketTile();
        CartTest.click(page.getWindow().getDecorView(), "Report an issue");
        CartTest.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "The item is not as described");
        Intent started = shadowOf(page.getApplication()).getNextStartedActivity();
        assertEquals(ReportIssueActivity.class.getName(), started.getComponent().getClassName());
        Activity form = Robolectric.buildActivity(ReportIssueActivity.class, started).setup().get();
        AppLauncher.settle();
        View root = form.getWindow().getDecorView();

        CartTest.click(root, "Submit");
        assertTrue("a detail is asked for first", AppLauncher.visibleTexts(root).contains("Please choose an issue."));
        AppLauncher.find(root, v -> v instanceof TextView && "Choose one".equals(String.valueOf(((TextView) v).getHint())) && v.isShown()).performClick();
        AppLauncher.settle();
        CartTest.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Missing parts");
        CartTest.click(root, "Submit");
        assertEquals("the report is sent: its sheet shows", "PickupLocationBottomSheet", ShadowDialog.getLatestDialog().getClass().getSimpleName());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Opens the home screen, taps its second product tile and opens the product page that the tap starts. */
    static Activity openJacketTile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearNextStartedActivities();
        Activity home = AppLauncher.open("home");
        List<View> tiles = new ArrayList<>();
        AppLauncher.find(home.getWindow().getDecorView(), v -> {
            if (v.getClass().getName().equals("app.garrofen.ProductTileView") && v.isShown()) tiles.add(v);
            return false;
        });
        View tile = tiles.get(1);
        while (!tile.hasOnClickListeners()) tile = (View) tile.getParent();
        tile.performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("p02", started.getStringExtra("ArgExtraProductId"));
        Activity page = Robolectric.buildActivity(ProductDetailsActivity.class, started).setup().get();
        AppLauncher.settle();
        return page;
    }

    private static OverlayActionBarView overlayBar(Activity page) {
        return (OverlayActionBarView) AppLauncher.find(page.getWindow().getDecorView(), v -> v instanceof OverlayActionBarView);
    }
}
