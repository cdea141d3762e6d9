package com.dorrenia.wish.activity.productdetails;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.browse.TabFilterNavigator;
import com.dorrenia.wish.activity.imageviewer.ImageViewerActivity;
import com.dorrenia.wish.activity.ratings.RatingsActivity;
import com.dorrenia.wish.api.model.InitialWishProduct;
import com.dorrenia.wish.api.model.ProductDetailsRelatedRowSpec;
import com.dorrenia.wish.api.model.WishProduct;
import com.dorrenia.wish.api.model.WishProductExtraImage;
import com.dorrenia.wish.api.service.standalone.ProductFeedService;
import com.dorrenia.wish.api_models.ppcx.reportissue.PeltaVo;
import com.dorrenia.wish.api_models.ppcx.reportissue.ReportAnIssueViewSpec;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.UiFragment;
import com.dorrenia.wish.ui.activities.ppcx.reportissue.ReportIssueActivity;

import analytics.EventLogger;
import app.cart.modal.FeedSource;
import app.fonts.IntentExtras;
import app.media.LoadMediaSourcesCallback;
import app.media.LoadMediaSourcesSuccessSpec;
import app.media.MediaSourcesRepository;
import app.scrolling.HeaderScrollListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The product details screen's main content, as its service fragment and the shared service
 * fragment reach it under the tag "FragmentTagMainContent".
 */
public class ProductDetailsFragment extends UiFragment<ProductDetailsActivity> implements HeaderScrollListener, TabFilterNavigator,
        TranslationVoteListener, MediaSourcesRepository, LoadMediaSourcesCallback {

    /**
     * What a screen that opens product details asks to run when the details screen hands back its
     * result, for example scrolling its own feed back to the top.
     */
    public interface ProductDetailsOptions {
        void onResult();
    }

    @Nullable
    private WishProduct product;
    private boolean loadingFailed;
    private boolean loadingProduct;
    @Nullable
    private WishProduct openedProduct;
    @Nullable
    private String openedProductSource;
    private final List<ProductDetailsRelatedRowSpec> relatedRows = new ArrayList<>();
    @Nullable
    private ProductDetailsRelatedRowSpec expressRow;
    private final List<ProductDetailsRelatedRowSpec> expressRows = new ArrayList<>();
    private boolean hasExpressRow;
    private int expressWaitTime;
    private boolean expressRowLoading = true;
    /** The pages' shared header, their tab pager and the buy bar below them; null while the page has none. */
    @Nullable
    private View headerView;
    @Nullable
    private ViewPager tabPager;
    @Nullable
    private View footerView;
    /** The products whose wishlist request has not been answered yet. */
    private final Set<String> wishlistUpdatesPending = new HashSet<>();
    /** The media page the overview's pager shows. */
    private int currentMediaIndex;
    private boolean hasMoreMedia = true;

    @Override
    protected void initialize() {
    }

    /** The product as last loaded by the service fragment; null until then. */
    @Nullable
    public WishProduct getProduct() {
        return product;
    }

    /** Where the product page was opened from, as its activity was told. */
    @NonNull
    public FeedSource getSource() {
        return getBaseActivity().getProductSource();
    }

    public boolean isLoadingFailed() {
        return loadingFailed;
    }

    public boolean isLoadingProduct() {
        return loadingProduct;
    }

    /** Whether the page was opened with its tile's image, to show while the product loads. */
    public boolean isPreloadEnabled() {
        return getBaseActivity().getImageUrl() != null;
    }

    /** Whether the page still waits for its product, so it shows what it preloaded. */
    public boolean isPreloadPending() {
        return product == null && !loadingFailed;
    }

    /** Loads the page's product again, for example after a failed load. */
    public void reloadProduct() {
        loadingFailed = false;
        loadingProduct = true;
        ((ProductDetailsServiceFragment) getBaseActivity().getServiceFragment()).fetchProductDetailsWithParams(
                getBaseActivity().getProductId(), null, false);
    }

    public void onProductLoaded(@NonNull WishProduct product) {
        this.product = product;
        getPromoViewModel().setPromotionSpec(
                product.getPromoDealSpec() != null ? product.getPromoDealSpec().getWishPromotionDeal() : null);
        loadingFailed = false;
        loadingProduct = false;
    }

    public void onProductLoadFailed(@Nullable String errorMessage, int errorCode) {
        loadingFailed = true;
        loadingProduct = false;
        getBaseActivity().showErrorMessage(errorMessage);
    }

    /** Shares the product's link through the system's share sheet. */
    public void shareProduct(@NonNull WishProduct product, @NonNull String link) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, product.getName());
        intent.putExtra(Intent.EXTRA_TEXT, link);
        startActivity(Intent.createChooser(intent, null));
    }

    public void onShareLinkFailed() {
        getBaseActivity().showErrorMessage(null);
    }

    /** Fetches the product's issue list; the service fragment then shows the issues to pick from. */
    public void reportProduct(@NonNull WishProduct product) {
        ((ProductDetailsServiceFragment) getBaseActivity().getServiceFragment()).fetchProductDetails(product);
    }

    /** Opens the report form for the chosen issue, as the product page's report flow does. */
    public void showReportIssue(@NonNull WishProduct product, @NonNull PeltaVo peltaVo, @NonNull ReportAnIssueViewSpec viewSpec) {
        Intent intent = new Intent(getBaseActivity(), ReportIssueActivity.class);
        intent.putExtra("WishProductId", product.getProductId());
        IntentExtras.putParcelable(intent, "PeltaVo", peltaVo);
        IntentExtras.putParcelable(intent, "ReportAnIssueViewSpec", viewSpec);
        intent.putExtra("TitleBarString", getString(R.string.report_issue));
        intent.putExtra("ExtraIssueSource", ReportIssueActivity.IssueSource.PDP);
        startActivity(intent);
    }

    /** The page's logging fields, which its sections add to the events they log. */
    @NonNull
    public Map<String, String> getTrackingExtraInfo() {
        Map<String, String> params = getBaseActivity().getLoggingParams();
        return params != null ? params : new HashMap<>();
    }

    /** Opens the product's ratings. */
    public void showProductRatings() {
        startActivity(RatingsActivity.createProductIntent(getBaseActivity(), product, null));
    }

    /** Opens the ratings of the product's store. */
    public void showMerchantRatings() {
        startActivity(RatingsActivity.createMerchantIntent(getBaseActivity(), product));
    }

    /** Remembers the related product the page opens next, and the feed it was picked from. */
    public void setProductAndSource(@NonNull WishProduct product, @Nullable String source) {
        openedProduct = product;
        openedProductSource = source;
    }

    public void onRelatedRowLoaded(@NonNull ProductDetailsRelatedRowSpec relatedRow) {
        relatedRows.add(relatedRow);
    }

    public void onMediaSourcesLoadFailed() {
    }

    /** A section's bottom sheet was acknowledged with its action row, which already closed it; the page stays. */
    public void onBottomSheetAction() {
    }

    public void onRelatedExpressRowLoaded(@NonNull ProductDetailsRelatedRowSpec relatedRow) {
        expressRow = relatedRow;
    }

    public void hideRelatedExpressRow() {
        expressRow = null;
    }

    public void onExpressRowLoadFinished() {
        expressRowLoading = false;
    }

    public void onExpressProductsLoaded(@NonNull List<ProductDetailsRelatedRowSpec> rows, boolean hasExpressRow, int expressWaitTime,
                                        @Nullable ProductFeedService.ProductDetailsResponse response) {
        expressRows.clear();
        expressRows.addAll(rows);
        this.hasExpressRow = hasExpressRow;
        this.expressWaitTime = expressWaitTime;
        expressRowLoading = false;
    }

    /**
     * Logs a click in the share prompt dialog; the action names where the click came from, for
     * example "click_share_dialog".
     */
    public void logShareDialogClick(@NonNull String action) {
        EventLogger.TrackingEvent.CLICK_SHARE_PROMPT_SHARE_NOW_BUTTON.sendWithKeyValue("action", action);
    }

    @Override
    public int getHeaderTopMargin() {
        return headerView != null ? (int) headerView.getTranslationY() : 0;
    }

    @Override
    public int getHeaderHeight() {
        return headerView != null ? headerView.getHeight() : 0;
    }

    /** Moves the header up by as much as -margin, never further than its own height. */
    @Override
    public void setTopMargin(int margin) {
        if (headerView != null) {
            headerView.setTranslationY(Math.max(-headerView.getHeight(), Math.min(0, margin)));
        }
    }

    @Override
    public void onScrollStarted(boolean launchedByDrag) {
    }

    @Override
    public void onScrollStopped(boolean launchedByFling) {
    }

    @Override
    public int getCurrentPosition() {
        return getSelectedTabIndex();
    }

    public int getSelectedTabIndex() {
        return tabPager != null ? tabPager.getCurrentItem() : 0;
    }

    /** The height of the buy bar the pages leave room for at their bottom. */
    public int getFooterHeight() {
        return footerView != null ? footerView.getHeight() : 0;
    }

    /** Whether the product's related items include an express row, as the express fetch told. */
    public boolean isExpressRelatedEnabled() {
        return hasExpressRow;
    }

    /** Whether the related row still lacks its express strip and one is to be fetched. */
    public boolean shouldLoadRelatedExpressRow() {
        return isExpressRelatedEnabled() && expressRow == null;
    }

    public void loadExpressRelatedItems() {
        ((ProductDetailsServiceFragment) getBaseActivity().getServiceFragment()).fetchRelatedExpressRow(
                getRelatedRowData(), 0, 30L);
    }

    /** The product whose related items the related rows show. */
    @NonNull
    public String getRelatedRowData() {
        return product != null ? product.getProductId() : getBaseActivity().getProductId();
    }

    public boolean shouldShowZalvaRa() {
        return product != null && product.getZalvaRaOverviewSpec() != null;
    }

    public boolean isWishlistUpdatePending(@NonNull String productId) {
        return wishlistUpdatesPending.contains(productId);
    }

    public void onWishlistUpdateStarted(@NonNull List<String> productIds) {
        wishlistUpdatesPending.addAll(productIds);
    }

    /** The wishlist request was answered; on success the page's product counts as wished. */
    public void onWishlistUpdated(@NonNull List<String> productIds, boolean added) {
        wishlistUpdatesPending.removeAll(productIds);
        if (added && product != null && productIds.contains(product.getProductId())) {
            product.setAlreadyWishing(true);
        }
    }

    @NonNull
    public ProductDetailsPromoViewModel getPromoViewModel() {
        return new ViewModelProvider(getBaseActivity()).get(ProductDetailsPromoViewModel.class);
    }

    /** The product page has no feed filters, so a promotion banner opens its deeplink instead. */
    @Override
    public boolean canOpenFilter(@Nullable String filterId) {
        return false;
    }

    @Override
    public boolean openFilter(@Nullable String filterId) {
        return false;
    }

    public int getCurrentMediaIndex() {
        return currentMediaIndex;
    }

    public void setCurrentMediaIndex(int currentMediaIndex) {
        this.currentMediaIndex = currentMediaIndex;
    }

    /** Where the product's video sits among its media: first when the page was opened to play it, else after the main image (-1). */
    public int getStartPosition() {
        return getBaseActivity().shouldOpenVideo() ? 0 : -1;
    }

    /** What the page shows of the product it was opened with while the product loads; null when it was opened without one. */
    @Nullable
    public InitialWishProduct getInitialWishProduct() {
        WishProduct opened = getBaseActivity().getProduct();
        return opened != null
                ? new InitialWishProduct(opened.getName(), getBaseActivity().getImageUrl(), opened.getCommerceValue(), opened.getValue())
                : null;
    }

    /** Whether the product the page was opened with has a video. */
    public boolean hasVideo() {
        return getBaseActivity().getProduct() != null && getBaseActivity().getProduct().getVideoInfo() != null;
    }

    /** The state a page of the pager saved, by the page's index; null when it saved none. */
    @Nullable
    public Bundle getSavedState(int index) {
        Bundle savedState = getSavedState();
        return savedState != null ? savedState.getBundle("SavedStateProductDetailsPage" + index) : null;
    }

    /** Opens the product's media full screen at the given position, the video after the main image as in the overview's pager. */
    public void openMediaViewer(int position) {
        if (product == null) {
            return;
        }
        ArrayList<WishProductExtraImage> media = new ArrayList<>();
        if (product.getImage() != null) {
            media.add(new WishProductExtraImage(product.getImage()));
        }
        media.addAll(product.getExtraPhotos());
        if (product.getVideoInfo() != null) {
            media.add(Math.min(1, media.size()), new WishProductExtraImage(product.getVideoInfo()));
        }
        Intent intent = new Intent(getBaseActivity(), ImageViewerActivity.class);
        IntentExtras.putExtraList(intent, "ExtraMediaSources", media);
        intent.putExtra("ExtraStartIndex", position);
        intent.putExtra("ExtraProductId", product.getProductId());
        startActivity(intent);
    }

    @Override
    public void onTranslationVote(@NonNull String productId, @NonNull String translatedTitle, @NonNull WishProduct.TranslationVoteType voteType) {
        ((ProductDetailsServiceFragment) getBaseActivity().getServiceFragment()).updateTranslationVote(productId, translatedTitle, voteType);
    }

    @Override
    public void loadMediaSources(@NonNull String productId, int startOffset, int limit) {
        ((ProductDetailsServiceFragment) getBaseActivity().getServiceFragment()).fetchShippingOptions(productId, startOffset, limit);
    }

    @Override
    public boolean hasMoreMedia() {
        return hasMoreMedia;
    }

    @Override
    public void onLoadMediaSourcesSuccess(@NonNull LoadMediaSourcesSuccessSpec successSpec) {
        hasMoreMedia = !successSpec.getNoMoreMedia();
    }
}
