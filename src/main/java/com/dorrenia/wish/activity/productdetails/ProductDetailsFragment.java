package com.dorrenia.wish.activity.productdetails;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.ratings.RatingsActivity;
import com.dorrenia.wish.api.model.ProductDetailsRelatedRowSpec;
import com.dorrenia.wish.api.model.WishProduct;
import com.dorrenia.wish.api.service.standalone.ProductFeedService;
import com.dorrenia.wish.api_models.ppcx.reportissue.PeltaVo;
import com.dorrenia.wish.api_models.ppcx.reportissue.ReportAnIssueViewSpec;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.UiFragment;
import com.dorrenia.wish.ui.activities.ppcx.reportissue.ReportIssueActivity;

import analytics.EventLogger;
import app.cart.modal.FeedSource;
import app.fonts.IntentExtras;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The product details screen's main content, as its service fragment and the shared service
 * fragment reach it under the tag "FragmentTagMainContent".
 */
public class ProductDetailsFragment extends UiFragment<ProductDetailsActivity> {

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
        return ((ProductDetailsActivity) getBaseActivity()).getProductSource();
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
}
