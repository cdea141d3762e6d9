/*
 * Binds the single_image layout, inflated into a caller's container, to one ImageView. inflate
 * attaches the layout to parent and binds parent. bind finds the image by id or throws a
 * NullPointerException naming the missing id.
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

/**
 * ViewBinding for initializing a view container (merge) with a single image.
 */
public final class SingleImageBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView image;

    private SingleImageBinding(@NonNull View rootView, @NonNull ImageView image) {
        this.rootView = rootView;
        this.image = image;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static SingleImageBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Checked by hand since @NonNull is not enforced at run time and the views need a
        // container to go into.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The views are added to parent here, and parent, not a new view, becomes the root.
        inflater.inflate(R.layout.single_image, parent);
        return bind(parent);
    }

    @NonNull
    public static SingleImageBinding bind(@NonNull View rootView) {
        // Leaving the block means a required view is missing.
        int id;
        missingId: {
            // The lookup covers every child of the container, including views this layout did not
            // add.
            ImageView image = ViewBindings.findChildViewById(rootView, id = R.id.image);
            if (image != null) {
                // No cast is applied to the root, so any container type is accepted.
                return new SingleImageBinding(rootView, image);
            }
            // id is still R.id.image here, the only id this binding can report.
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
