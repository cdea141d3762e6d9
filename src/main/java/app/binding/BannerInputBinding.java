/*
 * Holds typed references to the views of the banner_input layout, whose root is a
 * LinearLayoutCompat. inflate builds the view tree detached, adds it to a parent only when asked,
 * and passes it to bind. bind looks up each required child by ID in field order and throws
 * NullPointerException naming the first absent ID, so a returned binding has no null fields. The
 * private constructor sets each reference once, and none is reassigned afterward.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.dialog.payments.IconedBannerView;
import com.dorrenia.wish.ui.image.NetworkImageView;
import com.dorrenia.wish.ui.views.common.CommonInputView;

public final class BannerInputBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat root;

    /**
     * Looked up first, by R.id.banner_view, so if this child is absent no other lookup runs.
     */
    @NonNull
    public final IconedBannerView bannerView;

    /**
     * Bound from R.id.confirm_button, an ID whose name differs from the field name.
     */
    @NonNull
    public final Button continueButton;

    @NonNull
    public final NetworkImageView image;

    @NonNull
    public final CommonInputView inputView;

    /**
     * Filled from R.id.price_text.
     */
    @NonNull
    public final TextView title;

    /**
     * Filled from R.id.title_text.
     */
    @NonNull
    public final TextView subtitle;

    /**
     * title and subtitle are adjacent parameters of the same type. Swapping them compiles
     * without error.
     */
    private BannerInputBinding(@NonNull LinearLayoutCompat root,
            @NonNull IconedBannerView bannerView, @NonNull Button continueButton,
            @NonNull NetworkImageView image, @NonNull CommonInputView inputView,
            @NonNull TextView title, @NonNull TextView subtitle) {
        this.root = root;
        this.bannerView = bannerView;
        this.continueButton = continueButton;
        this.image = image;
        this.inputView = inputView;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return root;
    }

    @NonNull
    public static BannerInputBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToParent false still lets the inflater build layout params for
        // the root from that container. The view is only attached in the branch below.
        final View viewParent = inflater.inflate(R.layout.banner_input, parent, false);
        // With attachToParent true and a null parent, addView throws NullPointerException after
        // inflation has already happened.
        if (attachToParent) {
            parent.addView(viewParent);
        }
        return bind(viewParent);
    }

    @NonNull
    public static BannerInputBinding bind(@NonNull View view) {
        // findChildViewById searches only below view. A null result means the layout lacks that
        // ID, and the exception message uses its full resource name, such as "Missing required
        // view with ID: <package>:id/banner_view".
        final IconedBannerView bannerView = (IconedBannerView) ViewBindings.findChildViewById(view, R.id.banner_view);
        if (bannerView == null) {
            final String missingId = view.getResources().getResourceName(R.id.banner_view);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final Button continueButton = (Button) ViewBindings.findChildViewById(view, R.id.confirm_button);
        if (continueButton == null) {
            final String missingId = view.getResources().getResourceName(R.id.confirm_button);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final NetworkImageView image = (NetworkImageView) ViewBindings.findChildViewById(view, R.id.image);
        if (image == null) {
            final String missingId = view.getResources().getResourceName(R.id.image);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final CommonInputView inputView = (CommonInputView) ViewBindings.findChildViewById(view, R.id.input_view);
        if (inputView == null) {
            final String missingId = view.getResources().getResourceName(R.id.input_view);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final TextView title = (TextView) ViewBindings.findChildViewById(view, R.id.price_text);
        if (title == null) {
            final String missingId = view.getResources().getResourceName(R.id.price_text);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final TextView subtitle = (TextView) ViewBindings.findChildViewById(view, R.id.title_text);
        if (subtitle == null) {
            final String missingId = view.getResources().getResourceName(R.id.title_text);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast requires the layout root to be a LinearLayoutCompat. Any other root type throws
        // ClassCastException here, after every child was found.
        return new BannerInputBinding((LinearLayoutCompat) view, bannerView, continueButton, image,
            inputView, title, subtitle);
    }
}
