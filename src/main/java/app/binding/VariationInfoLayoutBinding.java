/*
 * Binds R.layout.variation_info_layout, whose ConstraintLayout root holds a VariationInfoView,
 * three images, two text views, a divider, a barrier and an inner content layout. inflate creates
 * the layout detached, adds it to the parent if asked and passes the new root to bind. bind
 * resolves the children in sequence and reuses the root itself as infoLayout. It throws with the
 * resource name of the first ID it cannot find.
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

import com.dorrenia.wish.activity.productdetails.productdetails2.overview.addtocart.VariationInfoView;

public final class VariationInfoLayoutBinding implements ViewBinding {
    /**
     * Always the same object as infoLayout, since bind, the only caller of the constructor, passes
     * the cast root for both.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageView arrowImage;

    /**
     * Held as plain View, so bind accepts any view class under R.id.spacer2 without a cast.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final ImageView firstImage;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final ImageView secondImage;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final VariationInfoView variationInfo;

    @NonNull
    public final Barrier barrier;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ConstraintLayout infoLayout;

    private VariationInfoLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView arrowImage, @NonNull View divider, @NonNull ImageView firstImage,
            @NonNull TextView priceText, @NonNull ImageView secondImage,
            @NonNull TextView titleText, @NonNull VariationInfoView variationInfo,
            @NonNull Barrier barrier, @NonNull ConstraintLayout contentLayout,
            @NonNull ConstraintLayout infoLayout) {
        this.root = rootView;
        this.arrowImage = arrowImage;
        this.divider = divider;
        this.firstImage = firstImage;
        this.priceText = priceText;
        this.secondImage = secondImage;
        this.titleText = titleText;
        this.variationInfo = variationInfo;
        this.barrier = barrier;
        this.contentLayout = contentLayout;
        this.infoLayout = infoLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static VariationInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root, so the binding gets
        // that view rather than the parent; a null parent with attachToParent true fails at
        // addView.
        View root = inflater.inflate(R.layout.variation_info_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VariationInfoLayoutBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each search so that a break leaves it naming the missing view for the
        // error message.
        missingId: {
            id = R.id.variation_info_layout_binding_id;
            TextView priceText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            id = R.id.variation_info_layout_binding_id_2;
            Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            id = R.id.variation_info_layout_binding_id_3;
            // contentLayout is a nested ConstraintLayout found by ID and is a separate view from
            // infoLayout.
            ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            // The root view itself serves as the info layout.
            ConstraintLayout infoLayout = (ConstraintLayout) rootView;

            // infoLayout was cast from the root before this lookup, so a root that is not a
            // ConstraintLayout fails with ClassCastException before titleText and the later
            // children are checked.
            id = R.id.variation_info_layout_binding_title;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.variation_info_layout_binding_id_4;
            ImageView arrowImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (arrowImage == null) {
                break missingId;
            }

            id = R.id.variation_info_layout_binding_id_5;
            ImageView firstImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (firstImage == null) {
                break missingId;
            }

            id = R.id.spacer2;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.variation_info_layout_binding_id_6;
            VariationInfoView variationInfo = (VariationInfoView) ViewBindings.findChildViewById(rootView, id);
            if (variationInfo == null) {
                break missingId;
            }

            id = R.id.variation_info_layout_binding_id_7;
            ImageView secondImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (secondImage == null) {
                break missingId;
            }

            // infoLayout is passed twice, once as root and once as its own field; arrowImage,
            // firstImage and secondImage share the ImageView type, so the compiler does not check
            // their order.
            return new VariationInfoLayoutBinding(infoLayout, arrowImage, divider,
                    firstImage, priceText, secondImage, titleText, variationInfo, barrier,
                    contentLayout, infoLayout);
        }
        // Reached only through a break, so this exception reports a failed lookup and never a
        // failed cast.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
