/*
 * Binds the item_tags layout (a FlexboxLayout, a divider view and a title TextView under a
 * ConstraintLayout root) to final fields. inflate optionally attaches the new root and then
 * delegates to bind. bind looks up the three children in order and throws, naming the first one
 * that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.google.android.flexbox.FlexboxLayout;

public final class ItemTagsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final FlexboxLayout tagsLayout;
    @NonNull
    public final View divider;
    @NonNull
    public final TextView titleText;

    private ItemTagsBinding(@NonNull final ConstraintLayout rootView, @NonNull final FlexboxLayout tagsLayout, @NonNull final View divider, @NonNull final TextView titleText) {
        this.rootView = rootView;
        this.tagsLayout = tagsLayout;
        this.divider = divider;
        this.titleText = titleText;
    }

    @NonNull
    public static ItemTagsBinding bind(@NonNull final View view) {
        // missingId is reassigned inside each lookup. Example: with flexbox_layout present but
        // divider absent, the exception names R.id.divider, and text_view is never searched.
        int missingId = R.id.flexbox_layout;
        final FlexboxLayout flexboxLayout = ViewBindings.findChildViewById(view, R.id.flexbox_layout);
        if (flexboxLayout != null) {
            final View divider = ViewBindings.findChildViewById(view, missingId = R.id.divider);
            if (divider != null) {
                final TextView textView = ViewBindings.findChildViewById(view, missingId = R.id.text_view);
                if (textView != null) {
                    // The cast runs only after all three lookups succeed; a root of another type
                    // fails here with ClassCastException.
                    return new ItemTagsBinding((ConstraintLayout) view, flexboxLayout, divider, textView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @NonNull
    public static ItemTagsBinding inflate(@NonNull final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean attachToParent) {
        // Inflated detached, with viewGroup supplying layout params; viewGroup must be non-null
        // when attachToParent is true.
        final View inflate = layoutInflater.inflate(R.layout.item_tags, viewGroup, false);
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
