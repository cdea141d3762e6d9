/*
 * Maps the login layout's views, which sit under a ScrollView root, onto typed fields. Callers can
 * inflate a new login layout and optionally attach it to a parent, or they can bind an existing
 * root. Both paths end in bind, which resolves six child views by id in a fixed order and fails on
 * the first one that is missing. The root is stored twice, as the private root returned by getRoot
 * and as the public scrollRoot, and both refer to the same ScrollView.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.activity.login.header.LoginHeaderView;
import com.dorrenia.wish.activity.login.signin.LoginFormDropdownEditText;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class LoginBinding implements ViewBinding {
    @NonNull
    private final ScrollView root;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final ThemedTextView titleText;

    @NonNull
    public final LoginFormDropdownEditText emailInput;

    @NonNull
    public final ThemedTextView footerText;

    @NonNull
    public final ScrollView scrollRoot;

    @NonNull
    public final ThemedTextView errorText;

    @NonNull
    public final LoginHeaderView headerView;

    private LoginBinding(@NonNull ScrollView root, @NonNull LinearLayout contentLayout,
            @NonNull ThemedTextView titleText, @NonNull LoginFormDropdownEditText emailInput,
            @NonNull ThemedTextView footerText, @NonNull ScrollView scrollRoot,
            @NonNull ThemedTextView errorText, @NonNull LoginHeaderView headerView) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.emailInput = emailInput;
        this.footerText = footerText;
        this.scrollRoot = scrollRoot;
        this.errorText = errorText;
        this.headerView = headerView;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return root;
    }

    @NonNull
    public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must add getRoot to a
        // hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoginBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater take layout params from parent
        // while leaving the view detached. The view is added below only when requested, and then
        // parent must not be null.
        View root = inflater.inflate(R.layout.login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoginBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.login_binding_id;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.login_binding_id_2;
            ThemedTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.login_binding_id_3;
            LoginFormDropdownEditText emailInput = ViewBindings.findChildViewById(rootView, id);
            if (emailInput == null) {
                break missingId;
            }

            id = R.id.login_binding_id_4;
            ThemedTextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // The cast sits between lookups, so a root that is not a ScrollView raises
            // ClassCastException only after the first four views are found; a missing earlier view
            // is reported first.
            ScrollView scrollRoot = (ScrollView) rootView;

            id = R.id.login_binding_id_5;
            ThemedTextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }

            id = R.id.login_binding_id_6;
            LoginHeaderView headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }

            // scrollRoot fills both the root and the scrollRoot parameters, so getRoot() and the
            // scrollRoot field return the same object.
            return new LoginBinding(scrollRoot, contentLayout, titleText, emailInput,
                    footerText, scrollRoot, errorText, headerView);
        }
        // For example, if the first three lookups succeed and login_binding_id_4 is absent, id
        // holds that id and its full resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
