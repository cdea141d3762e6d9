/*
 * Collects the nine required child views of R.layout.iconed_banner_layout under a ConstraintLayout
 * root. These include two IconedBannerView banners, an image, an input field and two buttons.
 * inflate creates the layout detached from the parent, attaches it only on request, and hands the
 * new root to bind. bind looks up each view in a fixed order. On the first miss it throws a
 * NullPointerException carrying that ID's resource name; otherwise it builds the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.dialog.payments.IconedBannerView;
import com.dorrenia.wish.ui.image.NetworkImageView;

public final class IconedBannerLayoutBinding implements ViewBinding {
    /**
     * Typed as ConstraintLayout because bind casts the root to it; a root of another class fails
     * with ClassCastException, and only after all nine lookups succeed.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final IconedBannerView topBanner;

    @NonNull
    public final NetworkImageView image;

    @NonNull
    public final EditText input;

    @NonNull
    public final Button needHelpButton;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final IconedBannerView bottomBanner;

    @NonNull
    public final Barrier barrier;

    private IconedBannerLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button cancelButton, @NonNull IconedBannerView topBanner,
            @NonNull NetworkImageView image, @NonNull EditText input, @NonNull Button needHelpButton,
            @NonNull TextView title, @NonNull TextView subtitle,
            @NonNull IconedBannerView bottomBanner, @NonNull Barrier barrier) {
        this.root = rootView;
        this.cancelButton = cancelButton;
        this.topBanner = topBanner;
        this.image = image;
        this.input = input;
        this.needHelpButton = needHelpButton;
        this.title = title;
        this.subtitle = subtitle;
        this.bottomBanner = bottomBanner;
        this.barrier = barrier;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static IconedBannerLayoutBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing false uses parent only for layout parameters, so the returned view is the
        // inflated root rather than the parent; attaching happens separately below, and a true
        // attachToParent with a null parent fails in addView.
        View root = inflater.inflate(R.layout.iconed_banner_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IconedBannerLayoutBinding bind(@NonNull View rootView) {
        // Each step stores the ID before searching, so after a break id names the view that was
        // not found; a lookup that finds a view of the wrong class throws ClassCastException
        // instead of reaching the error path.
        int id;
        missingId: {
            // The barrier is looked up first although it is the constructor's last argument;
            // lookup order only decides which ID is reported when several are absent.
            id = R.id.star_rating_banner_binding_id_2;
            Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            id = R.id.iconed_banner_form_binding_id_2;
            IconedBannerView topBanner = (IconedBannerView) ViewBindings.findChildViewById(rootView, id);
            if (topBanner == null) {
                break missingId;
            }

            id = R.id.image;
            NetworkImageView image = (NetworkImageView) ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.input_view;
            EditText input = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (input == null) {
                break missingId;
            }

            id = R.id.iconed_banner_layout_binding_id;
            Button needHelpButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (needHelpButton == null) {
                break missingId;
            }

            id = R.id.price_text;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.iconed_banner_layout_binding_id_2;
            IconedBannerView bottomBanner = (IconedBannerView) ViewBindings.findChildViewById(rootView, id);
            if (bottomBanner == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.iconed_banner_layout_binding_id_3;
            Button cancelButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            // Arguments follow the constructor's order, not the lookup order; cancelButton and
            // needHelpButton, and title and subtitle, share types, so a swapped pair still compiles.
            return new IconedBannerLayoutBinding((ConstraintLayout) rootView, cancelButton,
                    topBanner, image, input, needHelpButton, title, subtitle, bottomBanner, barrier);
        }
        // getResourceName turns the numeric ID into its package:type/entry form for the message;
        // an ID unknown to the resources would throw Resources.NotFoundException here instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
