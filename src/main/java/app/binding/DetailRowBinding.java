/*
 * Binds the detail_row layout, a LinearLayout root, to four TextViews and one ImageView exposed as
 * final fields. inflate creates the row, optionally adds it to a parent and hands the new root to
 * bind. bind resolves each child in a fixed order and either builds the binding or throws, naming
 * the first ID that was not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

public final class DetailRowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * Filled from detail_row_binding_text_view; each field takes the view found at its position in
     * bind's lookup order.
     */
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView valueText;
    /**
     * Filled from the child with ID product_details_binding2_subtitle.
     */
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView detailText;

    private DetailRowBinding(@NonNull final LinearLayout rootView, @NonNull final TextView titleText, @NonNull final ImageView iconImage, @NonNull final TextView valueText, @NonNull final TextView subtitleText, @NonNull final TextView detailText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.valueText = valueText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
    }

    @NonNull
    public static DetailRowBinding bind(@NonNull final View view) {
        // missingId follows the lookup chain. Example: if the first text view and image_view are
        // found but detail_row_binding_text_view2 is not, the exception names
        // detail_row_binding_text_view2.
        int missingId = R.id.detail_row_binding_text_view;
        final TextView textView = ViewBindings.findChildViewById(view, R.id.detail_row_binding_text_view);
        if (textView != null) {
            final ImageView imageView = ViewBindings.findChildViewById(view, missingId = R.id.image_view);
            if (imageView != null) {
                final TextView textView2 = ViewBindings.findChildViewById(view, missingId = R.id.detail_row_binding_text_view2);
                if (textView2 != null) {
                    final TextView textView3 = ViewBindings.findChildViewById(view, missingId = R.id.product_details_binding2_subtitle);
                    if (textView3 != null) {
                        final TextView textView4 = ViewBindings.findChildViewById(view, missingId = R.id.detail_row_binding_text_view4);
                        if (textView4 != null) {
                            // The cast happens only after all five children are found, so a root
                            // that is not a LinearLayout fails here with ClassCastException.
                            return new DetailRowBinding((LinearLayout) view, textView, imageView, textView2, textView3, textView4);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @NonNull
    public static DetailRowBinding inflate(@NonNull final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean attachToParent) {
        // Inflated detached, with viewGroup supplying layout params; viewGroup must be non-null
        // when attachToParent is true, because addView is called on it.
        final View inflate = layoutInflater.inflate(R.layout.detail_row, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
