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

/**
 * Binds the five text and image views of a row whose root is a LinearLayout.
 */
public final class DetailRowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView valueText;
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
        // Holds the ID under lookup, so the exception names the first missing view in this order.
        int missingId = 2131428589;
        final TextView textView = ViewBindings.findChildViewById(view, 2131428589);
        if (textView != null) {
            final ImageView imageView = ViewBindings.findChildViewById(view, missingId = 2131428972);
            if (imageView != null) {
                final TextView textView2 = ViewBindings.findChildViewById(view, missingId = 2131429530);
                if (textView2 != null) {
                    final TextView textView3 = ViewBindings.findChildViewById(view, missingId = 2131429842);
                    if (textView3 != null) {
                        final TextView textView4 = ViewBindings.findChildViewById(view, missingId = 2131430650);
                        if (textView4 != null) {
                            // Argument order must match the constructor: four TextViews share a
                            // type, so a swap compiles but binds the wrong view. The root cast
                            // throws ClassCastException unless it is a LinearLayout.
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
        // Inflated detached so bind runs before any attach; a null viewGroup with attachToParent
        // true throws at addView.
        final View inflate = layoutInflater.inflate(2131624607, viewGroup, false);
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
