/*
 * Binds the product_card4 layout, whose root is a WishCardView wrapping a ConstraintLayout. That
 * layout holds title, subtitle, price, details and footer text, an image, two buttons and a
 * barrier. inflate creates the card detached, adds it to the parent when asked and passes the root
 * to bind. bind resolves ten children by id and throws, naming the first missing one. The root
 * appears twice, as the private rootView and the public cardView.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.button.ThemedButton;
import com.dorrenia.wish.ui.image.NetworkImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;
import com.dorrenia.wish.ui.view.WishCardView;

public final class PickupLocationItemBinding implements ViewBinding {
    /**
     * Field names differ from their ids: barrier comes from bottom_barrier and layout from
     * card_view_constraint_layout. title, primaryButton, secondaryButton, subtitle, priceText,
     * productImage, detailText and footerText come from the matching product_card_ ids.
     */
    @NonNull
    public final Barrier barrier;
    @NonNull
    public final ConstraintLayout layout;
    @NonNull
    private final WishCardView rootView;
    /**
     * Not a child lookup: it is the root view itself, identical to rootView.
     */
    @NonNull
    public final WishCardView cardView;
    @NonNull
    public final ThemedTextView title;
    @NonNull
    public final ThemedButton primaryButton;
    @NonNull
    public final ThemedButton secondaryButton;
    @NonNull
    public final ThemedTextView subtitle;
    @NonNull
    public final ThemedTextView priceText;
    @NonNull
    public final NetworkImageView productImage;
    @NonNull
    public final ThemedTextView detailText;
    @NonNull
    public final ThemedTextView footerText;

    /**
     * Arguments bind by position, and several share a type. Swapping two ThemedTextView or
     * ThemedButton arguments still compiles but wires the wrong view.
     */
    private PickupLocationItemBinding(@NonNull final WishCardView rootView, @NonNull final Barrier barrier, @NonNull final ConstraintLayout layout, @NonNull final WishCardView cardView, @NonNull final ThemedTextView title, @NonNull final ThemedButton primaryButton, @NonNull final ThemedButton secondaryButton, @NonNull final ThemedTextView subtitle, @NonNull final ThemedTextView priceText, @NonNull final NetworkImageView productImage, @NonNull final ThemedTextView detailText, @NonNull final ThemedTextView footerText) {
        this.rootView = rootView;
        this.barrier = barrier;
        this.layout = layout;
        this.cardView = cardView;
        this.title = title;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.subtitle = subtitle;
        this.priceText = priceText;
        this.productImage = productImage;
        this.detailText = detailText;
        this.footerText = footerText;
    }

    /**
     * The lookup order is bottom_barrier, card_view_constraint_layout, then product_card_title,
     * primary_button, secondary_button, subtitle, price, image, details and footer. Each runs only
     * after the earlier ones succeeded, and n keeps the first id that came back null. For example,
     * with no product_card_price, n is that id and image, details and footer are not searched.
     */
    @NonNull
    public static PickupLocationItemBinding bind(@NonNull final View view) {
        int n;
        final Barrier barrier = (Barrier)ViewBindings.findChildViewById(view, com.dorrenia.home.R.id.bottom_barrier);
        if (barrier != null) {
            final ConstraintLayout constraintLayout = (ConstraintLayout)ViewBindings.findChildViewById(view, com.dorrenia.home.R.id.card_view_constraint_layout);
            if (constraintLayout != null) {
                // The cast sits after the first two lookups. A root that is not a WishCardView
                // therefore throws ClassCastException only when bottom_barrier and
                // card_view_constraint_layout both exist.
                final WishCardView wishCardView = (WishCardView)view;
                final ThemedTextView themedTextView = (ThemedTextView)ViewBindings.findChildViewById(view, com.dorrenia.home.R.id.product_card_title);
                if (themedTextView != null) {
                    final ThemedButton themedButton = (ThemedButton)ViewBindings.findChildViewById(view, com.dorrenia.home.R.id.product_card_primary_button);
                    if (themedButton != null) {
                        final ThemedButton themedButton2 = (ThemedButton)ViewBindings.findChildViewById(view, com.dorrenia.home.R.id.product_card_secondary_button);
                        if (themedButton2 != null) {
                            final ThemedTextView themedTextView2 = (ThemedTextView)ViewBindings.findChildViewById(view, com.dorrenia.home.R.id.product_card_subtitle);
                            if (themedTextView2 != null) {
                                final ThemedTextView themedTextView3 = (ThemedTextView)ViewBindings.findChildViewById(view, com.dorrenia.home.R.id.product_card_price);
                                if (themedTextView3 != null) {
                                    // bind only locates the NetworkImageView; it loads no image
                                    // into it.
                                    final NetworkImageView networkImageView = (NetworkImageView)ViewBindings.findChildViewById(view, com.dorrenia.home.R.id.product_card_image);
                                    if (networkImageView != null) {
                                        final ThemedTextView themedTextView4 = (ThemedTextView)ViewBindings.findChildViewById(view, com.dorrenia.home.R.id.product_card_details);
                                        if (themedTextView4 != null) {
                                            final ThemedTextView themedTextView5 = (ThemedTextView)ViewBindings.findChildViewById(view, com.dorrenia.home.R.id.product_card_footer);
                                            if (themedTextView5 != null) {
                                                return new PickupLocationItemBinding(wishCardView, barrier, constraintLayout, wishCardView, themedTextView, themedButton, themedButton2, themedTextView2, themedTextView3, networkImageView, themedTextView4, themedTextView5);
                                            }
                                            n = com.dorrenia.home.R.id.product_card_footer;
                                        }
                                        else {
                                            n = com.dorrenia.home.R.id.product_card_details;
                                        }
                                    }
                                    else {
                                        n = com.dorrenia.home.R.id.product_card_image;
                                    }
                                }
                                else {
                                    n = com.dorrenia.home.R.id.product_card_price;
                                }
                            }
                            else {
                                n = com.dorrenia.home.R.id.product_card_subtitle;
                            }
                        }
                        else {
                            n = com.dorrenia.home.R.id.product_card_secondary_button;
                        }
                    }
                    else {
                        n = com.dorrenia.home.R.id.product_card_primary_button;
                    }
                }
                else {
                    n = com.dorrenia.home.R.id.product_card_title;
                }
            }
            else {
                n = com.dorrenia.home.R.id.card_view_constraint_layout;
            }
        }
        else {
            n = com.dorrenia.home.R.id.bottom_barrier;
        }
        // The message names the id in n by its full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(n)));
    }

    @NonNull
    public static PickupLocationItemBinding inflate(@NonNull final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b) {
        // The card is inflated detached, with viewGroup only supplying layout params. b then
        // decides whether to add it, and b true with a null viewGroup fails at addView.
        final View inflate = layoutInflater.inflate(R.layout.product_card4, viewGroup, false);
        if (b) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public WishCardView getRoot() {
        return this.rootView;
    }
}
