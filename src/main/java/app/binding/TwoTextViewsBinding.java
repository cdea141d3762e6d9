/*
 * Binds the two_text_views layout, inflated into a caller's container, to a title and a promo
 * text. inflate attaches the views to parent and binds parent. bind finds both texts by id or
 * throws a NullPointerException naming the missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;

/**
 * ViewBinding for initializing a view container (merge) with two TextViews.
 */
public final class TwoTextViewsBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    /**
     * Found by the info_title_text id.
     */
    @NonNull
    public final TextView title;

    /**
     * Found by the description_text id.
     */
    @NonNull
    public final TextView promoText;

    private TwoTextViewsBinding(@NonNull View rootView, @NonNull TextView title,
            @NonNull TextView promoText) {
        this.rootView = rootView;
        this.title = title;
        this.promoText = promoText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static TwoTextViewsBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Checked explicitly, since @NonNull is not enforced at run time and the views need a
        // container.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Attaches the layout's views to parent; parent then serves as the root.
        inflater.inflate(R.layout.two_text_views, parent);
        return bind(parent);
    }

    @NonNull
    public static TwoTextViewsBinding bind(@NonNull View rootView) {
        // Leaving the block means a required view is missing.
        int id;
        missingId: {
            // The title is looked up first, so if both texts are missing only info_title_text is
            // reported.
            TextView title = ViewBindings.findChildViewById(rootView, id = R.id.info_title_text);
            if (title != null) {
                TextView promoText = ViewBindings.findChildViewById(rootView, id = R.id.description_text);
                if (promoText != null) {
                    // rootView is not cast, so any container type works as the root.
                    return new TwoTextViewsBinding(rootView, title, promoText);
                }
            }
            // id still holds whichever id was last searched, and that is the one named in the
            // error.
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
