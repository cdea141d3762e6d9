/*
 * Wraps the image_view layout, whose root is itself an ImageView, in a binding. inflate creates
 * that view and passes it to bind, which casts the root and exposes it both through getRoot and as
 * the image field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dorrenia.wish.R;

/**
 * ViewBinding for initializing just an image view based on a view layout.
 */
public final class ImageViewBinding implements ViewBinding {
    @NonNull
    private final ImageView rootView;

    @NonNull
    public final ImageView image;

    private ImageViewBinding(@NonNull ImageView rootView, @NonNull ImageView imageView) {
        this.rootView = rootView;
        this.image = imageView;
    }

    @Override
    @NonNull
    public ImageView getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageViewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.image_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageViewBinding bind(@NonNull View rootView) {
        // The explicit check turns a null root into a NullPointerException naming the parameter,
        // since @NonNull is not enforced at run time.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No child lookup is done: the root must itself be an ImageView, otherwise this cast
        // throws ClassCastException.
        ImageView imageView = (ImageView) rootView;

        // rootView and image end up as the same object, so either reference reaches the one
        // displayed image.
        return new ImageViewBinding((ImageView) rootView, imageView);
    }
}
