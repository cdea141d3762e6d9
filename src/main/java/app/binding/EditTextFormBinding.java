/*
 * Gives typed access to a submit button, an input field and two text views that sit under a
 * ConstraintLayout root. The static bind method looks each view up by resource id in a fixed
 * order. It builds an instance only when all four lookups succeed; otherwise it throws an
 * exception that names the first id it could not find.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.text.ErrorableThemedEditText;

public final class EditTextFormBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button submitButton;

    @NonNull
    public final ErrorableThemedEditText inputField;

    @NonNull
    public final TextView errorText;

    @NonNull
    public final TextView hintText;

    private EditTextFormBinding(@NonNull final ConstraintLayout rootView,
                                @NonNull final Button submitButton,
                                @NonNull final ErrorableThemedEditText inputField,
                                @NonNull final TextView errorText,
                                @NonNull final TextView hintText) {
        this.rootView = rootView;
        this.submitButton = submitButton;
        this.inputField = inputField;
        this.errorText = errorText;
        this.hintText = hintText;
    }

    @NonNull
    public static EditTextFormBinding bind(@NonNull final View view) {
        // id is set before each lookup, so when a lookup returns null the exception below reports
        // that exact id. For example, if the input field is absent, id still holds
        // edit_text_form_input_field.
        int id = R.id.edit_text_form_submit_button;
        final Button submitButton = ViewBindings.findChildViewById(view, id);
        if (submitButton != null) {
            id = R.id.edit_text_form_input_field;
            final ErrorableThemedEditText inputField = ViewBindings.findChildViewById(view, id);
            if (inputField != null) {
                id = R.id.edit_text_form_error_text;
                final TextView errorText = ViewBindings.findChildViewById(view, id);
                if (errorText != null) {
                    id = R.id.edit_text_form_hint_text;
                    final TextView hintText = ViewBindings.findChildViewById(view, id);
                    if (hintText != null) {
                        // The cast requires the bound view itself to be a ConstraintLayout. Any
                        // other root type throws ClassCastException here, after all four children
                        // were already found.
                        return new EditTextFormBinding((ConstraintLayout) view, submitButton, inputField,
                                errorText, hintText);
                    }
                }
            }
        }
        // This is reached only after a null lookup; getResourceName turns the stored id into its
        // full resource name for the message.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
