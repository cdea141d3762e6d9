/*
 * Binds a create-account form view, a title and a footer text under a ScrollView root. inflate
 * creates the layout as its own view, optionally adds it to a parent, and then binds against that
 * new view. bind resolves the three ids in order and throws on the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.login.createaccount.CreateAccountFormPasswordLessView;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class PasswordLessFormBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final CreateAccountFormPasswordLessView form;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final ThemedTextView titleText;

    private PasswordLessFormBinding(@NonNull final ScrollView rootView,
                                    @NonNull final CreateAccountFormPasswordLessView form,
                                    @NonNull final ThemedTextView titleText,
                                    @NonNull final TextView footerText) {
        this.rootView = rootView;
        this.form = form;
        this.titleText = titleText;
        this.footerText = footerText;
    }

    @NonNull
    public static PasswordLessFormBinding bind(@NonNull final View view) {
        // id is reassigned before each lookup, so the exception below names whichever of the three
        // views was not found.
        int id = R.id.form;
        final CreateAccountFormPasswordLessView form = ViewBindings.findChildViewById(view, id);
        if (form != null) {
            id = R.id.title_text;
            final ThemedTextView titleText = ViewBindings.findChildViewById(view, id);
            if (titleText != null) {
                id = R.id.footer_text;
                final TextView footerText = ViewBindings.findChildViewById(view, id);
                if (footerText != null) {
                    // The bound view is cast to ScrollView, so bind accepts only a ScrollView root
                    // and throws ClassCastException otherwise.
                    return new PasswordLessFormBinding((ScrollView) view, form, titleText, footerText);
                }
            }
        }
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static PasswordLessFormBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        // Inflates with no parent and no attachment, leaving the caller to place the returned
        // root.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static PasswordLessFormBinding inflate(@NonNull final LayoutInflater layoutInflater,
                                                  final ViewGroup viewGroup, final boolean attachToParent) {
        // Passing false stops the inflater from attaching the view. A given parent only supplies
        // layout parameters, and any attachment is done by addView below.
        final View view = layoutInflater.inflate(R.layout.password_less_form, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        // bind receives the inflated view itself, so getRoot returns that ScrollView whether or
        // not it was added to a parent.
        return bind(view);
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return this.rootView;
    }
}
