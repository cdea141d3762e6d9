/*
 * Binds R.layout.icons_row, a ConstraintLayout root holding three plain View dividers, two
 * ImageView icons and two TextViews. inflate builds the layout without attaching it, adds it to
 * the parent on request and binds the new root. bind resolves each child by ID and either returns
 * the filled binding or throws with the resource name of the first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

public final class IconsRowBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    /**
     * The three divider fields are typed as plain View, so bind does not cast them and accepts any
     * view class carrying the matching ID.
     */
    @NonNull
    public final View firstDivider;

    @NonNull
    public final ImageView leftIcon;

    @NonNull
    public final View secondDivider;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final View thirdDivider;

    @NonNull
    public final ImageView rightIcon;

    private IconsRowBinding(@NonNull ConstraintLayout rootView, @NonNull View firstDivider,
            @NonNull View secondDivider, @NonNull View thirdDivider, @NonNull ImageView leftIcon,
            @NonNull ImageView rightIcon, @NonNull TextView titleText, @NonNull TextView subtitleText) {
        this.root = rootView;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
        this.thirdDivider = thirdDivider;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static IconsRowBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The false flag keeps the parent from receiving the view here, so the parent only
        // supplies layout parameters; addView attaches it when asked and needs a non-null parent.
        View root = inflater.inflate(R.layout.icons_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IconsRowBinding bind(@NonNull View rootView) {
        // id is reassigned before every lookup; once a lookup returns null the block is left and
        // id still holds that ID for the message.
        int id;
        missingId: {
            id = R.id.image_text_pair_binding2_id_2;
            View firstDivider = ViewBindings.findChildViewById(rootView, id);
            if (firstDivider == null) {
                break missingId;
            }

            id = R.id.icons_row_binding_id;
            View secondDivider = ViewBindings.findChildViewById(rootView, id);
            if (secondDivider == null) {
                break missingId;
            }

            id = R.id.two_text_options_binding_id;
            View thirdDivider = ViewBindings.findChildViewById(rootView, id);
            if (thirdDivider == null) {
                break missingId;
            }

            id = R.id.icons_row_binding_id_2;
            ImageView leftIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (leftIcon == null) {
                break missingId;
            }

            id = R.id.icons_row_binding_id_3;
            ImageView rightIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (rightIcon == null) {
                break missingId;
            }

            // titleText and subtitleText come from the shared price_text and title_text IDs, which
            // other bindings in this package also look up.
            id = R.id.price_text;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only here, after all seven children are found;
            // a root of another class ends in ClassCastException.
            return new IconsRowBinding((ConstraintLayout) rootView, firstDivider, secondDivider,
                    thirdDivider, leftIcon, rightIcon, titleText, subtitleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
