/*
 * Binds the image_slider layout: a ConstraintLayout root holding left and right arrow images, a
 * frame, a wrapping view pager for images and a themed action button. Callers either inflate
 * through one of the two overloads, both of which end in bind, or call bind on a view they already
 * hold. bind looks up each of the five children by ID and returns a binding only when all are
 * found. Otherwise it throws, naming the first missing child.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.button.ThemedButton;
import com.dorrenia.wish.ui.viewpager.SafeWrappingViewPager;

public final class ImageSliderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView leftArrow;

    @NonNull
    public final ImageView rightArrow;

    @NonNull
    public final FrameLayout sliderFrame;

    @NonNull
    public final SafeWrappingViewPager imagePager;

    @NonNull
    public final ThemedButton actionButton;

    private ImageSliderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView leftArrow,
            @NonNull ImageView rightArrow, @NonNull FrameLayout sliderFrame,
            @NonNull SafeWrappingViewPager imagePager,
            @NonNull ThemedButton actionButton) {
        this.rootView = rootView;
        this.leftArrow = leftArrow;
        this.rightArrow = rightArrow;
        this.sliderFrame = sliderFrame;
        this.imagePager = imagePager;
        this.actionButton = actionButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageSliderBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach, so no container supplies layout params and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageSliderBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The root is inflated unattached so the value returned is the layout's own root, which is
        // what bind expects.
        View root = inflater.inflate(R.layout.image_slider, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageSliderBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first required view that is missing.
        int id;
        // The label lets any failed lookup jump past the return to the throw; id is set before
        // each lookup, so after a break it holds the missing one.
        missingId: {
            id = R.id.left_arrow;
            ImageView leftArrow = ViewBindings.findChildViewById(rootView, id);
            if (leftArrow == null) {
                break missingId;
            }

            id = R.id.right_arrow;
            ImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
            if (rightArrow == null) {
                break missingId;
            }

            id = R.id.slider_frame;
            FrameLayout sliderFrame = ViewBindings.findChildViewById(rootView, id);
            if (sliderFrame == null) {
                break missingId;
            }

            id = R.id.image_pager;
            SafeWrappingViewPager imagePager = ViewBindings.findChildViewById(rootView, id);
            if (imagePager == null) {
                break missingId;
            }

            id = R.id.action_button;
            ThemedButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            // The root type is unchecked until here; a root that is not a ConstraintLayout passes
            // every lookup and then fails with ClassCastException.
            return new ImageSliderBinding((ConstraintLayout) rootView, leftArrow, rightArrow,
                    sliderFrame, imagePager, actionButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message ends with the full resource name, of the form package:id/name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
