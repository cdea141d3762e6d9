/*
 * Binds list_search, a LinearLayout holding a ListView and an EditText used for search input. The
 * one-argument inflate forwards to the three-argument form with no parent and no attachment. Both
 * forms end in bind, which resolves the list first and the input second.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

public final class ListSearchBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final ListView listView;

    @NonNull
    public final EditText searchInput;

    private ListSearchBinding(@NonNull LinearLayout root, @NonNull ListView listView,
            @NonNull EditText searchInput) {
        this.root = root;
        this.listView = listView;
        this.searchInput = searchInput;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ListSearchBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root gets no layout params from a container. The caller must set
        // them, or addView generates defaults later.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListSearchBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        final View viewParent = inflater.inflate(R.layout.list_search, parent, false);
        if (attachToParent) {
            parent.addView(viewParent);
        }
        // bind sees only the freshly inflated root, so views with the same IDs elsewhere in parent
        // are never matched.
        return bind(viewParent);
    }

    @NonNull
    public static ListSearchBinding bind(@NonNull View view) {
        final ListView listView = (ListView) ViewBindings.findChildViewById(view, R.id.list_view);
        if (listView == null) {
            final String missingId = view.getResources().getResourceName(R.id.list_view);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final EditText searchInput = (EditText) ViewBindings.findChildViewById(view, R.id.search_input);
        if (searchInput == null) {
            final String missingId = view.getResources().getResourceName(R.id.search_input);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // Both children exist by the time this cast runs, and a root other than LinearLayout fails
        // here with ClassCastException.
        return new ListSearchBinding((LinearLayout) view, listView, searchInput);
    }
}
