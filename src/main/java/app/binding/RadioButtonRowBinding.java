/*
 * Binds the radio_button_row layout, which is inflated straight into a caller's container, to a
 * title text, a radio button and a description text. inflate adds the layout's views to parent and
 * then binds against parent itself. As a result, the binding's root is the container rather than a
 * view from the layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.text.ThemedTextView;

/**
 * ViewBinding for initializing a view (merge) with a template holding a radio
 * button and two texts.
 */
public final class RadioButtonRowBinding implements ViewBinding {
    /**
     * Typed as plain View, since the root is whatever container the views were inflated into.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final ThemedTextView titleText;

    @NonNull
    public final AppCompatRadioButton radioButton;

    @NonNull
    public final ThemedTextView descriptionText;

    private RadioButtonRowBinding(
            @NonNull View rootView,
            @NonNull ThemedTextView titleText,
            @NonNull AppCompatRadioButton radioButton,
            @NonNull ThemedTextView descriptionText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.radioButton = radioButton;
        this.descriptionText = descriptionText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static RadioButtonRowBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Checked by hand because @NonNull is only an annotation; without a parent there is no
        // container to inflate into.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // This two-argument inflate attaches the layout's views to parent, so there is no separate
        // root to add.
        inflater.inflate(R.layout.radio_button_row, parent);
        // Binding parent means the lookups run over all of parent's children, not only those this
        // layout added.
        return bind(parent);
    }

    @NonNull
    public static RadioButtonRowBinding bind(@NonNull View rootView) {
        // titleText is looked up with the subtitle_text id. The failure message reports whichever
        // of the three ids was tried last.
        int id = R.id.subtitle_text;
        ThemedTextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
            id = R.id.radio;
            AppCompatRadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
            if (radioButton != null) {
                id = R.id.description_text;
                ThemedTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
                if (descriptionText != null) {
                    // No cast is applied, so any container type is accepted as the root.
                    return new RadioButtonRowBinding(rootView,
                            titleText, radioButton, descriptionText);
                }
            }
        }

        // Reached only when one of the three lookups returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
