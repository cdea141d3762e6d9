/*
 * Binds image_three_text, a ConstraintLayout with a thumbnail and three themed texts, through the
 * inflate-then-bind path. bind resolves the four children by ID in field order: thumbnail, title,
 * price, then subtitle. It throws NullPointerException naming the first absent ID, so callers get
 * every reference or none. The fields are final and public, so callers write text and images
 * straight into the bound views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.image.AutoReleasableImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class ImageThreeTextBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    /**
     * Bound from R.id.thumbnail_image and cast to AutoReleasableImageView, so a layout that uses
     * another view class under that ID makes bind throw ClassCastException.
     */
    @NonNull
    public final AutoReleasableImageView thumbnailImage;

    /**
     * Each of the three text IDs carries the image_three_text_binding_ prefix, which keeps them
     * separate from similarly named IDs in other layouts.
     */
    @NonNull
    public final ThemedTextView titleText;

    @NonNull
    public final ThemedTextView priceText;

    @NonNull
    public final ThemedTextView subtitleText;

    private ImageThreeTextBinding(@NonNull ConstraintLayout root,
            @NonNull AutoReleasableImageView thumbnailImage, @NonNull ThemedTextView titleText,
            @NonNull ThemedTextView priceText, @NonNull ThemedTextView subtitleText) {
        this.root = root;
        this.thumbnailImage = thumbnailImage;
        this.titleText = titleText;
        this.priceText = priceText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ImageThreeTextBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // parent is used only for the root's layout params, and the tree stays detached until the
        // addView below.
        final View viewParent = inflater.inflate(R.layout.image_three_text, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, and parent must then be non-null or
            // addView throws.
            parent.addView(viewParent);
        }
        return bind(viewParent);
    }

    @NonNull
    public static ImageThreeTextBinding bind(@NonNull View view) {
        final AutoReleasableImageView thumbnailImage = (AutoReleasableImageView) ViewBindings.findChildViewById(view, R.id.thumbnail_image);
        if (thumbnailImage == null) {
            final String missingId = view.getResources().getResourceName(R.id.thumbnail_image);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final ThemedTextView titleText = (ThemedTextView) ViewBindings.findChildViewById(view, R.id.image_three_text_binding_title_text);
        if (titleText == null) {
            final String missingId = view.getResources().getResourceName(R.id.image_three_text_binding_title_text);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final ThemedTextView priceText = (ThemedTextView) ViewBindings.findChildViewById(view, R.id.image_three_text_binding_price_text);
        if (priceText == null) {
            final String missingId = view.getResources().getResourceName(R.id.image_three_text_binding_price_text);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final ThemedTextView subtitleText = (ThemedTextView) ViewBindings.findChildViewById(view, R.id.image_three_text_binding_subtitle_text);
        if (subtitleText == null) {
            final String missingId = view.getResources().getResourceName(R.id.image_three_text_binding_subtitle_text);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The argument order must match titleText, priceText, subtitleText. All three are
        // ThemedTextView, so a swap among them would still compile.
        return new ImageThreeTextBinding((ConstraintLayout) view, thumbnailImage, titleText,
            priceText, subtitleText);
    }
}
