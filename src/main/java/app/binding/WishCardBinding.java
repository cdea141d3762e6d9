/*
 * Binds eleven views of a wish card (the card view, an image barrier, five network images and four
 * themed text views) and keeps the view they were found under as the root. inflate attaches the
 * card layout into a given parent and binds against that parent; bind alone works on any view
 * holding these children. Lookups run in the order card, barrier, texts, images, prices, each
 * guarded by the previous one, and the first missing id ends binding with an exception naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.image.NetworkImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;
import com.dorrenia.wish.ui.view.WishCardView;

public final class WishCardBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    
    @NonNull
    public final Barrier barrier;
    
    @NonNull
    public final WishCardView card;
    
    @NonNull
    public final ThemedTextView originalPriceText;
    
    /**
     * Fields image1 through image5 map one to one onto ids image1 to image5, and bind needs all
     * five, so a layout has to declare every slot.
     */
    @NonNull
    public final NetworkImageView image1;
    
    @NonNull
    public final NetworkImageView image2;
    
    @NonNull
    public final NetworkImageView image3;
    
    @NonNull
    public final NetworkImageView image4;
    
    @NonNull
    public final NetworkImageView image5;
    
    @NonNull
    public final ThemedTextView priceText;
    
    @NonNull
    public final ThemedTextView subtitleText;
    
    @NonNull
    public final ThemedTextView titleText;
    
    /**
     * The parameters run in bind's lookup order while the fields are declared in another order,
     * and bind's call is matched to these parameters by position.
     */
    private WishCardBinding(@NonNull final View rootView,
                            @NonNull final WishCardView card,
                            @NonNull final Barrier barrier,
                            @NonNull final ThemedTextView titleText,
                            @NonNull final ThemedTextView subtitleText,
                            @NonNull final NetworkImageView image1,
                            @NonNull final NetworkImageView image2,
                            @NonNull final NetworkImageView image3,
                            @NonNull final NetworkImageView image4,
                            @NonNull final NetworkImageView image5,
                            @NonNull final ThemedTextView priceText,
                            @NonNull final ThemedTextView originalPriceText) {
        this.rootView = rootView;
        this.card = card;
        this.barrier = barrier;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.image1 = image1;
        this.image2 = image2;
        this.image3 = image3;
        this.image4 = image4;
        this.image5 = image5;
        this.priceText = priceText;
        this.originalPriceText = originalPriceText;
    }
    
    @NonNull
    public static WishCardBinding bind(@NonNull final View view) {
        // id is set to the id about to be searched before each lookup. If image3 is missing, for
        // example, the card, the barrier, both title texts and the first two images were found,
        // and the exception reports image3.
        int id = R.id.card;
        final WishCardView card = ViewBindings.findChildViewById(view, id);
        if (card != null) {
            id = R.id.imageBarrier;
            final Barrier barrier = ViewBindings.findChildViewById(view, id);
            if (barrier != null) {
                id = R.id.title_text_view;
                final ThemedTextView titleText = ViewBindings.findChildViewById(view, id);
                if (titleText != null) {
                    id = R.id.subtitle_text_view;
                    final ThemedTextView subtitleText = ViewBindings.findChildViewById(view, id);
                    if (subtitleText != null) {
                        id = R.id.image1;
                        final NetworkImageView image1 = ViewBindings.findChildViewById(view, id);
                        if (image1 != null) {
                            id = R.id.image2;
                            final NetworkImageView image2 = ViewBindings.findChildViewById(view, id);
                            if (image2 != null) {
                                id = R.id.image3;
                                final NetworkImageView image3 = ViewBindings.findChildViewById(view, id);
                                if (image3 != null) {
                                    id = R.id.image4;
                                    final NetworkImageView image4 = ViewBindings.findChildViewById(view, id);
                                    if (image4 != null) {
                                        id = R.id.image5;
                                        final NetworkImageView image5 = ViewBindings.findChildViewById(view, id);
                                        if (image5 != null) {
                                            id = R.id.price_text_view;
                                            final ThemedTextView priceText = ViewBindings.findChildViewById(view, id);
                                            if (priceText != null) {
                                                id = R.id.original_price_text_view;
                                                final ThemedTextView originalPriceText = ViewBindings.findChildViewById(view, id);
                                                if (originalPriceText != null) {
                                                    // view is stored without a cast, so the root may be
                                                    // any View, such as the parent ViewGroup passed from
                                                    // inflate.
                                                    return new WishCardBinding(view, card, barrier, titleText, subtitleText, image1,
                                                            image2, image3, image4, image5, priceText, originalPriceText);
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
        // This is reached only after a null lookup; the resource name of the stored id forms the
        // message.
        throw new NullPointerException(
            "Missing required view with ID: ".concat(view.getResources().getResourceName(id))
        );
    }
    
    @NonNull
    public static WishCardBinding inflate(@NonNull final LayoutInflater layoutInflater,
                                          @NonNull final ViewGroup viewGroup) {
        // A null parent is rejected because inflate attaches into it and then binds against it.
        if (viewGroup == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches to viewGroup, so bind receives the parent and searches
        // its children for all eleven ids.
        layoutInflater.inflate(R.layout.view_wish_card, viewGroup);
        return bind(viewGroup);
    }
    
    @NonNull
    @Override
    public View getRoot() {
        // Returns the view passed to bind, which after inflate is the parent rather than a view
        // created from the card layout.
        return this.rootView;
    }
}
