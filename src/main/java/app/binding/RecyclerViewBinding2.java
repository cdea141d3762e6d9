/*
 * Binds the app_recycler_view_short layout, whose root is itself the RecyclerView, so recyclerView
 * and getRoot refer to the same object. bind performs no child lookups; it only checks for null
 * and casts.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.dorrenia.wish.R;

public final class RecyclerViewBinding2 implements ViewBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    private final RecyclerView rootView;

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return this.rootView;
    }

    private RecyclerViewBinding2(@NonNull RecyclerView recyclerView, @NonNull RecyclerView recyclerView2) {
        this.rootView = recyclerView;
        this.recyclerView = recyclerView2;
    }

    @NonNull
    public static RecyclerViewBinding2 bind(@NonNull View view) {
        if (view != null) {
            // Throws ClassCastException when the view is not a RecyclerView. No missing-ID message
            // applies here.
            RecyclerView recyclerView = (RecyclerView) view;
            return new RecyclerViewBinding2(recyclerView, recyclerView);
        }
        throw new NullPointerException("rootView");
    }

    @NonNull
    public static RecyclerViewBinding2 inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static RecyclerViewBinding2 inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // The view is inflated without attaching it. With z true, viewGroup must be non-null for
        // addView to succeed.
        View inflate = layoutInflater.inflate(R.layout.app_recycler_view_short, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
