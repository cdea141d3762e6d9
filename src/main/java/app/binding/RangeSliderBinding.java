/*
 * Binds the range_slider layout: a ConstraintLayout with a guideline, a Material RangeSlider and
 * two themed labels named for min and max. inflate produces the root and hands it to bind, which
 * finds the four children by id in order and throws a NullPointerException naming the first id not
 * found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.text.ThemedTextView;
import com.google.android.material.slider.RangeSlider;

public final class RangeSliderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final RangeSlider priceRangeSlider;

    @NonNull
    public final ThemedTextView minLabel;

    @NonNull
    public final ThemedTextView maxLabel;

    private RangeSliderBinding(@NonNull ConstraintLayout root, @NonNull Guideline guideline,
                               @NonNull RangeSlider priceRangeSlider,
                               @NonNull ThemedTextView minLabel, @NonNull ThemedTextView maxLabel) {
        this.root = root;
        this.guideline = guideline;
        this.priceRangeSlider = priceRangeSlider;
        this.minLabel = minLabel;
        this.maxLabel = maxLabel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static RangeSliderBinding bind(@NonNull View rootView) {
        // Set before each lookup; a failing check breaks out of the labelled block with id still
        // holding the missing view's id, which the code after the block turns into a resource
        // name.
        int id;
        missingId: {
            id = R.id.guideline;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.priceRangeSlider;
            RangeSlider priceRangeSlider = ViewBindings.findChildViewById(rootView, id);
            if (priceRangeSlider == null) {
                break missingId;
            }

            id = R.id.minLabel;
            ThemedTextView minLabel = ViewBindings.findChildViewById(rootView, id);
            if (minLabel == null) {
                break missingId;
            }

            id = R.id.maxLabel;
            ThemedTextView maxLabel = ViewBindings.findChildViewById(rootView, id);
            if (maxLabel == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the layout's root is not a
            // ConstraintLayout; it runs only after the four lookups succeed.
            return new RangeSliderBinding((ConstraintLayout) rootView, guideline, priceRangeSlider,
                    minLabel, maxLabel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static RangeSliderBinding inflate(@NonNull LayoutInflater inflater,
                                             ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the root gets layout parameters from parent when one is
        // given; addView below attaches it only on request, and a null parent with attachToParent
        // true fails there.
        View root = inflater.inflate(R.layout.range_slider, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
