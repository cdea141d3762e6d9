/*
 * Binds the network_image_card layout, a ConstraintLayout root with an icon, a NetworkImageView
 * and a themed text, to typed fields. inflate builds the layout and hands it to bind. bind
 * resolves the three children by id in order and throws a NullPointerException naming the first
 * one that is missing.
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
import com.dorrenia.wish.ui.image.NetworkImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class NetworkImageCardBinding2 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Refers to the same ConstraintLayout as rootView; bind fills both from the one root.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final NetworkImageView image;

    @NonNull
    public final ThemedTextView title;

    private NetworkImageCardBinding2(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout container, @NonNull ImageView icon,
            @NonNull NetworkImageView image, @NonNull ThemedTextView title) {
        this.rootView = rootView;
        this.container = container;
        this.icon = icon;
        this.image = image;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NetworkImageCardBinding2 inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach, leaving placement of the returned root to
        // the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NetworkImageCardBinding2 inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.network_image_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NetworkImageCardBinding2 bind(@NonNull View rootView) {
        // Leaving the block means a required view is missing.
        int id;
        missingId: {
            // The root is cast before any lookup, so a root of another type throws
            // ClassCastException before any missing-id error can be reported.
            ConstraintLayout container = (ConstraintLayout) rootView;
            // id is assigned ahead of each lookup so the error path can name the view that came
            // back null.
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon != null) {
                id = R.id.network_image;
                NetworkImageView image = ViewBindings.findChildViewById(rootView, id);
                if (image != null) {
                    // title is read from description_text.
                    id = R.id.description_text;
                    ThemedTextView title = ViewBindings.findChildViewById(rootView, id);
                    if (title != null) {
                        // Both the private root and container receive the same cast rootView, so
                        // getRoot() and container are the same object on every binding.
                        return new NetworkImageCardBinding2((ConstraintLayout) rootView, container, icon, image, title);
                    }
                }
            }
            // Only reached when icon, image or title is null.
            break missingId;
        }
        // With a missing icon, for example, id is still R.id.icon and the message ends in that
        // entry's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
