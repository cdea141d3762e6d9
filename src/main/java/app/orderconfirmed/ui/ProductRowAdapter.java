/*
 * Feeds a horizontal list with one product tile per item, gives every tile the same size, and logs
 * impressions and clicks for the row's location. The constructor settles tile size and compact
 * mode, after which bindVisibilityListener and bindItemClickListener hook a HorizontalListView so
 * each product's impression is logged once and a tap sends a click event and opens product
 * details. setSource and setImagePrefetcher should run before views are created, since tiles and
 * log data read those fields when built or tapped.
 */
package app.orderconfirmed.ui;

import app.device.DisplayUtil;
import app.image2.ImagePrefetcher;
import app.orderconfirm.ProductRowType;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.feed.TextStyle;
import com.dorrenia.wish.activity.productdetails.ProductDetailsActivity;
import com.dorrenia.wish.api.model.WishProduct;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.listview.HorizontalListView;

import feed2.FeedData;
import feed2.FeedTileLogger;
import feed2.FeedTileLoggerData;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class ProductRowAdapter extends HorizontalListView.HorizontalAdapter {

    private BaseActivity activity;
    private List<WishProduct> products;
    protected int itemWidth;
    protected int itemHeight;
    private ProductRowType location;
    private String source;
    private ImagePrefetcher imagePrefetcher;
    private String pageId;
    private Map<String, String> extras;
    /**
     * Product ids already logged as impressions by this adapter; it is never cleared, so each id
     * is logged at most once for the adapter's life.
     */
    private HashSet<String> seenIds;
    private boolean selectable = false;
    private Bundle extraBundle;
    private boolean compact;

    private enum ProductViewType {
        PRODUCT_TILE(0),
        FREE_GIFT(1);

        private final int mValue;

        ProductViewType(int mValue) {
            this.mValue = mValue;
        }

        public int getValue() {
            return mValue;
        }
    }

    public ProductRowAdapter(@NonNull BaseActivity activity,
                             @NonNull List<WishProduct> products,
                             @NonNull ProductRowType location,
                             Integer itemWidth,
                             Integer itemHeight,
                             String pageId,
                             Map<String, String> extras,
                             boolean compact) {
        // Default source for logging until setSource replaces it.
        this.source = FeedTileLogger.FeedType.PRODUCT_ROW.toString();

        this.activity = activity;
        this.products = products;
        this.location = location;
        this.pageId = pageId;
        this.extras = extras;
        this.seenIds = new HashSet<>();
        this.extraBundle = new Bundle();

        // Explicit sizes win only when both are given and are converted from dp to pixels; compact
        // mode is then not recorded, so compact styling applies only when sizes come from the
        // compact resources. Passing just one size falls through to the resource dimensions.
        if (itemWidth != null && itemHeight != null) {
            this.itemWidth = (int) DisplayUtil.dpToPx(itemWidth);
            this.itemHeight = (int) DisplayUtil.dpToPx(itemHeight);
        } else if (compact) {
            this.itemWidth = activity.getResources().getDimensionPixelOffset(R.dimen.product_row_item_compact_width);
            this.itemHeight = activity.getResources().getDimensionPixelOffset(R.dimen.product_row_item_compact_height);
            this.compact = true;
        } else {
            this.itemWidth = activity.getResources().getDimensionPixelOffset(R.dimen.product_row_item_width);
            this.itemHeight = activity.getResources().getDimensionPixelOffset(R.dimen.product_row_item_height);
        }
    }

    public void setSource(@NonNull String source) {
        this.source = source;
    }

    public void setImagePrefetcher(ImagePrefetcher imagePrefetcher) {
        this.imagePrefetcher = imagePrefetcher;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    @Override
    public int getCount() {
        return this.products.size();
    }

    @Override
    public WishProduct getItem(int position) {
        return this.products.get(position);
    }

    @Override
    public boolean highlightsSelection() {
        return selectable;
    }

    @Override
    public boolean isSelectable() {
        return selectable;
    }

    @Override
    public int getItemWidth(int position) {
        return itemWidth;
    }

    @Override
    public int getItemHeight(int position) {
        return itemHeight;
    }

    /**
     * Return the view type based on the location of the product row
     */
    @Override
    public int getItemViewType(int position) {
        // Every position shares one view type: 1 for a free-gift row, 0 for any other location.
        if (location == ProductRowType.FREE_GIFT) {
            return ProductViewType.FREE_GIFT.getValue();
        } else {
            return ProductViewType.PRODUCT_TILE.getValue();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextStyle itemView;

        // Recycled views are assumed to be TextStyle tiles made by createItemView, and are rebound
        // to the product at the new position.
        if (convertView != null) {
            itemView = (TextStyle) convertView;
        } else {
            itemView = createItemView();
        }

        if (compact) {
            itemView.applyCompactStyle();
        }
        itemView.setProduct(getItem(position));
        itemView.setPosition(position);

        return itemView;
    }

    @NonNull
    public TextStyle createItemView() {
        TextStyle itemView = new TextStyle(activity);
        // The prefetcher is read at creation, so one set later reaches only tiles created
        // afterwards.
        itemView.setImagePrefetcher(imagePrefetcher);
        return itemView;
    }

    public void bindItemClickListener(@NonNull HorizontalListView listView) {
        // Clicks go through onItemClicked with the tapped position, which indexes the product
        // list.
        listView.setOnItemClickListener((position, view) -> onItemClicked(position, view));
    }

    private void onItemClicked(int position, View view) {
        WishProduct product = getItem(position);

        // The caller's extras map holds the product id only while the click event is sent; it is
        // removed right after, which also drops any value the caller had under that key.
        if (extras != null && product != null) {
            extras.put("product", product.getProductId());
        }

        // Also-bought clicks also send the page id; every other location sends only the extras.
        if (location == ProductRowType.ALSO_BOUGHT) {
            location.getClickEvent().sendForProductWithExtras(pageId, extras);
        } else {
            location.getClickEvent().sendWithExtras(extras);
        }

        if (extras != null) {
            extras.remove("product");
        }

        if (product != null) {
            Intent productDetailsIntent = new Intent();
            productDetailsIntent.setClass(activity, ProductDetailsActivity.class);
            // The details screen receives a clicked-tile log record with the tile position and
            // both source names, plus the product itself.
            ProductDetailsActivity.putFeedTileLoggerData(productDetailsIntent, new FeedTileLoggerData(
                            FeedTileLogger.TileAction.CLICKED,
                            product.getLoggingFields(),
                            position,
                            WishProduct.VideoStatus.NO_VIDEO,
                            new FeedData(getSourceName(), source)
                    )
            );
            ProductDetailsActivity.putProduct(productDetailsIntent, product);
            if (extraBundle != null && !extraBundle.isEmpty()) {
                productDetailsIntent.putExtras(extraBundle);
            }

            activity.startActivity(productDetailsIntent);
        }
    }

    @NonNull
    private String getSourceName() {
        // Pickup feed rows log the source string as the source name; every other location logs its
        // row type.
        if (location == ProductRowType.PICKUP_FEED_ROW) {
            return source;
        }
        return location.getRowType().toString();
    }

    public void bindVisibilityListener(@NonNull HorizontalListView listView) {
        listView.setOnViewVisibleListener(new HorizontalListView.OnViewVisibleListener() {
            @Override
            public void onViewVisible(int position, @NonNull View itemView) {

                // A null product at a position is skipped and logs nothing.
                WishProduct product = products.get(position);
                if(product != null) {
                    String productId = product.getProductId();
                    // Log each product's impression only once
                    if (!seenIds.contains(productId)) {
                        FeedTileLogger.getInstance().logActionWithFeedTypeAndIdentifier(product.getLoggingFields(),
                                FeedTileLogger.TileAction.IMPRESSION,
                                position,
                                getSourceName(),
                                source);
                        seenIds.add(productId);
                    }
                }
            }
        });
    }

    @NonNull
    public BaseActivity getActivity() {
        return activity;
    }

    public ImagePrefetcher getImagePrefetcher() {
        return imagePrefetcher;
    }
}
