/*
 * Holds typed references to the five child views of a card item whose root is a ConstraintLayout.
 * The only way in is bind, which looks up each view by id under a root that is already inflated,
 * in a fixed order, and either builds the binding or throws at the first view that is absent. The
 * constructor is private, so every instance comes from a successful bind and every public field is
 * non-null; getRoot returns the same root that bind received.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.button.ThemedButton;
import com.dorrenia.wish.ui.image.AutoReleasableImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class CardItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CardView card;

    @NonNull
    public final AutoReleasableImageView image;

    @NonNull
    public final AutoReleasableImageView secondaryImage;

    @NonNull
    public final ThemedButton button;

    @NonNull
    public final ThemedTextView text;

    /**
     * Parameters follow the order in which bind finds the views, not the field order; image and
     * secondaryImage share a type, so swapping them in a call would still compile and bind each
     * image to the other's field.
     */
    private CardItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull AutoReleasableImageView image, @NonNull AutoReleasableImageView secondaryImage,
            @NonNull CardView card, @NonNull ThemedTextView text, @NonNull ThemedButton button) {
        this.rootView = rootView;
        this.image = image;
        this.secondaryImage = secondaryImage;
        this.card = card;
        this.text = text;
        this.button = button;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardItemBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource name.
        int id;
        // The labelled block lets every failed lookup leave through one break, with id still
        // holding the id that failed; for example, if the CardView is absent, id is
        // R.id.card_item_binding_id_3 when control reaches the name lookup below.
        missingId: {
            id = R.id.card_item_binding_id;
            AutoReleasableImageView image = (AutoReleasableImageView) ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.card_item_binding_id_2;
            AutoReleasableImageView secondaryImage = (AutoReleasableImageView) ViewBindings.findChildViewById(rootView, id);
            if (secondaryImage == null) {
                break missingId;
            }

            id = R.id.card_item_binding_id_3;
            CardView card = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }

            id = R.id.card_item_binding_id_4;
            ThemedTextView text = (ThemedTextView) ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            id = R.id.card_item_binding_id_5;
            ThemedButton button = (ThemedButton) ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            // The cast assumes the root passed in is a ConstraintLayout; any other root type fails
            // here with ClassCastException, and only after all five lookups have succeeded.
            return new CardItemBinding((ConstraintLayout) rootView, image, secondaryImage, card,
                    text, button);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
