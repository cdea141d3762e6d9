/*
 * Binds the iconed_banner_layout2 layout, a CardView root holding one IconedBannerView, to a typed
 * field. inflate optionally attaches the new root and delegates to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.dialog.payments.IconedBannerView;

public final class IconedBannerBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;
    @NonNull
    public final IconedBannerView banner;

    private IconedBannerBinding(@NonNull final CardView rootView, @NonNull final IconedBannerView banner) {
        this.rootView = rootView;
        this.banner = banner;
    }

    @NonNull
    public static IconedBannerBinding bind(@NonNull final View view) {
        // With only one required child there is no missingId to track; the throw names
        // iconed_banner_view directly.
        final IconedBannerView iconedBannerView = ViewBindings.findChildViewById(view, R.id.iconed_banner_view);
        if (iconedBannerView != null) {
            // Cast after the lookup succeeds, so a root that is not a CardView fails here with
            // ClassCastException.
            return new IconedBannerBinding((CardView) view, iconedBannerView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.iconed_banner_view)));
    }

    @NonNull
    public static IconedBannerBinding inflate(@NonNull final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean attachToParent) {
        // Inflated detached, with viewGroup supplying layout params; viewGroup must be non-null
        // when attachToParent is true.
        final View inflate = layoutInflater.inflate(R.layout.iconed_banner_layout2, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return this.rootView;
    }
}
