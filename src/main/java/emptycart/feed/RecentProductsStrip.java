/*
 * Shows a titled horizontal strip of product tiles with a view-all subtitle. It owns the product
 * list its adapter reads, an image prefetcher loaded with each product's image, and a set of
 * product ids already logged as impressions. setup must run before the strip is used, because it
 * creates the adapter and stores the fragment and feed type that clicks and logging need. Tile
 * clicks log an event, dismiss the empty cart and open product details through
 * fragment.pushFragment. Tiles that become visible log one impression per product id.
 */
package emptycart.feed;

import analytics.EventLogger;

import app.binding.HorizontalListItemBinding;

import app.image2.ImagePrefetcher;

import feed2.FeedData;

import feed2.FeedTileLogger;

import feed2.FeedTileLoggerData;

import spans.Recyclable;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.cart.emptycartfeed.EmptyCartActivity;
import com.dorrenia.wish.activity.cart.emptycartfeed.EmptyCartFeedFragment;
import com.dorrenia.wish.activity.productdetails.ProductDetailsActivity;
import com.dorrenia.wish.api.model.WishProduct;
import com.dorrenia.wish.ui.image.NetworkImageView;
import com.dorrenia.wish.ui.listview.HorizontalListView;
import com.dorrenia.wish.ui.view.Resettable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class RecentProductsStrip extends LinearLayout implements Recyclable, Resettable {
    private HorizontalListItemBinding binding;

    @Nullable
    private ImagePrefetcher imagePrefetcher;

    /**
     * Never cleared in this class, so a product already logged is not logged again even after
     * replaceProducts swaps the list.
     */
    @NonNull
    private Set<String> loggedProductIds;

    /**
     * The same object is given to the adapter, so replaceProducts clears and refills it instead of
     * assigning a new list.
     */
    @NonNull
    private ArrayList<WishProduct> products;

    private RecentProductsAdapter adapter;
    private EmptyCartFeedFragment fragment;

    /**
     * Logged when a tile is clicked, and skipped if null.
     */
    private EventLogger.TrackingEvent impressionEvent;

    @NonNull
    private FeedTileLogger.FeedType feedType;

    public interface ViewAllListener {
        void onViewAll(@NonNull ArrayList<WishProduct> products);
    }

    public RecentProductsStrip(@NonNull Context context) {
        this(context, null);
    }

    public RecentProductsStrip(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecentProductsStrip(@NonNull Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);

        initialize();
    }

    private void initialize() {
        binding = HorizontalListItemBinding.inflate(LayoutInflater.from(getContext()), this);

        products = new ArrayList<>();
        loggedProductIds = new HashSet<>();
        imagePrefetcher = new ImagePrefetcher();

        setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOrientation(VERTICAL);

        setBackgroundColor(getResources().getColor(R.color.window_background));

        // Left and right use one padding dimen, the top uses eight_padding and the bottom uses the
        // cart coupon padding dimen.
        setPadding(getContext().getResources().getDimensionPixelSize(R.dimen.padding_product_grid_status_bar), getContext().getResources().getDimensionPixelSize(R.dimen.eight_padding), getContext().getResources().getDimensionPixelSize(R.dimen.padding_product_grid_status_bar), getContext().getResources().getDimensionPixelSize(R.dimen.padding_cart_coupon_edit_text));
    }

    public void setup(@NonNull EmptyCartFeedFragment fragment, int titleResId, EventLogger.TrackingEvent impressionEvent, @NonNull FeedTileLogger.FeedType feedType, ViewAllListener viewAllListener) {
        this.fragment = fragment;
        this.impressionEvent = impressionEvent;
        this.feedType = feedType;

        // The adapter receives the strip's own products list, so later replaceProducts calls reach
        // it without a new adapter.
        adapter = new RecentProductsAdapter(fragment.getBaseActivity(), products);
        adapter.setImagePrefetcher(imagePrefetcher);

        binding.list.setAdapter(adapter, false);

        binding.titleText.setText(fragment.getResources().getString(titleResId));
        // The view-all listener receives the live products list, not a copy of it.
        binding.subtitleText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewAllListener != null) {
                    viewAllListener.onViewAll(products);
                }
            }
        });

        binding.list.setOnItemClickListener(new HorizontalListView.OnItemClickListener() {
            @Override
            public void onItemClick(int index, @NonNull View view) {
                if (RecentProductsStrip.this.impressionEvent != null) {
                    EventLogger.logEventType(RecentProductsStrip.this.impressionEvent);
                }

                // The event is logged and the empty cart dismissed before the product screen is
                // requested.
                RecentProductsStrip.this.fragment.dismissEmptyCart();
                openProductAt(index, view);
            }
        });

        binding.list.setOnViewVisibleListener((int index, View view) -> {
            onItemVisible(index, view);
        });
    }

    private void onItemVisible(int index, View view) {
        logImpression(index);
    }

    /**
     * If the clicked view is a NetworkImageView, its last fetched URL is passed so the details
     * screen can use it. Tile logging data marks the click with the tile's index and this strip's
     * feed type.
     */
    private void openProductDetails(View imageView, WishProduct product, int index, EmptyCartActivity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, ProductDetailsActivity.class);

        String customImageUrl = null;
        if (imageView instanceof NetworkImageView) {
            NetworkImageView networkImageView = (NetworkImageView) imageView;
            customImageUrl = networkImageView.getLastFetchedUrl();
        }

        FeedData feedData = new FeedData(feedType.toString(), null);
        FeedTileLoggerData loggerData = new FeedTileLoggerData(FeedTileLogger.TileAction.CLICKED, product.getLoggingFields(), index, product.getVideoStatus(), feedData);
        ProductDetailsActivity.addFeedTileLoggerData(intent, loggerData);
        ProductDetailsActivity.addProductExtras(intent, product, customImageUrl);
        activity.startActivity(intent);
    }

    // Logs each product's impression once
    private void logImpression(int index) {
        // Deduplicated by product id: a product scrolled into view several times, or at two
        // positions, logs one impression.
        WishProduct product = products.get(index);
        if (product != null) {
            String productId = product.getProductId();
            if (!loggedProductIds.contains(productId)) {
                FeedTileLogger.getInstance().logActionWithFeedType(product.getLoggingFields(), FeedTileLogger.TileAction.IMPRESSION, index, feedType.toString());
                loggedProductIds.add(productId);
            }
        }
    }

    private void openProductAt(int index, View view) {
        // adapter.getItem returns null for an out-of-range index, so such a click opens nothing.
        WishProduct product = adapter.getItem(index);
        if (product == null) {
            return;
        }

        fragment.pushFragment((EmptyCartActivity activity) -> {
            openProductDetails(view, product, index, activity);
        });
    }

    /**
     * Pauses every queued image fetch and disposes the list; resume undoes both.
     */
    @Override
    public void pause() {
        if (imagePrefetcher != null) {
            imagePrefetcher.pauseAll();
        }

        binding.list.dispose();
    }

    /**
     * Resetting is the same as resuming: prefetches restart and the list is reset.
     */
    @Override
    public void reset() {
        resume();
    }

    /**
     * Returns whether the strip now has products. The old list is cleared first, so null or an
     * empty list leaves the strip empty and returns false. Example: three products are copied in,
     * their three images are queued and the result is true. The list is told its data changed in
     * both cases.
     */
    public boolean replaceProducts(ArrayList<WishProduct> newProducts) {
        products.clear();
        boolean returnVal = false;

        if (newProducts != null && newProducts.size() > 0) {
            products.addAll(newProducts);
            for (WishProduct product : products) {
                imagePrefetcher.add(product.getImage());
            }

            returnVal = true;
        }

        binding.list.notifyDataChanged();

        return returnVal;
    }

    @Override
    public void resume() {
        if (imagePrefetcher != null) {
            imagePrefetcher.resumeAll();
        }

        binding.list.reset();
    }
}
