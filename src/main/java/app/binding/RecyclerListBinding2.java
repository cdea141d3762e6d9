/*
 * Wraps a single RecyclerView found under a root view. The binding is created either from an
 * existing view via bind, or by inflating the list layout into a parent, in which case the parent
 * becomes the root.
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

public final class RecyclerListBinding2 implements ViewBinding {
    @NonNull
    private final View rootView;
    
    @NonNull
    public final RecyclerView recyclerView;
    
    private RecyclerListBinding2(@NonNull final View rootView, @NonNull final RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }
    
    @NonNull
    public static RecyclerListBinding2 bind(@NonNull final View view) {
        // With only one lookup the id never changes, so it stays final and the error message
        // always names recycler_view.
        final int id = R.id.recycler_view;
        final RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
        if (recyclerView != null) {
            return new RecyclerListBinding2(view, recyclerView);
        }
        throw new NullPointerException(
            "Missing required view with ID: ".concat(view.getResources().getResourceName(id))
        );
    }
    
    @NonNull
    public static RecyclerListBinding2 inflate(
        @NonNull final LayoutInflater layoutInflater,
        @NonNull final ViewGroup viewGroup
    ) {
        // A null parent is rejected because the list is attached into it and it then becomes the
        // root.
        if (viewGroup == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the list into viewGroup, and bind then searches the
        // parent for the RecyclerView.
        layoutInflater.inflate(R.layout.recycler_list, viewGroup);
        return bind(viewGroup);
    }
    
    @NonNull
    @Override
    public View getRoot() {
        return this.rootView;
    }
}
