/*
 * Binds the recycler_view layout, inflated into a caller-supplied container, to header, subheader
 * and footer texts around a RecyclerView. inflate adds the layout to parent and binds against
 * parent, so getRoot returns the container. bind resolves the four children in order and throws a
 * NullPointerException naming the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class RecyclerViewBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ThemedTextView headerText;

    @NonNull
    public final ThemedTextView subheaderText;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ThemedTextView footerText;

    private RecyclerViewBinding(@NonNull View rootView, @NonNull ThemedTextView headerText,
            @NonNull ThemedTextView subheaderText, @NonNull RecyclerView recyclerView,
            @NonNull ThemedTextView footerText) {
        this.rootView = rootView;
        this.headerText = headerText;
        this.subheaderText = subheaderText;
        this.recyclerView = recyclerView;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // An explicit check, since @NonNull is not enforced at run time and the layout has no root
        // of its own without a container.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Passing only parent attaches the inflated views to it, so nothing is added afterwards.
        inflater.inflate(R.layout.recycler_view, parent);
        // parent, now holding the inflated views, is what bind searches and keeps as the root.
        return bind(parent);
    }

    @NonNull
    public static RecyclerViewBinding bind(@NonNull View rootView) {
        // Leaving the block means a required view is missing.
        int id;
        missingId: {
            // Writing id = inside each call keeps id equal to the last id searched. With the
            // header present but the subheader absent, the error names
            // recycler_view_subheader_text.
            ThemedTextView headerText = ViewBindings.findChildViewById(rootView, id = R.id.recycler_view_header_text);
            if (headerText != null) {
                ThemedTextView subheaderText = ViewBindings.findChildViewById(rootView, id = R.id.recycler_view_subheader_text);
                if (subheaderText != null) {
                    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id = R.id.recycler_view);
                    if (recyclerView != null) {
                        ThemedTextView footerText = ViewBindings.findChildViewById(rootView, id = R.id.recycler_view_footer_text);
                        if (footerText != null) {
                            // rootView is stored uncast, so the container may be any View type.
                            return new RecyclerViewBinding(rootView, headerText, subheaderText, recyclerView, footerText);
                        }
                    }
                }
            }
            // Leaves the block only when a lookup came back null.
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
