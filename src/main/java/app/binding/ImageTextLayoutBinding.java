/*
 * Binds six children of R.layout.image_text_layout under the root the layout was inflated into:
 * two Guidelines, a StaticNetworkImageView, two ThemedTextViews and a LinearLayout. inflate
 * requires a parent, inflates the layout into it and passes that parent to bind. bind resolves
 * each child by ID in turn and throws with the resource name of the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.image.StaticNetworkImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class ImageTextLayoutBinding implements ViewBinding {
    /**
     * Stays a plain View because bind accepts any root and never casts it, unlike the bindings
     * whose root is a ConstraintLayout.
     */
    @NonNull
    private final View root;

    @NonNull
    public final Guideline startGuideline;

    @NonNull
    public final Guideline endGuideline;

    @NonNull
    public final StaticNetworkImageView image;

    @NonNull
    public final ThemedTextView titleText;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ThemedTextView actionText;

    private ImageTextLayoutBinding(@NonNull View rootView, @NonNull Guideline startGuideline,
            @NonNull StaticNetworkImageView image, @NonNull Guideline endGuideline,
            @NonNull ThemedTextView titleText, @NonNull LinearLayout container,
            @NonNull ThemedTextView actionText) {
        this.root = rootView;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.image = image;
        this.titleText = titleText;
        this.container = container;
        this.actionText = actionText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static ImageTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Rejected explicitly because inflate attaches straight into the parent and then binds it,
        // so without one there is no root.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.image_text_layout, parent);
        return bind(parent);
    }

    @NonNull
    public static ImageTextLayoutBinding bind(@NonNull View rootView) {
        int id;
        // The lookup order only decides which ID is reported when more than one is missing; the
        // Guideline lookups throw ClassCastException if another class carries the ID.
        missingId: {
            id = R.id.media_card_binding2_id_5;
            Guideline startGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (startGuideline == null) {
                break missingId;
            }

            id = R.id.image;
            StaticNetworkImageView image = (StaticNetworkImageView) ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.media_card_binding2_id_8;
            Guideline endGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (endGuideline == null) {
                break missingId;
            }

            id = R.id.price_text;
            ThemedTextView titleText = (ThemedTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.icon_container_binding_id;
            LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.title_text;
            ThemedTextView actionText = (ThemedTextView) ViewBindings.findChildViewById(rootView, id);
            if (actionText == null) {
                break missingId;
            }

            // startGuideline and endGuideline share a type, as do titleText and actionText, so the
            // compiler would not catch either pair passed in swapped slots.
            return new ImageTextLayoutBinding(rootView, startGuideline, image, endGuideline,
                    titleText, container, actionText);
        }
        // The message uses the resource entry name rather than the raw integer, so a missing view
        // can be traced to its layout ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
