/*
 * Binds the views of the auto_releasable_image_card layout to typed final fields: a
 * ConstraintLayout root holding three themed texts and two auto-releasable images. inflate builds
 * the layout from the resource and hands the result to bind. bind looks up each child by id and
 * either returns a fully populated binding or throws, naming the first id it could not find.
 * Callers that already have the inflated view can call bind directly.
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

public final class AutoReleasableImageCardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ThemedTextView titleText;

    @NonNull
    public final AutoReleasableImageView primaryImage;

    @NonNull
    public final ThemedTextView subtitleText;

    @NonNull
    public final AutoReleasableImageView secondaryImage;

    @NonNull
    public final ThemedTextView footerText;

    private AutoReleasableImageCardBinding(@NonNull ConstraintLayout rootView,
            @NonNull ThemedTextView titleText, @NonNull AutoReleasableImageView primaryImage,
            @NonNull ThemedTextView subtitleText, @NonNull AutoReleasableImageView secondaryImage,
            @NonNull ThemedTextView footerText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.primaryImage = primaryImage;
        this.subtitleText = subtitleText;
        this.secondaryImage = secondaryImage;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AutoReleasableImageCardBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but attach set to false lets the inflater build layout params
        // from the parent, while attachToParent below decides whether the view is added.
        View root = inflater.inflate(R.layout.auto_releasable_image_card, parent, false);
        // When attachToParent is true, addView is called on parent directly, so the caller must
        // pass a non-null parent in that case.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the optional addView, so the returned binding's root is the same view
        // that was added.
        return bind(root);
    }

    @NonNull
    public static AutoReleasableImageCardBinding bind(@NonNull View rootView) {
        // Leaving the block means a required view is missing.
        int id;
        // The label and the String declared after the block share the name missingId; Java keeps
        // labels and variables in separate namespaces, so both compile.
        missingId: {
            // Each lookup stores its id in id before searching, so the id left behind after a null
            // result is the one that failed. Checks run in field order and stop at the first miss.
            ThemedTextView titleText = ViewBindings.findChildViewById(rootView, id = R.id.title_text);
            if (titleText != null) {
                AutoReleasableImageView primaryImage = ViewBindings.findChildViewById(rootView, id = R.id.primary_image);
                if (primaryImage != null) {
                    ThemedTextView subtitleText = ViewBindings.findChildViewById(rootView, id = R.id.subtitle_text);
                    if (subtitleText != null) {
                        AutoReleasableImageView secondaryImage = ViewBindings.findChildViewById(rootView, id = R.id.secondary_image);
                        if (secondaryImage != null) {
                            // footerText is found under the description_text id, not an id named
                            // after the field.
                            ThemedTextView footerText = ViewBindings.findChildViewById(rootView, id = R.id.description_text);
                            if (footerText != null) {
                                // The root cast happens only once all five children are found; a
                                // root that is not a ConstraintLayout throws ClassCastException
                                // here instead of the missing-view error.
                                return new AutoReleasableImageCardBinding((ConstraintLayout) rootView, titleText, primaryImage, subtitleText, secondaryImage, footerText);
                            }
                        }
                    }
                }
            }
            // Reached only when a lookup returned null; the break leaves id holding that view's
            // id.
            break missingId;
        }
        // getResourceName turns the numeric id into its full package:type/entry name for the error
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
