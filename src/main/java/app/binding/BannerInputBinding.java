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

import com.dorrenia.wish.dialog.payments.IconedBannerView;
import com.dorrenia.wish.ui.image.NetworkImageView;
import com.dorrenia.wish.ui.views.common.CommonInputView;

/**
 * Binds a LinearLayoutCompat root with a banner, a button, a logo, an input and two texts. All six
 * children are required.
 */
public final class BannerInputBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat root;

    @NonNull
    public final IconedBannerView bannerView;

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final NetworkImageView logoImage;

    @NonNull
    public final CommonInputView inputView;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final TextView valueText;

    /**
     * labelText and valueText are adjacent parameters of the same type. Swapping them compiles
     * without error.
     */
    private BannerInputBinding(@NonNull LinearLayoutCompat root,
            @NonNull IconedBannerView bannerView, @NonNull Button confirmButton,
            @NonNull NetworkImageView logoImage, @NonNull CommonInputView inputView,
            @NonNull TextView labelText, @NonNull TextView valueText) {
        this.root = root;
        this.bannerView = bannerView;
        this.confirmButton = confirmButton;
        this.logoImage = logoImage;
        this.inputView = inputView;
        this.labelText = labelText;
        this.valueText = valueText;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return root;
    }

    @NonNull
    public static BannerInputBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The inflated root is returned rather than the parent. Attaching needs a non-null parent.
        final View viewParent = inflater.inflate(2131624340, parent, false);
        if (attachToParent) {
            parent.addView(viewParent);
        }
        return bind(viewParent);
    }

    @NonNull
    public static BannerInputBinding bind(@NonNull View view) {
        // Lookups run in field order, and the first absent view ends binding with its resource
        // name.
        final IconedBannerView bannerView = (IconedBannerView) ViewBindings.findChildViewById(view, 2131427598);
        if (bannerView == null) {
            final String missingId = view.getResources().getResourceName(2131427598);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final Button confirmButton = (Button) ViewBindings.findChildViewById(view, 2131428210);
        if (confirmButton == null) {
            final String missingId = view.getResources().getResourceName(2131428210);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final NetworkImageView logoImage = (NetworkImageView) ViewBindings.findChildViewById(view, 2131428989);
        if (logoImage == null) {
            final String missingId = view.getResources().getResourceName(2131428989);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final CommonInputView inputView = (CommonInputView) ViewBindings.findChildViewById(view, 2131429062);
        if (inputView == null) {
            final String missingId = view.getResources().getResourceName(2131429062);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final TextView labelText = (TextView) ViewBindings.findChildViewById(view, 2131430651);
        if (labelText == null) {
            final String missingId = view.getResources().getResourceName(2131430651);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // ProductCardBinding3 looks up this same ID as its shippingText.
        final TextView valueText = (TextView) ViewBindings.findChildViewById(view, 2131430820);
        if (valueText == null) {
            final String missingId = view.getResources().getResourceName(2131430820);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // Throws ClassCastException if the root is not a LinearLayoutCompat.
        return new BannerInputBinding((LinearLayoutCompat) view, bannerView, confirmButton, logoImage,
            inputView, labelText, valueText);
    }
}
