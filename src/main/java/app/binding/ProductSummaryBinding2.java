/*
 * Binds the product_summary layout, a ConstraintLayout root with a barrier, a separator, three
 * guidelines, a network image and five themed text views. inflate builds the layout and passes its
 * root to bind, which resolves the eleven children by id in a fixed order and throws a
 * NullPointerException naming the first missing id. The contentLayout field and the private root
 * field refer to the same view, so either reaches the whole layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.image.NetworkImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class ProductSummaryBinding2 implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    /**
     * A ConstraintLayout helper that positions views but draws nothing itself; it is still
     * required, so bind fails if it is missing.
     */
    @NonNull
    public final Barrier barrier;

    @NonNull
    public final View separator;

    @NonNull
    public final Guideline guidelineStart;

    /**
     * Looked up under the generic image id, not an id matching the field name.
     */
    @NonNull
    public final NetworkImageView networkImage;

    @NonNull
    public final ThemedTextView titleText;

    @NonNull
    public final ThemedTextView subtitleText;

    @NonNull
    public final ThemedTextView priceText;

    @NonNull
    public final ThemedTextView badgeText;

    @NonNull
    public final Guideline guidelineEnd;

    /**
     * Filled from the view with id infoText.
     */
    @NonNull
    public final ThemedTextView footerText;

    @NonNull
    public final Guideline guidelineBottom;

    /**
     * Not a child: bind sets it to the root view itself.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    private ProductSummaryBinding2(@NonNull ConstraintLayout root, @NonNull Barrier barrier,
                                   @NonNull View separator, @NonNull Guideline guidelineStart,
                                   @NonNull NetworkImageView networkImage,
                                   @NonNull ThemedTextView titleText,
                                   @NonNull ThemedTextView subtitleText,
                                   @NonNull ThemedTextView priceText,
                                   @NonNull ThemedTextView badgeText, @NonNull Guideline guidelineEnd,
                                   @NonNull ThemedTextView footerText,
                                   @NonNull Guideline guidelineBottom,
                                   @NonNull ConstraintLayout contentLayout) {
        this.root = root;
        this.barrier = barrier;
        this.separator = separator;
        this.guidelineStart = guidelineStart;
        this.networkImage = networkImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.badgeText = badgeText;
        this.guidelineEnd = guidelineEnd;
        this.footerText = footerText;
        this.guidelineBottom = guidelineBottom;
        this.contentLayout = contentLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ProductSummaryBinding2 bind(@NonNull View rootView) {
        // Tracks the id of the current lookup so the message after the labelled block names the
        // one that failed; with badgeText absent, for instance, id is R.id.badgeText when the
        // break fires.
        int id;
        missingId: {
            id = R.id.barrier;
            Barrier barrier = ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            id = R.id.separator;
            View separator = ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }

            id = R.id.guidelineStart;
            Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
            if (guidelineStart == null) {
                break missingId;
            }

            id = R.id.image;
            NetworkImageView networkImage = ViewBindings.findChildViewById(rootView, id);
            if (networkImage == null) {
                break missingId;
            }

            id = R.id.productTitleText;
            ThemedTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.productSubtitleText;
            ThemedTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.productPriceText;
            ThemedTextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            id = R.id.badgeText;
            ThemedTextView badgeText = ViewBindings.findChildViewById(rootView, id);
            if (badgeText == null) {
                break missingId;
            }

            id = R.id.guidelineEnd;
            Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
            if (guidelineEnd == null) {
                break missingId;
            }

            id = R.id.infoText;
            ThemedTextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = R.id.guidelineBottom;
            Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
            if (guidelineBottom == null) {
                break missingId;
            }

            // Cast only after all lookups succeed; a root that is not a ConstraintLayout throws
            // ClassCastException here instead of the missing-view error.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            return new ProductSummaryBinding2((ConstraintLayout) rootView, barrier, separator,
                    guidelineStart, networkImage, titleText, subtitleText, priceText, badgeText,
                    guidelineEnd, footerText, guidelineBottom, contentLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Convenience overload for a detached view: delegates with a null parent and attachToParent
     * false, so nothing is added anywhere and the inflater has no parent to derive layout
     * parameters from.
     */
    @NonNull
    public static ProductSummaryBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProductSummaryBinding2 inflate(@NonNull LayoutInflater inflater,
                                                 ViewGroup parent, boolean attachToParent) {
        // Always inflated detached; when attachToParent is true the root is added to parent
        // afterwards, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.product_summary, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
