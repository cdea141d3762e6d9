/*
 * Binds the expandable_text2 layout to an ExpandableTextView and a ThemedTextView under a
 * ConstraintLayout root. inflate optionally attaches the new root and delegates to bind, which
 * requires both children and reports the first missing ID in its exception.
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
import com.dorrenia.wish.ui.views.common.ExpandableTextView;

public final class ExpandableTextBinding2 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * Refers to the same object as rootView, because bind passes the root layout for both
     * arguments.
     */
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final ExpandableTextView expandableText;
    @NonNull
    public final ThemedTextView descriptionMoreButton;

    private ExpandableTextBinding2(@NonNull final ConstraintLayout rootView, @NonNull final ConstraintLayout contentLayout, @NonNull final ExpandableTextView expandableText, @NonNull final ThemedTextView descriptionMoreButton) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.expandableText = expandableText;
        this.descriptionMoreButton = descriptionMoreButton;
    }

    @NonNull
    public static ExpandableTextBinding2 bind(@NonNull final View view) {
        // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
        // ClassCastException even when both children exist.
        final ConstraintLayout contentLayout = (ConstraintLayout)view;
        // Example: if text_view3 is found but the themed text view is not, missingId has already
        // been reassigned, and the exception names expandable_text_binding2_themed_text_view.
        int missingId = R.id.text_view3;
        final ExpandableTextView expandableTextView = ViewBindings.findChildViewById(view, R.id.text_view3);
        if (expandableTextView != null) {
            final ThemedTextView themedTextView = ViewBindings.findChildViewById(view, missingId = R.id.expandable_text_binding2_themed_text_view);
            if (themedTextView != null) {
                return new ExpandableTextBinding2(contentLayout, contentLayout, expandableTextView, themedTextView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @NonNull
    public static ExpandableTextBinding2 inflate(@NonNull final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean attachToParent) {
        // Inflated detached, with viewGroup supplying layout params; viewGroup must be non-null
        // when attachToParent is true.
        final View inflate = layoutInflater.inflate(R.layout.expandable_text2, viewGroup, false);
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
