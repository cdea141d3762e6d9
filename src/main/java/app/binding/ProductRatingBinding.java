/*
 * Gathers fifteen views of a product rating layout into final fields under a ConstraintLayout
 * root. They are seven text views, two auto-releasing images, a star rating view, a badge icon, a
 * barrier, a rating row, a divider and a nested info layout. inflate builds the layout as a
 * standalone view, adds it to the parent only when asked, and passes that new view to bind. bind
 * looks the ids up in a fixed order, each only after the previous one was found, and the first
 * missing id aborts with an exception naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.image.AutoReleasableImageView;
import com.dorrenia.wish.ui.starrating.ColorableStarRatingView;

public final class ProductRatingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Barrier barrier;

    @NonNull
    public final AutoReleasableImageView photoImage;

    /**
     * Filled from the view with id photo_tag_text.
     */
    @NonNull
    public final TextView badgeText;

    @NonNull
    public final AutoReleasableImageView thumbnail;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final LinearLayout ratingRow;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final ConstraintLayout infoLayout;

    /**
     * Filled from original_price_text_view, the same id that WishCardBinding uses for its original
     * price text.
     */
    @NonNull
    public final TextView originalPriceText;

    @NonNull
    public final TextView discountText;

    @NonNull
    public final ColorableStarRatingView starRating;

    @NonNull
    public final ImageView badgeIcon;

    @NonNull
    public final TextView reviewCountText;

    @NonNull
    public final TextView soldCountText;

    /**
     * The parameter order differs from bind's lookup order, and bind passes its locals into these
     * positions. For example, thumbnail is looked up fourteenth but passed as the fourth view
     * after the root.
     */
    private ProductRatingBinding(@NonNull final ConstraintLayout rootView,
                                 @NonNull final Barrier barrier,
                                 @NonNull final AutoReleasableImageView photoImage,
                                 @NonNull final TextView badgeText,
                                 @NonNull final AutoReleasableImageView thumbnail,
                                 @NonNull final TextView nameText,
                                 @NonNull final LinearLayout ratingRow,
                                 @NonNull final View divider,
                                 @NonNull final TextView priceText,
                                 @NonNull final ConstraintLayout infoLayout,
                                 @NonNull final TextView originalPriceText,
                                 @NonNull final TextView discountText,
                                 @NonNull final ColorableStarRatingView starRating,
                                 @NonNull final ImageView badgeIcon,
                                 @NonNull final TextView reviewCountText,
                                 @NonNull final TextView soldCountText) {
        this.rootView = rootView;
        this.barrier = barrier;
        this.photoImage = photoImage;
        this.badgeText = badgeText;
        this.thumbnail = thumbnail;
        this.nameText = nameText;
        this.ratingRow = ratingRow;
        this.divider = divider;
        this.priceText = priceText;
        this.infoLayout = infoLayout;
        this.originalPriceText = originalPriceText;
        this.discountText = discountText;
        this.starRating = starRating;
        this.badgeIcon = badgeIcon;
        this.reviewCountText = reviewCountText;
        this.soldCountText = soldCountText;
    }

    @NonNull
    public static ProductRatingBinding bind(@NonNull final View view) {
        // id tracks the lookup in progress so the throw below can name it. For instance, if
        // star_rating is absent, the nine views before it were found, id holds star_rating, and
        // the remaining five lookups never run.
        int id = R.id.barrier;
        final Barrier barrier = ViewBindings.findChildViewById(view, id);
        if (barrier != null) {
            id = R.id.photo_image;
            final AutoReleasableImageView photoImage = ViewBindings.findChildViewById(view, id);
            if (photoImage != null) {
                id = R.id.photo_tag_text;
                final TextView badgeText = ViewBindings.findChildViewById(view, id);
                if (badgeText != null) {
                    id = R.id.rating_row;
                    final LinearLayout ratingRow = ViewBindings.findChildViewById(view, id);
                    if (ratingRow != null) {
                        id = R.id.view_divider;
                        final View divider = ViewBindings.findChildViewById(view, id);
                        if (divider != null) {
                            id = R.id.name;
                            final TextView nameText = ViewBindings.findChildViewById(view, id);
                            if (nameText != null) {
                                id = R.id.info_layout;
                                // infoLayout is a ConstraintLayout found among the root's
                                // children, separate from the ConstraintLayout root itself.
                                final ConstraintLayout infoLayout = ViewBindings.findChildViewById(view, id);
                                if (infoLayout != null) {
                                    id = R.id.price;
                                    final TextView priceText = ViewBindings.findChildViewById(view, id);
                                    if (priceText != null) {
                                        id = R.id.discount;
                                        final TextView discountText = ViewBindings.findChildViewById(view, id);
                                        if (discountText != null) {
                                            id = R.id.star_rating;
                                            final ColorableStarRatingView starRating = ViewBindings.findChildViewById(view, id);
                                            if (starRating != null) {
                                                id = R.id.badge_icon;
                                                final ImageView badgeIcon = ViewBindings.findChildViewById(view, id);
                                                if (badgeIcon != null) {
                                                    id = R.id.original_price_text_view;
                                                    final TextView originalPriceText = ViewBindings.findChildViewById(view, id);
                                                    if (originalPriceText != null) {
                                                        id = R.id.review_count;
                                                        final TextView reviewCountText = ViewBindings.findChildViewById(view, id);
                                                        if (reviewCountText != null) {
                                                            id = R.id.thumbnail;
                                                            final AutoReleasableImageView thumbnail = ViewBindings.findChildViewById(view, id);
                                                            if (thumbnail != null) {
                                                                id = R.id.sold_count;
                                                                final TextView soldCountText = ViewBindings.findChildViewById(view, id);
                                                                if (soldCountText != null) {
                                                                    // Casting the bound view requires a ConstraintLayout
                                                                    // root. With any other root type, all fifteen
                                                                    // lookups succeed and then this cast throws
                                                                    // ClassCastException.
                                                                    return new ProductRatingBinding((ConstraintLayout) view,
                                                                            barrier, photoImage, badgeText, thumbnail, nameText, ratingRow, divider, priceText,
                                                                            infoLayout, originalPriceText, discountText, starRating, badgeIcon, reviewCountText,
                                                                            soldCountText);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached after the first null lookup; getResourceName expands the failing id into
        // its full resource name for the message.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ProductRatingBinding inflate(@NonNull final LayoutInflater layoutInflater,
                                               final ViewGroup viewGroup, final boolean attachToParent) {
        // Inflating with attachToRoot set to false lets viewGroup supply layout parameters without
        // receiving the view. Any requested attachment is done by addView, so bind still gets the
        // layout's own root rather than the parent.
        final View view = layoutInflater.inflate(R.layout.view_product_rating, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        // bind runs against the new view, so getRoot returns that view whether or not it was
        // attached.
        return bind(view);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
