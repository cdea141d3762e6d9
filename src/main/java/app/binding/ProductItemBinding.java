/*
 * Binds the app_framework_pager_item_product layout: a ConstraintLayout holding a main
 * AutoReleasableImageView, left and right NetworkImageViews, a title and four labels. inflate
 * builds the view without a parent and optionally attaches it. bind then resolves the eight
 * children in order and throws a NullPointerException naming the first absent ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.ui.image.AutoReleasableImageView;
import com.dorrenia.wish.ui.image.NetworkImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;
import com.dorrenia.wish.R;

public final class ProductItemBinding implements ViewBinding {
    /**
     * All four labels are ThemedTextView. label1, label2 and label4 come from label_1, label_2 and
     * label_4.
     */
    @NonNull
    public final ThemedTextView label1;
    @NonNull
    public final ThemedTextView label2;
    @NonNull
    public final ThemedTextView label3;
    /**
     * label3 is filled from the child with ID title_text, while titleText comes from
     * product_title_text. Layout ID changes must keep both mappings.
     */
    @NonNull
    public final ThemedTextView label4;
    @NonNull
    public final NetworkImageView leftImage;
    /**
     * Filled from ID image. It is the first view checked in bind.
     */
    @NonNull
    public final AutoReleasableImageView image;
    @NonNull
    public final NetworkImageView rightImage;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ThemedTextView titleText;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Arguments arrive in lookup order: image, title, left image, right image, then labels one to
     * four. The five ThemedTextView parameters are told apart only by position.
     */
    private ProductItemBinding(@NonNull ConstraintLayout constraintLayout, @NonNull AutoReleasableImageView autoReleasableImageView, @NonNull ThemedTextView themedTextView, @NonNull NetworkImageView networkImageView, @NonNull NetworkImageView networkImageView2, @NonNull ThemedTextView themedTextView2, @NonNull ThemedTextView themedTextView3, @NonNull ThemedTextView themedTextView4, @NonNull ThemedTextView themedTextView5) {
        this.rootView = constraintLayout;
        this.image = autoReleasableImageView;
        this.titleText = themedTextView;
        this.leftImage = networkImageView;
        this.rightImage = networkImageView2;
        this.label1 = themedTextView2;
        this.label2 = themedTextView3;
        this.label3 = themedTextView4;
        this.label4 = themedTextView5;
    }

    @NonNull
    public static ProductItemBinding bind(@NonNull View view) {
        // i tracks the current ID so the exception names the lookup that failed. For example, if
        // only label_4 is absent, seven checks pass and the message names label_4.
        int i = R.id.image;
        AutoReleasableImageView autoReleasableImageView = (AutoReleasableImageView) ViewBindings.findChildViewById(view, i);
        if (autoReleasableImageView != null) {
            i = R.id.product_title_text;
            ThemedTextView themedTextView = (ThemedTextView) ViewBindings.findChildViewById(view, i);
            if (themedTextView != null) {
                i = R.id.left_image;
                NetworkImageView networkImageView = (NetworkImageView) ViewBindings.findChildViewById(view, i);
                if (networkImageView != null) {
                    i = R.id.right_image;
                    NetworkImageView networkImageView2 = (NetworkImageView) ViewBindings.findChildViewById(view, i);
                    if (networkImageView2 != null) {
                        i = R.id.label_1;
                        ThemedTextView themedTextView2 = (ThemedTextView) ViewBindings.findChildViewById(view, i);
                        if (themedTextView2 != null) {
                            i = R.id.label_2;
                            ThemedTextView themedTextView3 = (ThemedTextView) ViewBindings.findChildViewById(view, i);
                            if (themedTextView3 != null) {
                                i = R.id.title_text;
                                ThemedTextView themedTextView4 = (ThemedTextView) ViewBindings.findChildViewById(view, i);
                                if (themedTextView4 != null) {
                                    i = R.id.label_4;
                                    ThemedTextView themedTextView5 = (ThemedTextView) ViewBindings.findChildViewById(view, i);
                                    if (themedTextView5 != null) {
                                        // The root is cast to ConstraintLayout last, after every
                                        // child is found. A root of another type throws
                                        // ClassCastException here.
                                        return new ProductItemBinding((ConstraintLayout) view, autoReleasableImageView, themedTextView, networkImageView, networkImageView2, themedTextView2, themedTextView3, themedTextView4, themedTextView5);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ProductItemBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // The item is inflated without a parent attachment so the returned view is its own root.
        // The optional addView below attaches it, and with z true a null viewGroup fails there.
        View inflate = layoutInflater.inflate(R.layout.app_framework_pager_item_product, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
