/*
 * Binds pelva_dor, a layout whose root is itself a RelatedItemFeedView, so no child lookups are
 * needed. bind casts the root for both fields, which makes root and feedView the same object, and
 * getRoot returns that feed view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.dorrenia.wish.R;

import com.dorrenia.wish.activity.productdetails.productdetails2.related.RelatedItemFeedView;

public final class PelvaDorBinding implements ViewBinding {
    @NonNull
    private final RelatedItemFeedView root;

    @NonNull
    public final RelatedItemFeedView feedView;

    private PelvaDorBinding(@NonNull RelatedItemFeedView root,
            @NonNull RelatedItemFeedView feedView) {
        this.root = root;
        this.feedView = feedView;
    }

    @Override
    @NonNull
    public RelatedItemFeedView getRoot() {
        return root;
    }

    @NonNull
    public static PelvaDorBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root has no container layout params until it is added
        // somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PelvaDorBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        final View viewParent = inflater.inflate(R.layout.pelva_dor, parent, false);
        if (attachToParent) {
            parent.addView(viewParent);
        }
        return bind(viewParent);
    }

    @NonNull
    public static PelvaDorBinding bind(@NonNull View view) {
        // This explicit null check supplies the "rootView" message, because there is no child
        // lookup that would fail first.
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        // Both arguments are the same view, and a view of any other class throws
        // ClassCastException.
        return new PelvaDorBinding((RelatedItemFeedView) view, (RelatedItemFeedView) view);
    }
}
