/*
 * Binds the detail_info_bottomsheet layout: a NestedScrollView root holding a content
 * LinearLayout, a ConstraintLayout, an AutoReleasableImageView, a title and two divider views.
 * inflate creates the tree without attaching it and optionally adds it to a parent. bind then
 * resolves six children in order and throws on the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.ui.image.AutoReleasableImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;
import com.dorrenia.wish.R;

public final class ScrollableDetailBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout constraintLayout;
    @NonNull
    public final LinearLayout contentLayout;
    /**
     * Both dividers are typed as plain View, so any view type under divider_first or
     * divider_second satisfies bind without a cast.
     */
    @NonNull
    public final View dividerFirst;
    @NonNull
    public final View dividerSecond;
    @NonNull
    public final AutoReleasableImageView image;
    @NonNull
    private final NestedScrollView rootView;
    @NonNull
    public final ThemedTextView titleText;

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return this.rootView;
    }

    /**
     * Parameters follow bind's lookup order. The two plain View arguments are the first and second
     * dividers, in that order.
     */
    private ScrollableDetailBinding(@NonNull NestedScrollView nestedScrollView, @NonNull LinearLayout linearLayout, @NonNull ConstraintLayout constraintLayout, @NonNull AutoReleasableImageView autoReleasableImageView, @NonNull ThemedTextView themedTextView, @NonNull View view, @NonNull View view2) {
        this.rootView = nestedScrollView;
        this.contentLayout = linearLayout;
        this.constraintLayout = constraintLayout;
        this.image = autoReleasableImageView;
        this.titleText = themedTextView;
        this.dividerFirst = view;
        this.dividerSecond = view2;
    }

    @NonNull
    public static ScrollableDetailBinding bind(@NonNull View view) {
        // i is reassigned before each lookup so the thrown message names the first absent view.
        // For example, a layout without divider_second passes five checks and reports
        // divider_second.
        int i = R.id.content_layout;
        LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, i);
        if (linearLayout2 != null) {
            i = R.id.constraintLayout;
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
            if (constraintLayout != null) {
                i = R.id.image;
                AutoReleasableImageView autoReleasableImageView = (AutoReleasableImageView) ViewBindings.findChildViewById(view, i);
                if (autoReleasableImageView != null) {
                    i = R.id.detail_title_text;
                    ThemedTextView themedTextView = (ThemedTextView) ViewBindings.findChildViewById(view, i);
                    if (themedTextView != null) {
                        i = R.id.divider_first;
                        // Unlike the earlier lookups, this result is not cast, so only presence is
                        // checked.
                        View findChildViewById = ViewBindings.findChildViewById(view, i);
                        if (findChildViewById != null) {
                            i = R.id.divider_second;
                            View findChildViewById2 = ViewBindings.findChildViewById(view, i);
                            if (findChildViewById2 != null) {
                                // The root is cast to NestedScrollView only after all children
                                // resolve. A different root type yields ClassCastException.
                                return new ScrollableDetailBinding((NestedScrollView) view, linearLayout2, constraintLayout, autoReleasableImageView, themedTextView, findChildViewById, findChildViewById2);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ScrollableDetailBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // attachToRoot false returns the NestedScrollView itself, which bind needs for its cast.
        // Passing true with a parent would return the parent instead.
        View inflate = layoutInflater.inflate(R.layout.detail_info_bottomsheet, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
