/*
 * Binds an ImageView and a ThemedTextView found under one root for R.layout.image_text6. inflate
 * merges the layout into a required parent and binds that parent, and bind throws naming the first
 * ID not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.text.ThemedTextView;

public final class ImageTextBinding6 implements ViewBinding {
    /**
     * Holds the parent from inflate rather than a view created from the layout, because the layout
     * is inflated into that parent.
     */
    @NonNull
    private final View root;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final ThemedTextView labelText;

    private ImageTextBinding6(@NonNull View rootView, @NonNull ImageView icon,
            @NonNull ThemedTextView labelText) {
        this.root = rootView;
        this.icon = icon;
        this.labelText = labelText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static ImageTextBinding6 inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Checked explicitly because the layout's views have nowhere else to go and the parent
        // becomes the root.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.image_text6, parent);
        return bind(parent);
    }

    @NonNull
    public static ImageTextBinding6 bind(@NonNull View rootView) {
        int id;
        // A break out of this labeled block skips construction and reaches the throw with id set
        // to the missing view's ID.
        missingId: {
            id = R.id.image_view;
            ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.title_text;
            ThemedTextView labelText = (ThemedTextView) ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            return new ImageTextBinding6(rootView, icon, labelText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
