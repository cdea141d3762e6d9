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

/**
 * Holds a row with two icons, two texts and three dividers, all required; the dividers are kept as
 * plain View.
 */
public final class IconsRowBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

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
        // Inflated detached so parent only supplies layout params; attaching needs attachToParent
        // true and a non-null parent.
        View root = inflater.inflate(2131624118, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IconsRowBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first, so a break leaves the absent view's ID for the error below;
        // lookups stop at the first view not found.
        missingId: {
            id = 2131428477;
            // Divider lookups have no cast, so a view of any class with this ID is accepted.
            View firstDivider = ViewBindings.findChildViewById(rootView, id);
            if (firstDivider == null) {
                break missingId;
            }

            id = 2131428478;
            View secondDivider = ViewBindings.findChildViewById(rootView, id);
            if (secondDivider == null) {
                break missingId;
            }

            id = 2131428481;
            View thirdDivider = ViewBindings.findChildViewById(rootView, id);
            if (thirdDivider == null) {
                break missingId;
            }

            id = 2131429004;
            ImageView leftIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (leftIcon == null) {
                break missingId;
            }

            id = 2131429023;
            ImageView rightIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (rightIcon == null) {
                break missingId;
            }

            id = 2131430651;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131430820;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // The constructor takes the three dividers, then both icons, then title and subtitle,
            // unlike the field order; same-typed neighbours swapped here would still compile.
            return new IconsRowBinding((ConstraintLayout) rootView, firstDivider, secondDivider,
                    thirdDivider, leftIcon, rightIcon, titleText, subtitleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
