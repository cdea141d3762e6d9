/*
 * Binds the button, the image and the four text views of product_card3, using the caller's parent
 * as root. bind checks the six IDs in field order and throws NullPointerException naming the first
 * missing one. It builds the binding only after all six are found, so a partly bound card is never
 * returned. Several fields take IDs whose names differ from the field names, so bind is the
 * reference for which view each field holds.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.button.ThemedButton;
import com.dorrenia.wish.ui.image.StaticNetworkImageView;

/**
 * The root is the parent passed to inflate. The button, image and four texts are bound from
 * that parent after inflating into it.
 */
public final class ProductCardBinding3 implements ViewBinding {
    @NonNull
    private final View root;

    @NonNull
    public final ThemedButton actionButton;

    /**
     * Filled from R.id.name_text.
     */
    @NonNull
    public final TextView title;

    @NonNull
    public final StaticNetworkImageView productImage;

    /**
     * Filled from R.id.timer_text_binding2_price_text.
     */
    @NonNull
    public final TextView dateText;

    /**
     * Filled from R.id.progress_timer_binding_original_price_text.
     */
    @NonNull
    public final TextView statusText;

    /**
     * Filled from R.id.title_text.
     */
    @NonNull
    public final TextView locationText;

    private ProductCardBinding3(@NonNull View root, @NonNull ThemedButton actionButton,
            @NonNull TextView title, @NonNull StaticNetworkImageView productImage,
            @NonNull TextView dateText, @NonNull TextView statusText,
            @NonNull TextView locationText) {
        this.root = root;
        this.actionButton = actionButton;
        this.title = title;
        this.productImage = productImage;
        this.dateText = dateText;
        this.statusText = statusText;
        this.locationText = locationText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    /**
     * This form always attaches and has no attachToParent flag, unlike the three-argument inflate
     * of the other bindings.
     */
    @NonNull
    public static ProductCardBinding3 inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Fails with the message "parent" before any inflation, instead of failing later inside
        // the inflater.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Because the two-argument inflate attaches, bind searches parent. Calling inflate twice
        // on the same parent adds two copies, and the lookups then return views from the first
        // copy.
        inflater.inflate(R.layout.product_card3, parent);
        return bind(parent);
    }

    @NonNull
    public static ProductCardBinding3 bind(@NonNull View view) {
        final ThemedButton actionButton = (ThemedButton) ViewBindings.findChildViewById(view, R.id.action_button);
        if (actionButton == null) {
            final String missingId = view.getResources().getResourceName(R.id.action_button);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final TextView title = (TextView) ViewBindings.findChildViewById(view, R.id.name_text);
        if (title == null) {
            final String missingId = view.getResources().getResourceName(R.id.name_text);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final StaticNetworkImageView productImage = (StaticNetworkImageView) ViewBindings.findChildViewById(view, R.id.product_image);
        if (productImage == null) {
            final String missingId = view.getResources().getResourceName(R.id.product_image);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final TextView dateText = (TextView) ViewBindings.findChildViewById(view, R.id.timer_text_binding2_price_text);
        if (dateText == null) {
            final String missingId = view.getResources().getResourceName(R.id.timer_text_binding2_price_text);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final TextView statusText = (TextView) ViewBindings.findChildViewById(view, R.id.progress_timer_binding_original_price_text);
        if (statusText == null) {
            final String missingId = view.getResources().getResourceName(R.id.progress_timer_binding_original_price_text);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final TextView locationText = (TextView) ViewBindings.findChildViewById(view, R.id.title_text);
        if (locationText == null) {
            final String missingId = view.getResources().getResourceName(R.id.title_text);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // view is stored without a cast, so any View type works as root, provided its children
        // supply all six IDs.
        return new ProductCardBinding3(view, actionButton, title, productImage, dateText, statusText, locationText);
    }
}
