/*
 * Binds the list_view layout, a LinearLayout root holding one ListeningListView, to a typed field.
 * The inflate overloads create the layout and call bind, which finds the list by id or throws a
 * NullPointerException naming the missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.listview.ListeningListView;

public final class ListViewBinding2 implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ListeningListView listView;

    private ListViewBinding2(@NonNull LinearLayout rootView, @NonNull ListeningListView listView) {
        this.rootView = rootView;
        this.listView = listView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListViewBinding2 inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attaching; the caller adds the returned
        // root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListViewBinding2 inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListViewBinding2 bind(@NonNull View rootView) {
        // Leaving the block means a required view is missing.
        int id;
        missingId: {
            // The id is assigned inside the call, so it is already set when the lookup fails.
            ListeningListView listView = ViewBindings.findChildViewById(rootView, id = R.id.listview);
            if (listView != null) {
                // The LinearLayout cast happens only after the list is found; any other root type
                // throws ClassCastException.
                return new ListViewBinding2((LinearLayout) rootView, listView);
            }
            // The break sends control to the error path with id still set to the listview id. The
            // String named missingId below does not clash with the label, because labels have
            // their own namespace.
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
