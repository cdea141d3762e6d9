/*
 * Binds the views that double_image_text adds into an existing parent. inflateInto inflates the
 * layout straight into parent and then binds against parent itself, so root is the caller's
 * container rather than a new view. bind then finds a header view, two AutoReleasableImageViews
 * and a caption by ID, throwing NullPointerException that names the first missing ID. root keeps
 * the plain View type because it is whatever container the caller passed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.image.AutoReleasableImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class DoubleImageTextBinding implements ViewBinding {
    @NonNull
    private final View root;

    /**
     * Bound from R.id.divider and kept as a plain View, so no cast can fail for it.
     */
    @NonNull
    public final View headerView;

    @NonNull
    public final AutoReleasableImageView firstImage;

    @NonNull
    public final ThemedTextView captionText;

    @NonNull
    public final AutoReleasableImageView secondImage;

    private DoubleImageTextBinding(@NonNull View root, @NonNull View headerView,
            @NonNull AutoReleasableImageView firstImage, @NonNull ThemedTextView captionText,
            @NonNull AutoReleasableImageView secondImage) {
        this.root = root;
        this.headerView = headerView;
        this.firstImage = firstImage;
        this.captionText = captionText;
        this.secondImage = secondImage;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static DoubleImageTextBinding inflateInto(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // parent is annotated @NonNull, but this explicit check fails with the message "parent"
        // before the inflater is called.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated content to parent, so bind must search
        // parent. If parent already held a child with one of these IDs before this call,
        // findChildViewById walks the children in order and returns that earlier view.
        inflater.inflate(R.layout.double_image_text, parent);
        return bind(parent);
    }

    @NonNull
    public static DoubleImageTextBinding bind(@NonNull View view) {
        final View headerView = ViewBindings.findChildViewById(view, R.id.divider);
        if (headerView == null) {
            final String missingId = view.getResources().getResourceName(R.id.divider);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final AutoReleasableImageView firstImage = (AutoReleasableImageView) ViewBindings.findChildViewById(view, R.id.first_image);
        if (firstImage == null) {
            final String missingId = view.getResources().getResourceName(R.id.first_image);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final ThemedTextView captionText = (ThemedTextView) ViewBindings.findChildViewById(view, R.id.double_image_text_binding_caption_text);
        if (captionText == null) {
            final String missingId = view.getResources().getResourceName(R.id.double_image_text_binding_caption_text);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final AutoReleasableImageView secondImage = (AutoReleasableImageView) ViewBindings.findChildViewById(view, R.id.second_image);
        if (secondImage == null) {
            final String missingId = view.getResources().getResourceName(R.id.second_image);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // view is stored uncast, so bind accepts any View as root. A view that is not a ViewGroup
        // has no children, so its first lookup returns null and bind throws.
        return new DoubleImageTextBinding(view, headerView, firstImage, captionText, secondImage);
    }
}
