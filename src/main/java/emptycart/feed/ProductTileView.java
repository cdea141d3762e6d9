/*
 * Shows a fixed-size product tile with the product's image and current price, plus the original
 * price struck through when it is higher. The tile is sized from the same dimension resources that
 * RecentProductsAdapter reports as its item width and height. setProduct can be called again on a
 * reused tile and re-lays it out.
 */
package emptycart.feed;

import app.binding.NetworkImageCardBinding;

import app.image2.ImagePrefetcher;

import config.AppSession;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorrenia.wish.R;
import com.dorrenia.wish.api.model.WishLocalizedCurrencyValue;
import com.dorrenia.wish.api.model.WishProduct;

public class ProductTileView extends ConstraintLayout {
    private NetworkImageCardBinding binding;

    public ProductTileView(@NonNull Context context) {
        this(context, null);
    }

    public ProductTileView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductTileView(@NonNull Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);

        initViews(context);
    }

    private void initViews(@NonNull Context context) {
        binding = NetworkImageCardBinding.inflate(LayoutInflater.from(context), this);
        // Width and height use the same dimens RecentProductsAdapter returns from getItemWidth and
        // getItemHeight, so tile and list agree on size.
        setLayoutParams(new ConstraintLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.grid_square_width), getResources().getDimensionPixelSize(R.dimen.product_tile_view_get_dimension_pixel_size)));
        // The strike-through flag is OR'ed into the existing flags, so other paint flags are kept;
        // titleText only ever shows the original price.
        binding.titleText.setPaintFlags(binding.titleText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    public void setImagePrefetcher(@NonNull ImagePrefetcher imagePrefetcher) {
        binding.image.setImagePrefetcher(imagePrefetcher);
    }

    public void setProduct(@NonNull WishProduct product) {
        binding.image.setImage(product.getImage());
        WishLocalizedCurrencyValue price = product.getCommerceValue();
        // A missing price, or a value of zero or less, shows the no-price string instead.
        if (price != null && price.getValue() > 0) {
            binding.subtitleText.setText(price.toFormattedString());
        } else {
            binding.subtitleText.setText(R.string.no_price_available);
        }

        // The original price is shown struck through when it is higher than the current price
        WishLocalizedCurrencyValue oldPrice = product.getValue();
        // Example: price 8, original 12 and the session setting on shows 12 struck through; an
        // original of 12 against a price of 12, a null price or the setting off hides it.
        if (price != null && oldPrice.getValue() > price.getValue() && AppSession.getInstance().shouldShowOriginalPrice()) {
            binding.titleText.setText(oldPrice.toFormattedString());
            binding.titleText.setVisibility(VISIBLE);
        } else {
            binding.titleText.setVisibility(GONE);
        }

        // Forcing layout on both texts and the tile makes a reused tile re-measure after its text
        // changes.
        binding.titleText.forceLayout();
        binding.subtitleText.forceLayout();

        requestLayout();
    }
}
