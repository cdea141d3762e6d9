/*
 * Binds the product_details layout, a ConstraintLayout holding thirteen required children: two
 * capsule buttons, an action row, four text views, two guidelines, a view pager with its infinite
 * page indicator, a space and an overlay action bar. inflate inflates the layout detached,
 * optionally adds it to the parent and passes the root to bind. bind resolves each child by id in
 * declaration order, stopping at the first one that is absent and throwing a NullPointerException
 * that names its resource. The fields are final, so a binding stays tied to the one view tree it
 * was built from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.productdetails.ProductDetailsCapsuleButton;
import com.dorrenia.wish.activity.productdetails.productdetails2.overview.overlay.OverlayActionBarView;
import com.dorrenia.wish.ui.viewpager.SafeViewPager;
import com.dorrenia.wish.ui.viewpager.ViewPagerInfiniteIndicator;

public final class ProductDetailsBinding implements ViewBinding {
    /**
     * The layout root returned by getRoot; it is the same object passed to bind, cast to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ProductDetailsCapsuleButton capsuleButton;

    @NonNull
    public final LinearLayoutCompat actionRow;

    /**
     * Filled from the view with id detailsTitleText; the subtitle and price fields likewise use
     * ids with the details prefix, while footerText uses footerText.
     */
    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final Guideline startGuideline;

    @NonNull
    public final Guideline endGuideline;

    @NonNull
    public final SafeViewPager pager;

    @NonNull
    public final Space spacer;

    @NonNull
    public final OverlayActionBarView overlayActionBar;

    /**
     * Same view class as capsuleButton but looked up under its own id, so the two buttons are
     * separate views.
     */
    @NonNull
    public final ProductDetailsCapsuleButton secondCapsuleButton;

    @NonNull
    public final ViewPagerInfiniteIndicator pageIndicator;

    private ProductDetailsBinding(@NonNull ConstraintLayout root, @NonNull ProductDetailsCapsuleButton capsuleButton, @NonNull LinearLayoutCompat actionRow, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView priceText, @NonNull TextView footerText, @NonNull Guideline startGuideline, @NonNull Guideline endGuideline, @NonNull SafeViewPager pager, @NonNull Space spacer, @NonNull OverlayActionBarView overlayActionBar, @NonNull ProductDetailsCapsuleButton secondCapsuleButton, @NonNull ViewPagerInfiniteIndicator pageIndicator) {
        this.root = root;
        this.capsuleButton = capsuleButton;
        this.actionRow = actionRow;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.footerText = footerText;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.pager = pager;
        this.spacer = spacer;
        this.overlayActionBar = overlayActionBar;
        this.secondCapsuleButton = secondCapsuleButton;
        this.pageIndicator = pageIndicator;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ProductDetailsBinding bind(@NonNull View rootView) {
        // Records the id being looked up; because each check breaks out of the labelled block
        // before id changes again, the code after the block knows which of the thirteen lookups
        // failed. For example, if detailsPriceText is absent, id holds R.id.detailsPriceText when
        // the break runs and the message names that resource.
        int id;
        missingId: {
            id = R.id.capsuleButton;
            ProductDetailsCapsuleButton capsuleButton = ViewBindings.findChildViewById(rootView, id);
            if (capsuleButton == null) {
                break missingId;
            }

            id = R.id.actionRow;
            LinearLayoutCompat actionRow = ViewBindings.findChildViewById(rootView, id);
            if (actionRow == null) {
                break missingId;
            }

            id = R.id.detailsTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.detailsSubtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.detailsPriceText;
            TextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            id = R.id.footerText;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = R.id.startGuideline;
            Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
            if (startGuideline == null) {
                break missingId;
            }

            id = R.id.endGuideline;
            Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
            if (endGuideline == null) {
                break missingId;
            }

            id = R.id.pager;
            SafeViewPager pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            id = R.id.spacer;
            Space spacer = ViewBindings.findChildViewById(rootView, id);
            if (spacer == null) {
                break missingId;
            }

            id = R.id.overlayActionBar;
            OverlayActionBarView overlayActionBar = ViewBindings.findChildViewById(rootView, id);
            if (overlayActionBar == null) {
                break missingId;
            }

            id = R.id.secondCapsuleButton;
            ProductDetailsCapsuleButton secondCapsuleButton = ViewBindings.findChildViewById(rootView, id);
            if (secondCapsuleButton == null) {
                break missingId;
            }

            id = R.id.pageIndicator;
            ViewPagerInfiniteIndicator pageIndicator = ViewBindings.findChildViewById(rootView, id);
            if (pageIndicator == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups returned non-null; the cast of rootView
            // throws ClassCastException if the root is not a ConstraintLayout.
            return new ProductDetailsBinding((ConstraintLayout) rootView, capsuleButton, actionRow,
                    titleText, subtitleText, priceText, footerText, startGuideline, endGuideline,
                    pager, spacer, overlayActionBar, secondCapsuleButton, pageIndicator);
        }
        // getResourceName turns the numeric id into its full package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ProductDetailsBinding inflate(@NonNull LayoutInflater inflater,
                                                ViewGroup parent, boolean attachToParent) {
        // Passing parent while asking not to attach lets the inflater use the parent's layout
        // parameters for the root; the explicit addView below then performs the attach, so bind
        // always gets the inflated root.
        View root = inflater.inflate(R.layout.product_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
