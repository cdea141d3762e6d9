/*
 * Binds the label layout, a divider view and a ThemedTextView under a ConstraintLayout root, to
 * typed fields. inflate optionally attaches the new root and delegates to bind, which requires
 * both children and throws naming the first missing ID.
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

public final class LabelBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final View dividerView;
    @NonNull
    public final ThemedTextView labelText;

    private LabelBinding(@NonNull final ConstraintLayout rootView, @NonNull final View dividerView, @NonNull final ThemedTextView labelText) {
        this.rootView = rootView;
        this.dividerView = dividerView;
        this.labelText = labelText;
    }

    @NonNull
    public static LabelBinding bind(@NonNull final View view) {
        // Example: if divider_view is found but themed_text_view is not, missingId has been
        // reassigned by then, and the message names themed_text_view.
        int missingId = R.id.divider_view;
        final View dividerView = ViewBindings.findChildViewById(view, R.id.divider_view);
        if (dividerView != null) {
            final ThemedTextView themedTextView = ViewBindings.findChildViewById(view, missingId = R.id.themed_text_view);
            if (themedTextView != null) {
                // Cast only after both children are found; a root that is not a ConstraintLayout
                // fails here with ClassCastException.
                return new LabelBinding((ConstraintLayout) view, dividerView, themedTextView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @NonNull
    public static LabelBinding inflate(@NonNull final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean attachToParent) {
        // Inflated detached, with viewGroup supplying layout params; viewGroup must be non-null
        // when attachToParent is true.
        final View inflate = layoutInflater.inflate(R.layout.label, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
