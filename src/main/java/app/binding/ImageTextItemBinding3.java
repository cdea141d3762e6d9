/*
 * Binds the image_text_item layout, a ConstraintLayout holding an image and a themed label, to
 * typed fields. inflate builds the layout and then calls bind, which finds both children by id or
 * throws a NullPointerException naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class ImageTextItemBinding3 implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageView image;

    @NonNull
    public final ThemedTextView label;

    private ImageTextItemBinding3(@NonNull ConstraintLayout root, @NonNull ImageView image,
                                  @NonNull ThemedTextView label) {
        this.root = root;
        this.image = image;
        this.label = label;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ImageTextItemBinding3 bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.label;
            ThemedTextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ConstraintLayout; reached only after
            // both lookups succeed.
            return new ImageTextItemBinding3((ConstraintLayout) rootView, image, label);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates without attaching so the parent can supply layout parameters, then adds the root
     * itself when attachToParent is true; in that case parent must be non-null or addView throws.
     */
    @NonNull
    public static ImageTextItemBinding3 inflate(@NonNull LayoutInflater inflater,
                                                ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.image_text_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
