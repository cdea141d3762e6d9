/*
 * Binds the variation_picker layout, whose views are inflated straight into a caller's parent
 * rather than under a root of their own. inflate attaches the layout to parent and then binds
 * parent itself, so the root field is that parent, typed as plain View. bind finds twelve required
 * children by id in a fixed order: three barriers, color and size rows, price and original price
 * texts, a cart dropdown, two spaces and the quantity label and error texts. The first one missing
 * stops binding with a NullPointerException naming its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.cart.newcart.NewCartDropdownView;
import com.dorrenia.wish.activity.productdetails.productdetails2.addtocart.variationPicketPopup.VariationColorRowViewV2;
import com.dorrenia.wish.activity.productdetails.productdetails2.addtocart.variationPicketPopup.VariationSizeRowViewV2;

public final class WelvaNorBinding3 implements ViewBinding {
    /**
     * The parent view passed to bind, not a layout of this binding's own; getRoot returns it
     * unchanged and no cast is applied, so any view type is accepted.
     */
    @NonNull
    private final View root;

    @NonNull
    public final Barrier topBarrier;

    @NonNull
    public final Barrier middleBarrier;

    @NonNull
    public final Barrier bottomBarrier;

    @NonNull
    public final VariationColorRowViewV2 colorRow;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final TextView originalPriceText;

    @NonNull
    public final NewCartDropdownView cartDropdown;

    @NonNull
    public final VariationSizeRowViewV2 sizeRow;

    @NonNull
    public final Space spacerTop;

    @NonNull
    public final Space spacerBottom;

    @NonNull
    public final TextView quantityErrorMessage;

    @NonNull
    public final TextView quantityLabel;

    private WelvaNorBinding3(@NonNull View root, @NonNull Barrier topBarrier,
                                    @NonNull Barrier middleBarrier, @NonNull Barrier bottomBarrier,
                                    @NonNull VariationColorRowViewV2 colorRow,
                                    @NonNull TextView priceText,
                                    @NonNull TextView originalPriceText,
                                    @NonNull NewCartDropdownView cartDropdown,
                                    @NonNull VariationSizeRowViewV2 sizeRow,
                                    @NonNull Space spacerTop, @NonNull Space spacerBottom,
                                    @NonNull TextView quantityErrorMessage,
                                    @NonNull TextView quantityLabel) {
        this.root = root;
        this.topBarrier = topBarrier;
        this.middleBarrier = middleBarrier;
        this.bottomBarrier = bottomBarrier;
        this.colorRow = colorRow;
        this.priceText = priceText;
        this.originalPriceText = originalPriceText;
        this.cartDropdown = cartDropdown;
        this.sizeRow = sizeRow;
        this.spacerTop = spacerTop;
        this.spacerBottom = spacerBottom;
        this.quantityErrorMessage = quantityErrorMessage;
        this.quantityLabel = quantityLabel;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static WelvaNorBinding3 bind(@NonNull View rootView) {
        // Holds the id under lookup; when a check breaks out of the labelled block, id still names
        // that view, for example R.id.cartDropdown if the dropdown was absent while the barriers,
        // color row and price texts were found.
        int id;
        missingId: {
            id = R.id.topBarrier;
            Barrier topBarrier = ViewBindings.findChildViewById(rootView, id);
            if (topBarrier == null) {
                break missingId;
            }

            id = R.id.middleBarrier;
            Barrier middleBarrier = ViewBindings.findChildViewById(rootView, id);
            if (middleBarrier == null) {
                break missingId;
            }

            id = R.id.bottomBarrier;
            Barrier bottomBarrier = ViewBindings.findChildViewById(rootView, id);
            if (bottomBarrier == null) {
                break missingId;
            }

            id = R.id.colorRow;
            VariationColorRowViewV2 colorRow = ViewBindings.findChildViewById(rootView, id);
            if (colorRow == null) {
                break missingId;
            }

            id = R.id.priceText;
            TextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            id = R.id.originalPriceText;
            TextView originalPriceText = ViewBindings.findChildViewById(rootView, id);
            if (originalPriceText == null) {
                break missingId;
            }

            id = R.id.cartDropdown;
            NewCartDropdownView cartDropdown = ViewBindings.findChildViewById(rootView, id);
            if (cartDropdown == null) {
                break missingId;
            }

            id = R.id.sizeRow;
            VariationSizeRowViewV2 sizeRow = ViewBindings.findChildViewById(rootView, id);
            if (sizeRow == null) {
                break missingId;
            }

            id = R.id.spacerTop;
            Space spacerTop = ViewBindings.findChildViewById(rootView, id);
            if (spacerTop == null) {
                break missingId;
            }

            id = R.id.spacerBottom;
            Space spacerBottom = ViewBindings.findChildViewById(rootView, id);
            if (spacerBottom == null) {
                break missingId;
            }

            id = R.id.quantityErrorMessage;
            TextView quantityErrorMessage = ViewBindings.findChildViewById(rootView, id);
            if (quantityErrorMessage == null) {
                break missingId;
            }

            id = R.id.quantityLabel;
            TextView quantityLabel = ViewBindings.findChildViewById(rootView, id);
            if (quantityLabel == null) {
                break missingId;
            }

            // rootView is passed through uncast, unlike the bindings whose root has a fixed layout
            // type.
            return new WelvaNorBinding3(rootView, topBarrier, middleBarrier, bottomBarrier,
                    colorRow, priceText, originalPriceText, cartDropdown, sizeRow, spacerTop,
                    spacerBottom, quantityErrorMessage, quantityLabel);
        }
        // Shared failure path for all twelve lookups: converts the recorded id to its resource
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Requires a real parent because the layout has no root of its own to bind; there is no
     * attachToParent choice here, and attaching always happens.
     */
    @NonNull
    public static WelvaNorBinding3 inflate(@NonNull LayoutInflater inflater,
                                                  @NonNull ViewGroup parent) {
        // The NonNull annotation is not enforced at run time, so this explicit check turns a null
        // parent into a NullPointerException naming parent before any inflation.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated views to parent; its return value is
        // ignored because parent is what gets bound.
        inflater.inflate(R.layout.variation_picker, parent);
        // Lookups search beneath parent, so if parent already holds views with the same ids, for
        // example from an earlier call, those may be found instead of the ones just added.
        return bind(parent);
    }
}
