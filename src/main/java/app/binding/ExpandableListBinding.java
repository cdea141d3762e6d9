/*
 * Wraps the expandable_list_view layout in a binding that exposes its root LinearLayout and the
 * required ExpandableListView child. Both inflate overloads create the view without attaching it,
 * optionally add it to a parent, and then pass it to bind. bind looks the child up and throws a
 * NullPointerException naming the ID when the child is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

public final class ExpandableListBinding implements ViewBinding {
    @NonNull
    public final ExpandableListView listView;
    @NonNull
    private final LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    private ExpandableListBinding(@NonNull LinearLayout linearLayout, @NonNull ExpandableListView expandableListView) {
        this.rootView = linearLayout;
        this.listView = expandableListView;
    }

    @NonNull
    public static ExpandableListBinding bind(@NonNull View view) {
        // i holds the ID being looked up so that the failure message below can name it.
        int i = R.id.list_view;
        ExpandableListView expandableListView = (ExpandableListView) ViewBindings.findChildViewById(view, i);
        if (expandableListView != null) {
            return new ExpandableListBinding((LinearLayout) view, expandableListView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ExpandableListBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ExpandableListBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflating with attachToRoot false makes the inflater return the layout's own
        // LinearLayout, which bind casts. When z is true, viewGroup must be non-null or addView
        // throws.
        View inflate = layoutInflater.inflate(R.layout.expandable_list_view, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
