/*
 * Binds the product_tile layout: a ConstraintLayout tile with product and brand images, price,
 * discount, shipping, rating, purchase-count and banner texts, a badge list and a tooltip. inflate
 * builds the tile detached, optionally adds it to parent, and passes its root to bind. bind
 * resolves each view by ID in a fixed order into local variables named after the IDs, and the
 * constructor then stores several of them under different field names. A missing view anywhere
 * stops the lookups and throws with that view's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.image.AutoReleasableImageView;
import com.dorrenia.wish.ui.image.NetworkImageView;
import com.dorrenia.wish.ui.starrating.FeedTileStarRatingView;
import com.dorrenia.wish.ui.text.ThemedTextView;

/**
 * Binding for product_tile. Every field is required: bind throws if any of the eighteen views is
 * missing.
 */
public final class ProductTileBinding3 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Holds the ImageView found under badge_image; the field name and the ID differ, so trace this
     * view in the layout by its ID.
     */
    @NonNull
    public final ImageView tooltipTip;

    @NonNull
    public final ImageView overlayImage;

    /**
     * Holds the LinearLayout with ID footer_layout.
     */
    @NonNull
    public final LinearLayout badgeList;

    @NonNull
    public final NetworkImageView productImage;

    /**
     * Found under tile_title_text; the tile_ prefix also applies to the thumbnail and price IDs.
     */
    @NonNull
    public final ThemedTextView titleText;

    @NonNull
    public final NetworkImageView thumbnailImage;

    /**
     * Holds the view with ID tile_price_text.
     */
    @NonNull
    public final ThemedTextView priceMainText;

    /**
     * Holds the view with ID original_price_text.
     */
    @NonNull
    public final ThemedTextView priceSubText;

    /**
     * Holds the view with ID discount_text.
     */
    @NonNull
    public final ThemedTextView discountBannerText;

    @NonNull
    public final ThemedTextView shippingText;

    @NonNull
    public final FeedTileStarRatingView ratingView;

    @NonNull
    public final ThemedTextView reviewCountText;

    /**
     * Holds the view with ID sold_count_text.
     */
    @NonNull
    public final ThemedTextView numPurchasedText;

    @NonNull
    public final AutoReleasableImageView videoImage;

    /**
     * Holds the view with ID badge_text, while tooltipTip holds badge_image.
     */
    @NonNull
    public final ThemedTextView tooltipText;

    @NonNull
    public final FrameLayout bannerFrame;

    @NonNull
    public final ThemedTextView urgencyBannerText;

    @NonNull
    public final NetworkImageView brandLogoImage;

    /**
     * Parameters carry bind's lookup names and are assigned by position. Their order must match
     * bind's constructor call, because adjacent parameters of the same type, such as the many
     * ThemedTextView ones, would swap without any compile error.
     */
    private ProductTileBinding3(@NonNull ConstraintLayout rootView, @NonNull ImageView badgeImage,
            @NonNull ImageView overlayImage, @NonNull LinearLayout footerLayout,
            @NonNull NetworkImageView productImage, @NonNull ThemedTextView titleText,
            @NonNull NetworkImageView thumbnailImage, @NonNull ThemedTextView priceText,
            @NonNull ThemedTextView originalPriceText, @NonNull ThemedTextView discountText,
            @NonNull ThemedTextView shippingText, @NonNull FeedTileStarRatingView ratingView,
            @NonNull ThemedTextView reviewCountText, @NonNull ThemedTextView soldCountText,
            @NonNull AutoReleasableImageView videoImage, @NonNull ThemedTextView badgeText,
            @NonNull FrameLayout bannerFrame, @NonNull ThemedTextView urgencyBannerText,
            @NonNull NetworkImageView brandLogoImage) {
        this.rootView = rootView;
        this.tooltipTip = badgeImage;
        this.overlayImage = overlayImage;
        this.badgeList = footerLayout;
        this.productImage = productImage;
        this.titleText = titleText;
        this.thumbnailImage = thumbnailImage;
        this.priceMainText = priceText;
        this.priceSubText = originalPriceText;
        this.discountBannerText = discountText;
        this.shippingText = shippingText;
        this.ratingView = ratingView;
        this.reviewCountText = reviewCountText;
        this.numPurchasedText = soldCountText;
        this.videoImage = videoImage;
        this.tooltipText = badgeText;
        this.bannerFrame = bannerFrame;
        this.urgencyBannerText = urgencyBannerText;
        this.brandLogoImage = brandLogoImage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProductTileBinding3 inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached, so the value returned is the tile's own root, not parent.
        View root = inflater.inflate(R.layout.product_tile, parent, false);
        // A null parent with attachToParent true fails at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProductTileBinding3 bind(@NonNull View rootView) {
        // Breaks out with the ID of the first required view that is missing.
        int id;
        // All eighteen lookups must succeed before the constructor runs, and the first null one
        // breaks out with id still set to it. For example, if only shipping_text is absent, the
        // nine lookups before it succeed and the message names shipping_text.
        missingId: {
            id = R.id.badge_image;
            // The generic lookup casts to the declared type at assignment, so a view of a
            // different class under this ID throws ClassCastException instead of breaking out.
            ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
            if (badgeImage == null) {
                break missingId;
            }

            id = R.id.overlay_image;
            ImageView overlayImage = ViewBindings.findChildViewById(rootView, id);
            if (overlayImage == null) {
                break missingId;
            }

            id = R.id.footer_layout;
            LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = R.id.product_image;
            NetworkImageView productImage = ViewBindings.findChildViewById(rootView, id);
            if (productImage == null) {
                break missingId;
            }

            id = R.id.tile_title_text;
            ThemedTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.tile_thumbnail_image;
            NetworkImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailImage == null) {
                break missingId;
            }

            id = R.id.tile_price_text;
            ThemedTextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            id = R.id.original_price_text;
            ThemedTextView originalPriceText = ViewBindings.findChildViewById(rootView, id);
            if (originalPriceText == null) {
                break missingId;
            }

            id = R.id.discount_text;
            ThemedTextView discountText = ViewBindings.findChildViewById(rootView, id);
            if (discountText == null) {
                break missingId;
            }

            id = R.id.shipping_text;
            ThemedTextView shippingText = ViewBindings.findChildViewById(rootView, id);
            if (shippingText == null) {
                break missingId;
            }

            id = R.id.rating_view;
            FeedTileStarRatingView ratingView = ViewBindings.findChildViewById(rootView, id);
            if (ratingView == null) {
                break missingId;
            }

            id = R.id.review_count_text;
            ThemedTextView reviewCountText = ViewBindings.findChildViewById(rootView, id);
            if (reviewCountText == null) {
                break missingId;
            }

            id = R.id.sold_count_text;
            ThemedTextView soldCountText = ViewBindings.findChildViewById(rootView, id);
            if (soldCountText == null) {
                break missingId;
            }

            id = R.id.video_image;
            AutoReleasableImageView videoImage = ViewBindings.findChildViewById(rootView, id);
            if (videoImage == null) {
                break missingId;
            }

            id = R.id.badge_text;
            ThemedTextView badgeText = ViewBindings.findChildViewById(rootView, id);
            if (badgeText == null) {
                break missingId;
            }

            id = R.id.banner_frame;
            FrameLayout bannerFrame = ViewBindings.findChildViewById(rootView, id);
            if (bannerFrame == null) {
                break missingId;
            }

            id = R.id.urgency_banner_text;
            ThemedTextView urgencyBannerText = ViewBindings.findChildViewById(rootView, id);
            if (urgencyBannerText == null) {
                break missingId;
            }

            id = R.id.brand_logo_image;
            NetworkImageView brandLogoImage = ViewBindings.findChildViewById(rootView, id);
            if (brandLogoImage == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order, so badgeImage becomes
            // tooltipTip, footerLayout becomes badgeList, and badgeText becomes tooltipText. The
            // root is cast to ConstraintLayout only here.
            return new ProductTileBinding3((ConstraintLayout) rootView, badgeImage, overlayImage,
                    footerLayout, productImage, titleText, thumbnailImage, priceText,
                    originalPriceText, discountText, shippingText, ratingView, reviewCountText,
                    soldCountText, videoImage, badgeText, bannerFrame, urgencyBannerText,
                    brandLogoImage);
        }
        // Only reached by a break, so id is the first ID whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
