/*
 * Binds the button_text2 layout, a ConstraintLayout holding one ThemedButton and one
 * ThemedTextView. inflate creates the tree detached, attaches it if asked, then delegates to bind.
 * bind checks each ID and throws NullPointerException naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.button.ThemedButton;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class ButtonTextBinding2 implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ThemedButton actionButton;

    @NonNull
    public final ThemedTextView messageText;

    private ButtonTextBinding2(@NonNull ConstraintLayout root, @NonNull ThemedButton actionButton,
            @NonNull ThemedTextView messageText) {
        this.root = root;
        this.actionButton = actionButton;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ButtonTextBinding2 inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // parent only supplies layout params here. Attachment happens in the branch below, which
        // throws if attachToParent is true and parent is null.
        final View viewParent = inflater.inflate(R.layout.button_text2, parent, false);
        if (attachToParent) {
            parent.addView(viewParent);
        }
        return bind(viewParent);
    }

    @NonNull
    public static ButtonTextBinding2 bind(@NonNull View view) {
        // The button is checked before the message text, so when both are missing the error names
        // the button's ID.
        final ThemedButton actionButton = (ThemedButton) ViewBindings.findChildViewById(view, R.id.button_text_binding2_action_button);
        if (actionButton == null) {
            final String missingId = view.getResources().getResourceName(R.id.button_text_binding2_action_button);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final ThemedTextView messageText = (ThemedTextView) ViewBindings.findChildViewById(view, R.id.message_text);
        if (messageText == null) {
            final String missingId = view.getResources().getResourceName(R.id.message_text);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root cast throws ClassCastException if the view passed to bind is not a
        // ConstraintLayout.
        return new ButtonTextBinding2((ConstraintLayout) view, actionButton, messageText);
    }
}
