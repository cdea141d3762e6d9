/*
 * Binds the item_text layout: a ConstraintLayout root with a divider and title and subtitle text
 * views. Callers either use one of the two inflate overloads, both ending in bind, or call bind on
 * a root they inflated themselves. bind checks the divider, title and subtitle in that order and
 * throws a NullPointerException naming the first missing id, so a layout with no divider reports
 * the divider even if the texts are missing too.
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
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class ItemTextBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final View divider;

    @NonNull
    public final ThemedTextView titleText;

    @NonNull
    public final ThemedTextView subtitleText;

    private ItemTextBinding(@NonNull ConstraintLayout root, @NonNull View divider, @NonNull ThemedTextView titleText, @NonNull ThemedTextView subtitleText) {
        this.root = root;
        this.divider = divider;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemTextBinding bind(@NonNull View rootView) {
        // Updated before every lookup so the exception after the block names the id that failed.
        int id;
        missingId: {
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.titleText;
            ThemedTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.subtitleText;
            ThemedTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            return new ItemTextBinding((ConstraintLayout) rootView, divider, titleText, subtitleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Shortcut for a detached view: passes a null parent and false, so no parent supplies layout
     * parameters and nothing is added.
     */
    @NonNull
    public static ItemTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTextBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
                                          boolean attachToParent) {
        // Always inflates detached; attaching is done separately below so bind always receives the
        // new layout root rather than the parent.
        View root = inflater.inflate(R.layout.item_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
