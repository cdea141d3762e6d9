/*
 * Gives typed access to an image view, a LinearLayout and a caption text view found by id under a
 * parent view. inflate puts the image_text12 layout into the caller's parent and binds against
 * that parent, so getRoot returns the same parent the caller passed in. bind requires all three
 * views and fails with NullPointerException on the first one that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.image.AutoReleasableImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class ImageTextBinding12 implements ViewBinding {
    @NonNull
    private final View root;

    @NonNull
    public final AutoReleasableImageView imageView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final ThemedTextView captionText;

    private ImageTextBinding12(@NonNull View root, @NonNull AutoReleasableImageView imageView,
            @NonNull LinearLayout contentLayout, @NonNull ThemedTextView captionText) {
        this.root = root;
        this.imageView = imageView;
        this.contentLayout = contentLayout;
        this.captionText = captionText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static ImageTextBinding12 inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Without a parent the inflated views would not be attached and bind would be handed null,
        // so the call fails early and names the argument.
        if (parent == null) throw new NullPointerException("parent");
        inflater.inflate(R.layout.image_text12, parent);
        return bind(parent);
    }

    @NonNull
    public static ImageTextBinding12 bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.image_text_binding12_id;
            // Lookups search rootView's children, not rootView itself, and their order decides
            // which id a missing-view error names.
            AutoReleasableImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.image_text_binding12_id_2;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.image_text_binding12_id_3;
            ThemedTextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            return new ImageTextBinding12(rootView, imageView, contentLayout, captionText);
        }
        // For example, if the image view exists but the LinearLayout does not, id holds
        // image_text_binding12_id_2 and the message ends with that id's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
