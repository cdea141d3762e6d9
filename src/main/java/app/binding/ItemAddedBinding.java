/*
 * Binds the fragment_item_added layout, whose LinearLayout root doubles as the container field,
 * plus two required header views found by ID. inflate builds the tree detached, optionally
 * attaches it, and passes the root to bind. bind throws with the missing ID's name when either
 * header is absent.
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
import com.dorrenia.wish.activity.cart.addtocart.ItemAddedHeaderView;
import com.dorrenia.wish.ui.view.ModalNavigationHeader;

public final class ItemAddedBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Same object as rootView, exposed publicly while rootView stays private behind getRoot.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ItemAddedHeaderView itemAddedHeader;

    @NonNull
    public final ModalNavigationHeader navigationHeader;

    private ItemAddedBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
            @NonNull ItemAddedHeaderView itemAddedHeader,
            @NonNull ModalNavigationHeader navigationHeader) {
        this.rootView = rootView;
        this.container = container;
        this.itemAddedHeader = itemAddedHeader;
        this.navigationHeader = navigationHeader;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAddedBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_item_added, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAddedBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first required view that is missing.
        int id;
        missingId: {
            // The container is the root itself, so it needs no lookup and can never be the missing
            // view; a root that is not a LinearLayout throws ClassCastException here, before any
            // ID check.
            LinearLayout container = (LinearLayout) rootView;

            id = R.id.item_added_header;
            // Looked up before navigation_header, so when both are missing the error names
            // item_added_header.
            ItemAddedHeaderView itemAddedHeader = ViewBindings.findChildViewById(rootView, id);
            if (itemAddedHeader == null) {
                break missingId;
            }

            id = R.id.navigation_header;
            ModalNavigationHeader navigationHeader = ViewBindings.findChildViewById(rootView, id);
            if (navigationHeader == null) {
                break missingId;
            }

            // The root is passed twice, once as rootView and once as container, so both fields
            // refer to one view.
            return new ItemAddedBinding((LinearLayout) rootView, container, itemAddedHeader,
                    navigationHeader);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
