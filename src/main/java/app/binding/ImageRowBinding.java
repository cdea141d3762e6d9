/*
 * Binds six views of an image row (a row layout, a divider, a container, an image, a label and an
 * icon) to final fields. They come either from an existing view or from inflating the row layout
 * into a parent. inflate attaches the inflated views to the parent and then binds against the
 * parent, so the parent is what getRoot returns. bind looks each id up among the given view's
 * children in sequence and throws at the first one missing, naming that id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.image.AutoReleasableImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class ImageRowBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    
    @NonNull
    public final ConstraintLayout container;
    
    @NonNull
    public final View divider;
    
    @NonNull
    public final LinearLayout row;
    
    @NonNull
    public final AutoReleasableImageView image;
    
    @NonNull
    public final ThemedTextView label;
    
    @NonNull
    public final ImageView icon;
    
    /**
     * Every argument is stored as given and nothing is checked here; the constructor is private,
     * so bind's null checks are what guarantee non-null fields.
     */
    private ImageRowBinding(@NonNull final View rootView,
                            @NonNull final LinearLayout row,
                            @NonNull final View divider,
                            @NonNull final ConstraintLayout container,
                            @NonNull final AutoReleasableImageView image,
                            @NonNull final ThemedTextView label,
                            @NonNull final ImageView icon) {
        this.rootView = rootView;
        this.row = row;
        this.divider = divider;
        this.container = container;
        this.image = image;
        this.label = label;
        this.icon = icon;
    }
    
    @NonNull
    public static ImageRowBinding bind(@NonNull final View view) {
        // Because the checks are nested, each lookup runs only after every earlier one succeeded,
        // and id holds the failing lookup's id when the throw below is reached.
        int id = R.id.image_row;
        final LinearLayout row = ViewBindings.findChildViewById(view, id);
        if (row != null) {
            id = R.id.view_divider;
            final View divider = ViewBindings.findChildViewById(view, id);
            if (divider != null) {
                id = R.id.row_container;
                final ConstraintLayout container = ViewBindings.findChildViewById(view, id);
                if (container != null) {
                    id = R.id.row_image;
                    final AutoReleasableImageView image = ViewBindings.findChildViewById(view, id);
                    if (image != null) {
                        id = R.id.title_text;
                        final ThemedTextView label = ViewBindings.findChildViewById(view, id);
                        if (label != null) {
                            id = R.id.row_icon;
                            final ImageView icon = ViewBindings.findChildViewById(view, id);
                            if (icon != null) {
                                return new ImageRowBinding(view, row, divider, container, image, label,
                                        icon);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName expands the failing id into its full resource name for the message.
        throw new NullPointerException(
            "Missing required view with ID: ".concat(view.getResources().getResourceName(id))
        );
    }
    
    @NonNull
    public static ImageRowBinding inflate(@NonNull final LayoutInflater layoutInflater,
                                          @NonNull final ViewGroup viewGroup) {
        // A null parent is rejected up front because the views are attached to it and it is then
        // passed to bind as the root.
        if (viewGroup == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the new views to viewGroup, so bind searches the
        // parent's children rather than a separately returned view.
        layoutInflater.inflate(R.layout.view_image_row, viewGroup);
        return bind(viewGroup);
    }
    
    @NonNull
    @Override
    public View getRoot() {
        // After inflate this is the parent ViewGroup, not a view created from the row layout.
        return this.rootView;
    }
}
