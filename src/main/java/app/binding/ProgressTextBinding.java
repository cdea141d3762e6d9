/*
 * Binds a ConstraintLayout-rooted layout that pairs a ProgressBar with five text views. inflate
 * builds the layout detached, attaches it to parent if asked, and passes the new root to bind.
 * bind finds each child by id in order and either builds the binding or throws, naming the first
 * id it could not find. All six public fields are therefore non-null on any instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

public final class ProgressTextBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView captionText;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView valueText;

    /**
     * Five of the six view parameters are TextView, so the call in bind must keep this exact
     * order; a swap compiles but puts the wrong text view in each field.
     */
    private ProgressTextBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
            @NonNull TextView subtitleText, @NonNull TextView captionText,
            @NonNull ProgressBar progressBar, @NonNull TextView valueText,
            @NonNull TextView labelText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
        this.progressBar = progressBar;
        this.valueText = valueText;
        this.labelText = labelText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProgressTextBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToParent false here defers attaching, so the root is created with parent's layout
        // parameters but is added only if the caller asks.
        View root = inflater.inflate(R.layout.progress_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProgressTextBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource name.
        int id;
        // Six lookups run in order; if, say, the ProgressBar is absent, the three text lookups
        // before it succeed, the fourth breaks, and id still names
        // R.id.feed_product_row_binding_id_4 for the message.
        missingId: {
            id = R.id.multi_text_layout_binding_title;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.text_view3;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.progress_text_binding_id;
            TextView captionText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            id = R.id.feed_product_row_binding_id_4;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.progress_text_binding_id_2;
            TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            // Ids such as this one are looked up only under rootView, so the same id used in other
            // layouts does not interfere with this binding.
            id = R.id.title_text;
            TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            return new ProgressTextBinding((ConstraintLayout) rootView, titleText, subtitleText,
                    captionText, progressBar, valueText, labelText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
