/*
 * Binds ten required children of R.layout.themed_card under a ConstraintLayout root. Most are
 * ThemedTextViews; the rest are an image, a close ImageButton and two Guidelines. inflate builds
 * the layout detached, attaches it to the parent only when asked and binds the new root. bind
 * resolves each ID in sequence. It returns the binding when all are present and otherwise throws a
 * NullPointerException with the first missing ID's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.text.ThemedTextView;

public final class ThemedCardBinding implements ViewBinding {
    /**
     * Declared as ConstraintLayout because bind casts the root view to it when building the
     * binding.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageView image;

    /**
     * titleText and title, and subtitleText and subTitle, are separate views bound from different
     * IDs; only the field name tells them apart.
     */
    @NonNull
    public final ThemedTextView titleText;

    @NonNull
    public final ThemedTextView subtitleText;

    @NonNull
    public final ThemedTextView title;

    @NonNull
    public final ThemedTextView priceText;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final Guideline startGuideline;

    @NonNull
    public final Guideline endGuideline;

    @NonNull
    public final ThemedTextView couponCodePrefix;

    @NonNull
    public final ThemedTextView subTitle;

    private ThemedCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
            @NonNull ThemedTextView titleText, @NonNull ThemedTextView subtitleText,
            @NonNull ThemedTextView title, @NonNull ThemedTextView priceText,
            @NonNull ImageButton closeButton, @NonNull Guideline startGuideline,
            @NonNull Guideline endGuideline, @NonNull ThemedTextView couponCodePrefix,
            @NonNull ThemedTextView subTitle) {
        this.root = rootView;
        this.image = image;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.title = title;
        this.priceText = priceText;
        this.closeButton = closeButton;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.couponCodePrefix = couponCodePrefix;
        this.subTitle = subTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ThemedCardBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the parent only provides layout parameters and the call returns
        // the new root; addView then attaches it if requested, which throws if parent is null.
        View root = inflater.inflate(R.layout.themed_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ThemedCardBinding bind(@NonNull View rootView) {
        // Each lookup writes its ID to id first, so when a lookup returns null and the block is
        // left, the thrown message names exactly that ID.
        int id;
        missingId: {
            id = R.id.themed_card_binding_id;
            ThemedTextView titleText = (ThemedTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.themed_card_binding_id_2;
            ThemedTextView subtitleText = (ThemedTextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // The close button is looked up by R.id.auth_forms_binding_id, outside the
            // themed_card_binding_id series; any child with that ID and the ImageButton class
            // satisfies it.
            id = R.id.auth_forms_binding_id;
            ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.themed_card_binding_id_3;
            ThemedTextView title = (ThemedTextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.themed_card_binding_id_4;
            ThemedTextView priceText = (ThemedTextView) ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            id = R.id.themed_card_binding_id_5;
            Guideline startGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (startGuideline == null) {
                break missingId;
            }

            id = R.id.themed_card_binding_id_6;
            Guideline endGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (endGuideline == null) {
                break missingId;
            }

            id = R.id.themed_card_binding_id_7;
            ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.themed_card_binding_id_8;
            ThemedTextView couponCodePrefix = (ThemedTextView) ViewBindings.findChildViewById(rootView, id);
            if (couponCodePrefix == null) {
                break missingId;
            }

            id = R.id.title_text;
            ThemedTextView subTitle = (ThemedTextView) ViewBindings.findChildViewById(rootView, id);
            if (subTitle == null) {
                break missingId;
            }

            // Six of the ten arguments are ThemedTextView, so the compiler cannot catch two of
            // them passed in each other's slot; the order here matches the constructor.
            return new ThemedCardBinding((ConstraintLayout) rootView, image, titleText,
                    subtitleText, title, priceText, closeButton, startGuideline, endGuideline,
                    couponCodePrefix, subTitle);
        }
        // A ClassCastException from any cast above bypasses this path, so this message appears
        // only when a view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
