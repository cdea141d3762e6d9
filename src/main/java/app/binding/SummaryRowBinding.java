/*
 * Binds the summary_row layout to ten children: six TextViews, two divider views, a Barrier and an
 * ImageView, under a ConstraintLayout root. inflate optionally attaches the new root and delegates
 * to bind. bind looks up each child in a fixed order, stops at the first one missing and throws
 * with that ID's resource name; otherwise it builds the binding with every reference non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

public final class SummaryRowBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * The text fields take views in lookup order: labelOneText from summary_row_binding_text_view,
     * labelTwoText from text_view2, valueOneText from text_view3, valueTwoText from text_view4,
     * subtitleText from text_view5 and titleText from title_text.
     */
    @NonNull
    public final TextView labelOneText;
    @NonNull
    public final TextView labelTwoText;
    @NonNull
    public final TextView valueOneText;
    @NonNull
    public final TextView valueTwoText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final View dividerTop;
    @NonNull
    public final View dividerBottom;
    /**
     * The Barrier is required like any other child, so bind fails if the layout lacks it.
     */
    @NonNull
    public final Barrier barrier;
    @NonNull
    public final ImageView iconImage;

    /**
     * Only bind calls this, after all ten lookups succeed; the argument order must match the
     * lookup order, or views land in the wrong fields.
     */
    private SummaryRowBinding(@NonNull final ConstraintLayout rootView, @NonNull final TextView labelOneText, @NonNull final TextView labelTwoText, @NonNull final TextView valueOneText, @NonNull final TextView valueTwoText, @NonNull final TextView titleText, @NonNull final TextView subtitleText, @NonNull final View dividerTop, @NonNull final View dividerBottom, @NonNull final Barrier barrier, @NonNull final ImageView iconImage) {
        this.rootView = rootView;
        this.labelOneText = labelOneText;
        this.labelTwoText = labelTwoText;
        this.valueOneText = valueOneText;
        this.valueTwoText = valueTwoText;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
        this.barrier = barrier;
        this.iconImage = iconImage;
    }

    @NonNull
    public static SummaryRowBinding bind(@NonNull final View view) {
        // missingId is reassigned inside each lookup call. Example: if the five text views are
        // found but title_text is not, the exception names title_text, and the dividers, barrier
        // and image are never searched.
        int missingId = R.id.summary_row_binding_text_view;
        final TextView textView = ViewBindings.findChildViewById(view, R.id.summary_row_binding_text_view);
        if (textView != null) {
            final TextView textView2 = ViewBindings.findChildViewById(view, missingId = R.id.text_view2);
            if (textView2 != null) {
                final TextView textView3 = ViewBindings.findChildViewById(view, missingId = R.id.text_view3);
                if (textView3 != null) {
                    final TextView textView4 = ViewBindings.findChildViewById(view, missingId = R.id.text_view4);
                    if (textView4 != null) {
                        final TextView textView5 = ViewBindings.findChildViewById(view, missingId = R.id.text_view5);
                        if (textView5 != null) {
                            final TextView textView6 = ViewBindings.findChildViewById(view, missingId = R.id.title_text);
                            if (textView6 != null) {
                                final View dividerTop = ViewBindings.findChildViewById(view, missingId = R.id.divider_top);
                                if (dividerTop != null) {
                                    final View dividerBottom = ViewBindings.findChildViewById(view, missingId = R.id.divider_bottom);
                                    if (dividerBottom != null) {
                                        final Barrier barrier = ViewBindings.findChildViewById(view, missingId = R.id.barrier);
                                        if (barrier != null) {
                                            final ImageView imageView = ViewBindings.findChildViewById(view, missingId = R.id.summary_row_binding_image_view);
                                            if (imageView != null) {
                                                // The cast happens only after every child is found;
                                                // a root that is not a ConstraintLayout fails here
                                                // with ClassCastException.
                                                return new SummaryRowBinding((ConstraintLayout) view, textView, textView2, textView3, textView4, textView5, textView6, dividerTop, dividerBottom, barrier, imageView);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only the first absent ID is reported, even if several later children are also missing.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @NonNull
    public static SummaryRowBinding inflate(@NonNull final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean attachToParent) {
        // Inflated detached, with viewGroup supplying layout params; viewGroup must be non-null
        // when attachToParent is true, because addView is called on it.
        final View inflate = layoutInflater.inflate(R.layout.summary_row, viewGroup, false);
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
