/*
 * Binds the five child views of a login form row under a ConstraintLayout root. inflate creates
 * the row detached, adds it to parent only when asked, and hands the new root to bind. bind
 * resolves each view by id in turn and throws at the first one that is absent, so every returned
 * instance has all its fields set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.activity.login.LoginFormEditText;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class LoginFormBinding2 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Barrier barrier;

    @NonNull
    public final RelativeLayout layout;

    @NonNull
    public final TextView label;

    @NonNull
    public final LoginFormEditText input;

    @NonNull
    public final ThemedTextView text;

    /**
     * Parameter order matches the lookup order in bind rather than the field order, so the call in
     * bind must keep this sequence.
     */
    private LoginFormBinding2(@NonNull ConstraintLayout rootView, @NonNull RelativeLayout layout,
            @NonNull TextView label, @NonNull LoginFormEditText input,
            @NonNull ThemedTextView text, @NonNull Barrier barrier) {
        this.rootView = rootView;
        this.layout = layout;
        this.label = label;
        this.input = input;
        this.text = text;
        this.barrier = barrier;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoginFormBinding2 inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false uses parent only for layout parameters; a null
        // parent is allowed as long as attachToParent is false, since addView is the only other
        // use of it.
        View root = inflater.inflate(R.layout.login_form2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoginFormBinding2 bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource name.
        int id;
        // A break from any step lands below the block with id set to the id just tried; for
        // example, a missing input field leaves R.id.login_form_binding2_id_3 in id for the error
        // message.
        missingId: {
            id = R.id.login_form_binding2_id;
            RelativeLayout layout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (layout == null) {
                break missingId;
            }

            id = R.id.login_form_binding2_id_2;
            TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = R.id.login_form_binding2_id_3;
            // The cast also checks the class: a view of another class under this id throws
            // ClassCastException rather than the missing-view exception.
            LoginFormEditText input = (LoginFormEditText) ViewBindings.findChildViewById(rootView, id);
            if (input == null) {
                break missingId;
            }

            id = R.id.login_form_binding2_id_4;
            ThemedTextView text = (ThemedTextView) ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            id = R.id.login_form_binding2_id_5;
            Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout; that cast runs only after all five lookups
            // succeed.
            return new LoginFormBinding2((ConstraintLayout) rootView, layout, label, input, text,
                    barrier);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
