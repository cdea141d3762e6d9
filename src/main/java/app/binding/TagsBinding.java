/*
 * Binds the tags layout, a ConstraintLayout root holding one FlexboxLayout, to a typed field.
 * inflate optionally attaches the new root and delegates to bind, which throws if the flexbox
 * child is absent.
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

import com.google.android.flexbox.FlexboxLayout;

public final class TagsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final FlexboxLayout tagsLayout;

    private TagsBinding(@NonNull final ConstraintLayout rootView, @NonNull final FlexboxLayout tagsLayout) {
        this.rootView = rootView;
        this.tagsLayout = tagsLayout;
    }

    @NonNull
    public static TagsBinding bind(@NonNull final View view) {
        // With a single required child there is no missingId to track; the throw names
        // flexbox_layout directly.
        final FlexboxLayout flexboxLayout = ViewBindings.findChildViewById(view, R.id.flexbox_layout);
        if (flexboxLayout != null) {
            // Cast after the lookup succeeds, so a root that is not a ConstraintLayout fails here
            // with ClassCastException.
            return new TagsBinding((ConstraintLayout) view, flexboxLayout);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.flexbox_layout)));
    }

    @NonNull
    public static TagsBinding inflate(@NonNull final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean attachToParent) {
        // Inflated detached, with viewGroup supplying layout params; viewGroup must be non-null
        // when attachToParent is true.
        final View inflate = layoutInflater.inflate(R.layout.tags, viewGroup, false);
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
