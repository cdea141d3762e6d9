/*
 * Supplies ProductTileViews to a HorizontalListView from a product list it keeps by reference.
 * RecentProductsStrip edits that same list in place, so getCount and getItem always reflect the
 * strip's current products. Every item has the same width, height and spacing, all read from
 * dimension resources.
 */
package emptycart.feed;

import app.image2.ImagePrefetcher;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrenia.wish.R;
import com.dorrenia.wish.api.model.WishProduct;
import com.dorrenia.wish.application.main.WishApplication;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.listview.HorizontalListView;

import java.util.ArrayList;

public class RecentProductsAdapter extends HorizontalListView.HorizontalAdapter {
    private BaseActivity activity;

    @NonNull
    private ArrayList<WishProduct> products;

    @Nullable
    private ImagePrefetcher imagePrefetcher;

    public RecentProductsAdapter(@NonNull BaseActivity activity, @NonNull ArrayList<WishProduct> products) {
        super();

        this.activity = activity;
        this.products = products;
    }

    /**
     * The index is ignored; every tile has the height ProductTileView sets for itself.
     */
    @Override
    public int getItemHeight(int index) {
        return WishApplication.getApplication().getResources().getDimensionPixelSize(R.dimen.product_tile_view_get_dimension_pixel_size);
    }

    @Override
    public int getItemSpacing() {
        return WishApplication.getApplication().getResources().getDimensionPixelSize(R.dimen.right_margin_product_square_grid_view);
    }

    @Override
    public int getItemWidth(int index) {
        return WishApplication.getApplication().getResources().getDimensionPixelSize(R.dimen.grid_square_width);
    }

    @Override
    public int getTrailingSpacing() {
        return WishApplication.getApplication().getResources().getDimensionPixelSize(R.dimen.eight_padding);
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    @NonNull
    public View getView(int index, View convertView, ViewGroup parent) {
        // A convertView that is a ProductTileView is reused; anything else is replaced with a new
        // tile.
        ProductTileView productTileView = null;

        if (convertView instanceof ProductTileView) {
            productTileView = (ProductTileView) convertView;
        } else {
            productTileView = new ProductTileView(activity);
            // The prefetcher is attached only when a tile is created, so setting it later does not
            // reach tiles that already exist.
            if (imagePrefetcher != null) {
                productTileView.setImagePrefetcher(imagePrefetcher);
            }
        }

        productTileView.setProduct(getItem(index));

        return productTileView;
    }

    @Override
    public WishProduct getItem(int index) {
        // An out-of-range index returns null instead of throwing, which lets
        // RecentProductsStrip.openProductAt ignore such clicks.
        if (index >= 0 && index < products.size()) {
            return products.get(index);
        }

        return null;
    }

    public void setImagePrefetcher(ImagePrefetcher imagePrefetcher) {
        this.imagePrefetcher = imagePrefetcher;
    }
}
