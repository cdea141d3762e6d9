/*
 * Binds eleven child views, among them two buttons, three guidelines and two images, that inflate
 * adds straight into a parent group the caller supplies. inflate attaches the layout to parent and
 * then binds parent, so getRoot returns that group; bind alone also works on any view that already
 * holds the same ids. bind looks up every id in one fixed sequence, and the private constructor is
 * reached only when all eleven are present, so no public field is null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.button.ThemedButton;
import com.dorrenia.wish.ui.image.AutoReleasableImageView;
import com.dorrenia.wish.ui.image.StaticNetworkImageView;

public final class ThemedButtonsBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final AutoReleasableImageView image;

    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final Guideline middleGuideline;

    @NonNull
    public final ThemedButton primaryButton;

    @NonNull
    public final ThemedButton secondaryButton;

    @NonNull
    public final Space spacer;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final Guideline topGuideline;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final StaticNetworkImageView networkImage;

    @NonNull
    public final Guideline bottomGuideline;

    /**
     * Parameters are in lookup order, not field order; with three Guideline, two ThemedButton and
     * two TextView parameters, a reordered call still compiles but binds views to the wrong
     * fields.
     */
    private ThemedButtonsBinding(@NonNull View rootView, @NonNull AutoReleasableImageView image,
            @NonNull Guideline topGuideline, @NonNull StaticNetworkImageView networkImage,
            @NonNull LinearLayout layout, @NonNull ThemedButton primaryButton,
            @NonNull ThemedButton secondaryButton, @NonNull Space spacer,
            @NonNull Guideline middleGuideline, @NonNull TextView titleText,
            @NonNull TextView subtitleText, @NonNull Guideline bottomGuideline) {
        this.rootView = rootView;
        this.image = image;
        this.topGuideline = topGuideline;
        this.networkImage = networkImage;
        this.layout = layout;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.spacer = spacer;
        this.middleGuideline = middleGuideline;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.bottomGuideline = bottomGuideline;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ThemedButtonsBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Checked explicitly because @NonNull is not enforced at run time; a null parent fails
        // here with the message "parent" before any inflation.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the new views to parent, so bind can find them when it
        // searches parent.
        inflater.inflate(R.layout.themed_buttons, parent);
        return bind(parent);
    }

    @NonNull
    public static ThemedButtonsBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource name.
        int id;
        // Every step sets id first, so a break carries the failing id out of the block; if only
        // the spacer is missing, six lookups succeed and the message names
        // R.id.player_layout_binding_id_6.
        missingId: {
            id = R.id.themed_buttons_binding_id;
            AutoReleasableImageView image = (AutoReleasableImageView) ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.guideline;
            Guideline topGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (topGuideline == null) {
                break missingId;
            }

            id = R.id.image;
            // A view under this id whose class is not StaticNetworkImageView throws
            // ClassCastException here, skipping the missing-view message.
            StaticNetworkImageView networkImage = (StaticNetworkImageView) ViewBindings.findChildViewById(rootView, id);
            if (networkImage == null) {
                break missingId;
            }

            id = R.id.cart_items_binding_id_3;
            LinearLayout layout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layout == null) {
                break missingId;
            }

            id = R.id.label_text;
            ThemedButton primaryButton = (ThemedButton) ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = R.id.themed_buttons_binding_id_2;
            ThemedButton secondaryButton = (ThemedButton) ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            id = R.id.player_layout_binding_id_6;
            // A Space draws nothing but is still required: without it, bind fails just as it would
            // for a visible view.
            Space spacer = (Space) ViewBindings.findChildViewById(rootView, id);
            if (spacer == null) {
                break missingId;
            }

            id = R.id.guideline2;
            Guideline middleGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (middleGuideline == null) {
                break missingId;
            }

            id = R.id.price_text;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // Ids are resolved only inside rootView, so an id that other layouts also use does not
            // interfere with this binding.
            id = R.id.title_text;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.themed_buttons_binding_guideline;
            Guideline bottomGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (bottomGuideline == null) {
                break missingId;
            }

            // rootView is stored uncast, matching the plain View return type of getRoot.
            return new ThemedButtonsBinding(rootView, image, topGuideline, networkImage, layout,
                    primaryButton, secondaryButton, spacer, middleGuideline, titleText, subtitleText,
                    bottomGuideline);
        }
        // getResourceName yields the full package:type/entry name for the message; it throws if
        // the id is not among these resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
