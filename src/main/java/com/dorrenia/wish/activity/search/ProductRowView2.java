/*
 * Shows a titled horizontal row of products, opens a product's details when it is tapped, and logs
 * one impression per product id. The constructor wires one of two item views, chosen by an
 * experiment flag, and hides the other: a HorizontalListView backed by a RelatedItemsAdapter, or a
 * WishProductHorizontalRecyclerView. Callers pass products through bindData, which stores them in
 * the shared products list and then binds that list and the header through bindHeader. A tap first
 * goes through an age-verification step that resolves to a Boolean, then starts
 * ProductDetailsActivity with the product and its click logging data attached to the intent.
 */
package com.dorrenia.wish.activity.search;

import kotlin.Unit;

import analytics.EventLogger;

import app.image2.ImagePrefetcher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import adapters.RelatedItemsAdapter;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.productdetails.ProductDetailsActivity;
import com.dorrenia.wish.api.model.WishProduct;
import com.dorrenia.wish.application.main.WishApplication;
import com.dorrenia.wish.dialog.ageverification.AgeVerificationGate;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.BaseFragment;
import com.dorrenia.wish.ui.image.AutoReleasableImageView;
import com.dorrenia.wish.ui.image.NetworkImageView;
import com.dorrenia.wish.ui.listview.HorizontalListView;
import com.dorrenia.wish.ui.recyclerview.WishProductHorizontalRecyclerView;
import com.dorrenia.wish.ui.text.ThemedTextView;

import config.AppContext;
import config.ExperimentDataCenter;

import crashreporting.CrashReporter;

import app.feed.adapters.WishProductListCallback;

import feed2.FeedData;
import feed2.FeedTileLogger;
import feed2.FeedTileLoggerData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class ProductRowView2 extends LinearLayout {
    private BaseFragment fragment;
    private HorizontalListView.HorizontalAdapter listAdapter;
    private HorizontalListView listView;
    private ImagePrefetcher eventSource;
    private DisplayMode displayMode;
    /**
     * Product ids already logged as impressions. HashSet.add returns false for a repeated id, and
     * that is what stops a second log. initViews creates the set fresh, and saveSeenProducts
     * copies it out.
     */
    private HashSet<String> seenProductIds;
    /**
     * Both item views use this list: the recycler is handed it and the list adapter is built on
     * it. Click positions index into it. setProducts clears and refills it in place and never
     * replaces the object.
     */
    private List<WishProduct> products;
    private WishProductHorizontalRecyclerView recyclerView;
    private FeedTileLogger.FeedType feedType;
    private ThemedTextView subtitleView;
    private AutoReleasableImageView imageView;
    private ThemedTextView titleView;
    /**
     * setProducts sets this to true for a non-empty list, and bindHeader reads it to choose
     * visibility. An empty list leaves it as it was.
     */
    private boolean hasProducts = false;
    private final EventLogger.TrackingEvent trackingEvent;
    /**
     * Field initializers run right after the super constructor and before the constructor body, so
     * this is read once, before initViews. It fixes which item view this instance wires and shows,
     * and nothing here reassigns it.
     */
    private boolean useRecyclerView = ExperimentDataCenter.getInstance().isHorizontalListRecyclerEnabled();

    public interface ClickAction {
        void onAction();
    }

    /**
     * DETAILED makes initViews set the list view height to recently_viewed_item_size; BASIC keeps
     * the height from the layout.
     */
    public enum DisplayMode {
        DETAILED(1),
        BASIC(2);
        
        private int mode;

        private DisplayMode(int mode) {
            this.mode = mode;
        }
    }

    public ProductRowView2(Context context, BaseFragment baseFragment, ImagePrefetcher imagePrefetcher, EventLogger.TrackingEvent trackingEvent, @NonNull DisplayMode displayMode, @NonNull FeedTileLogger.FeedType feedType) {
        // Delegates with a null AttributeSet.
        this(context, null, baseFragment, imagePrefetcher, trackingEvent, displayMode, feedType);
    }

    /**
     * Logs an IMPRESSION tagged with the feed type only the first time this instance sees the id.
     * For example, product "a" scrolled in, out and back in is logged once.
     */
    private void logImpression(WishProduct wishProduct, int position) {
        String productId = wishProduct.getProductId();
        if (this.seenProductIds.add(productId)) {
            FeedTileLogger.getInstance().logActionWithFeedType(wishProduct.getLoggingFields(), FeedTileLogger.TileAction.IMPRESSION, position, this.feedType.toString());
        }
    }

    private FeedTileLoggerData buildClickEvent(int position, Map<String, String> loggingFields) {
        // The click event carries the feed type wrapped in a FeedData whose second field is null,
        // and it always reports NO_VIDEO.
        return new FeedTileLoggerData(FeedTileLogger.TileAction.CLICKED, loggingFields, position, WishProduct.VideoStatus.NO_VIDEO, new FeedData(this.feedType.toString(), null));
    }

    private void attachProductLogging(WishProduct wishProduct, int position, String lastFetchedUrl, Intent intent) {
        // The same event object goes into the intent twice, as feed tile data and as click data,
        // followed by the product and the image url already loaded for it, which is null when
        // there is none.
        FeedTileLoggerData clickEvent = buildClickEvent(position, wishProduct.getLoggingFields());
        ProductDetailsActivity.putFeedTileLoggerData(intent, clickEvent);
        ProductDetailsActivity.putProductClickData(intent, clickEvent);
        ProductDetailsActivity.putProduct(intent, wishProduct, lastFetchedUrl);
    }

    /**
     * position indexes products. In the recycler path view is null, so no last-fetched image url
     * is passed on. The age check runs first, and its result decides the skip flag.
     */
    private void openProductDetails(int position, View view) {
        WishProduct wishProduct = this.products.get(position);
        // Only a NetworkImageView tile supplies its last fetched url; any other view, or null,
        // yields null.
        String lastFetchedUrl = view instanceof NetworkImageView ? ((NetworkImageView) view).getLastFetchedUrl() : null;
        // When it runs, the consumer asks the fragment for an activity again instead of reusing
        // the one from the age step.
        Consumer<Boolean> consumer = ageConfirmed -> checkAgeAndOpen(wishProduct, position, lastFetchedUrl, ageConfirmed);
        this.fragment.withActivity(baseActivity -> requireAgeVerification(wishProduct, consumer, baseActivity));
    }

    private void openProductActivity(WishProduct wishProduct, int position, String lastFetchedUrl, Boolean ageConfirmed, BaseActivity baseActivity) {
        Intent intent = new Intent();
        intent.setClass(baseActivity, ProductDetailsActivity.class);
        attachProductLogging(wishProduct, position, lastFetchedUrl, intent);
        // The extra is added only for true; false leaves it absent from the intent.
        if (ageConfirmed.booleanValue()) {
            intent.putExtra("ArgSkipAgeVerificationDialog", true);
        }
        baseActivity.startActivity(intent);
    }

    private void checkAgeAndOpen(WishProduct wishProduct, int position, String lastFetchedUrl, Boolean ageConfirmed) {
        this.fragment.withActivity(baseActivity -> openProductActivity(wishProduct, position, lastFetchedUrl, ageConfirmed, baseActivity));
    }

    /**
     * The gate takes Kotlin function callbacks, so these helpers forward the answer and then
     * return Unit.INSTANCE.
     */
    private static Unit onAgeVerificationDeclined(Consumer<Boolean> consumer) {
        consumer.accept(Boolean.FALSE);
        return Unit.INSTANCE;
    }

    private static Unit onAgeVerificationConfirmed(Consumer<Boolean> consumer) {
        consumer.accept(Boolean.TRUE);
        return Unit.INSTANCE;
    }

    // Asks for age verification first when the product needs it and the user is not verified yet
    private static void requireAgeVerification(WishProduct wishProduct, Consumer<Boolean> consumer, BaseActivity baseActivity) {
        // Verification is requested only when the product demands it and consent is unknown (null)
        // or false. For example, a product that requires it while consent is true goes straight to
        // the else branch. If the gate runs its first callback, the consumer still gets false, so
        // the product opens anyway, only without the skip flag.
        if (wishProduct.getShouldRequireAgeVerification() && (AppContext.getInstance().getAgeConsentInfo() == null || !AppContext.getInstance().getAgeConsentInfo().getValue())) {
            AgeVerificationGate.showAgeVerificationIfNeeded(baseActivity, true,
                    () -> onAgeVerificationDeclined(consumer),
                    () -> onAgeVerificationConfirmed(consumer));
        } else {
            // No check is needed here, so the product opens without the skip flag.
            consumer.accept(Boolean.FALSE);
        }
    }

    private void setupListListeners() {
        this.listView.setOnItemClickListener(new HorizontalListView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, @NonNull View view) {
                // Positions outside products are dropped before anything is logged or opened.
                if (position < 0 || position >= ProductRowView2.this.products.size()) {
                    return;
                }
                // trackingEvent is optional; when it is present it is logged on each tap, before
                // the age step.
                if (ProductRowView2.this.trackingEvent != null) {
                    EventLogger.logEventType(ProductRowView2.this.trackingEvent);
                }
                ProductRowView2.this.openProductDetails(position, view);
            }
        });
        this.listView.setOnViewVisibleListener(new HorizontalListView.OnViewVisibleListener() {
            @Override
            public void onViewVisible(int position, @NonNull View view) {
                // The adapter is built on products, which is why its item is cast to WishProduct.
                ProductRowView2.this.logImpression((WishProduct) ProductRowView2.this.listAdapter.getItem(position), position);
            }
        });
    }

    private void setupRecyclerListeners() {
        this.recyclerView.setHorizontalRecyclerViewListener(new WishProductListCallback() {
            @Override
            public void onProductsClicked(@NonNull List<WishProduct> list, int position) {
                if (ProductRowView2.this.trackingEvent != null) {
                    EventLogger.logEventType(ProductRowView2.this.trackingEvent);
                }
                ProductRowView2.this.openProductDetails(position, null);
            }

            @Override
            public void onProductsAttached(@NonNull List<WishProduct> list, int position) {
                // The impression uses the list the recycler hands back, not this.products.
                ProductRowView2.this.logImpression(list.get(position), position);
            }
        });
    }

    private void setProducts(List<WishProduct> list) {
        this.products.clear();
        // Empty input leaves products empty and hasProducts untouched.
        if (list.size() > 0) {
            this.products.addAll(list);
            for (int i = 0; i < this.products.size(); i++) {
                try {
                    this.hasProducts = true;
                } catch (Exception e) {
                    CrashReporter crashReporter = CrashReporter.INSTANCE;
                    StringBuilder sb = new StringBuilder();
                    sb.append("Exception: ");
                    sb.append(e.getMessage());
                    sb.append(". Actual value of WishProduct at index ");
                    sb.append(i);
                    sb.append(": ");
                    sb.append(this.products.get(i) != null ? this.products.get(i).toString() : "null");
                    crashReporter.recordException(new Throwable(sb.toString()));
                }
            }
        }
    }

    private void bindProducts(BaseActivity baseActivity) {
        // Hands the recycler the shared products list and the prefetcher, with null for the middle
        // argument.
        this.recyclerView.setWishProducts(this.products, null, this.eventSource);
    }

    private void bindAdapter(BaseActivity baseActivity) {
        // A new adapter is built on each bind and kept in listAdapter, which hasItems and the
        // visibility listener read.
        RelatedItemsAdapter adapter = new RelatedItemsAdapter(getContext(), this.products);
        this.listAdapter = adapter;
        this.listView.setAdapter(adapter, true);
    }

    public void releaseListView() {
        HorizontalListView horizontalListView = this.listView;
        if (horizontalListView != null) {
            horizontalListView.dispose();
        }
    }

    public void resetListView() {
        HorizontalListView horizontalListView = this.listView;
        if (horizontalListView != null) {
            horizontalListView.resetViews();
        }
    }

    /**
     * Binds whichever view this instance uses, then shows the row only if products were set, else
     * hides it. The title link appears only when showTitleLink is true and
     * clickAction is non-null. An empty titleText falls back to the view_all text.
     */
    public void bindHeader(@NonNull String subtitle, int iconRes, boolean showTitleLink, String titleText, ClickAction clickAction) {
        if (this.useRecyclerView) {
            // Which view gets bound follows useRecyclerView. The visibility set below depends only
            // on hasProducts, not on whether binding has run.
            this.fragment.withActivity(baseActivity -> bindProducts(baseActivity));
        } else {
            this.fragment.withActivity(baseActivity -> bindAdapter(baseActivity));
            this.listView.reset();
        }
        setVisibility(this.hasProducts ? View.VISIBLE : View.GONE);
        if (showTitleLink && clickAction != null) {
            this.titleView.setVisibility(View.VISIBLE);
            // For example, a null or "" titleText shows view_all, and "See more" shows as given.
            // Nothing here hides the title, so a link shown by an earlier call stays visible when
            // a later call passes false.
            this.titleView.setText(TextUtils.isEmpty(titleText) ? getResources().getString(R.string.view_all) : titleText);
            this.titleView.setOnClickListener(view -> onTitleClicked(clickAction, view));
        }
        this.subtitleView.setText(subtitle);
        this.imageView.setImageResource(iconRes);
    }

    public void bindData(@NonNull List<WishProduct> list, @NonNull String subtitle, boolean showTitleLink, ClickAction clickAction) {
        setProducts(list);
        // Passes icon 0 and a null title text, so a shown title link reads view_all.
        bindHeader(subtitle, 0, showTitleLink, null, clickAction);
    }

    public void scrollToStart() {
        // Each path touches only the view this instance uses; the list path also resets the list
        // before scrolling.
        if (this.useRecyclerView) {
            WishProductHorizontalRecyclerView wishProductHorizontalRecyclerView = this.recyclerView;
            if (wishProductHorizontalRecyclerView != null) {
                wishProductHorizontalRecyclerView.scrollTo(0, 0);
                return;
            }
            return;
        }
        HorizontalListView horizontalListView = this.listView;
        if (horizontalListView != null) {
            horizontalListView.reset();
            this.listView.scrollTo(0, 0);
        }
    }

    public void saveSeenProducts(@NonNull Bundle bundle) {
        // The ids are copied into an ArrayList so they fit the Bundle. The key appends the view
        // id, so id 7 gives "SavedStateSeenTiles7", and rows with distinct ids keep separate
        // entries.
        ArrayList seenIds = new ArrayList();
        seenIds.addAll(this.seenProductIds);
        StringBuilder sb = new StringBuilder();
        sb.append("SavedStateSeenTiles");
        sb.append(getId());
        bundle.putStringArrayList(sb.toString(), seenIds);
    }

    public boolean hasItems() {
        // The recycler path counts products directly. The list path counts through the adapter,
        // which stays null until bindAdapter has run, so until then it reports false.
        if (this.useRecyclerView) {
            List<WishProduct> list = this.products;
            if (list == null || list.isEmpty()) {
                return false;
            }
            return true;
        }
        HorizontalListView.HorizontalAdapter horizontalAdapter = this.listAdapter;
        if (horizontalAdapter == null || horizontalAdapter.getCount() <= 0) {
            return false;
        }
        return true;
    }

    public ProductRowView2(Context context, AttributeSet attributeSet, BaseFragment baseFragment, ImagePrefetcher imagePrefetcher, EventLogger.TrackingEvent trackingEvent, @NonNull DisplayMode displayMode, @NonNull FeedTileLogger.FeedType feedType) {
        super(context, attributeSet);
        this.fragment = baseFragment;
        this.eventSource = imagePrefetcher;
        this.trackingEvent = trackingEvent;
        this.displayMode = displayMode;
        this.feedType = feedType;
        // The fields must be set before initViews: it reads displayMode, and the listeners it
        // installs read fragment, feedType and trackingEvent.
        initViews();
    }

    public void initViews() {
        // Resets the shared state, then inflates product_row_view into this layout and looks up
        // both item views; one of them is hidden below.
        this.seenProductIds = new HashSet<>();
        this.products = new ArrayList();
        View root = LayoutInflater.from(getContext()).inflate(R.layout.product_row_view, this);
        this.titleView = (ThemedTextView) root.findViewById(R.id.view_title);
        this.subtitleView = (ThemedTextView) root.findViewById(R.id.related_item_subtitle);
        this.imageView = (AutoReleasableImageView) root.findViewById(R.id.icon);
        this.listView = (HorizontalListView) root.findViewById(R.id.recently_viewed_items);
        this.recyclerView = (WishProductHorizontalRecyclerView) root.findViewById(R.id.recently_viewed_items_recycler);
        LinearLayout itemsContainer = (LinearLayout) root.findViewById(R.id.view_items_container);
        int feedPadding = getContext().getResources().getDimensionPixelSize(R.dimen.feed_padding);
        itemsContainer.setPadding(0, feedPadding, 0, feedPadding);
        // With clipToPadding off, items scroll through the left padding instead of being cut off
        // at it.
        this.listView.setClipToPadding(false);
        int leftPadding = getContext().getResources().getDimensionPixelSize(R.dimen.half_horizontal_side_padding);
        this.listView.setPadding(leftPadding, 0, 0, 0);
        if (this.displayMode == DisplayMode.DETAILED) {
            ViewGroup.LayoutParams layoutParams = this.listView.getLayoutParams();
            // The height comes from application resources and is applied only for DETAILED.
            layoutParams.height = WishApplication.getApplication().getResources().getDimensionPixelOffset(R.dimen.recently_viewed_item_size);
            this.listView.setLayoutParams(layoutParams);
        }
        // Only the chosen view gets listeners; the other is set to GONE.
        if (this.useRecyclerView) {
            setupRecyclerListeners();
            this.listView.setVisibility(View.GONE);
        } else {
            setupListListeners();
            this.recyclerView.setVisibility(View.GONE);
        }
    }

    private static void onTitleClicked(ClickAction clickAction, View view) {
        // Forwards the title tap to the caller's ClickAction.
        clickAction.onAction();
    }
}
