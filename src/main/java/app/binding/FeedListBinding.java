/*
 * Wraps the feed list's header, recycler view and empty-text view as typed fields. inflate puts
 * the layout's children directly into a caller-given parent, and bind then searches that parent.
 * The parent therefore becomes the root, and a missing child fails at once.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.ui.text.ThemedTextView;
import com.dorrenia.wish.R;

public final class FeedListBinding implements ViewBinding {
    /**
     * Holds the view passed to bind; after inflate this is the parent group itself.
     */
    @NonNull
    private final View rootView;
    @NonNull
    public final View header;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ThemedTextView emptyText;

    private FeedListBinding(@NonNull final View rootView, @NonNull final View header, @NonNull final RecyclerView recyclerView, @NonNull final ThemedTextView emptyText) {
        this.rootView = rootView;
        this.header = header;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
    }

    /**
     * Looks up header, recycler_view and empty_text in that order, each only if the previous one
     * was found, and n keeps the id of the first one missing. For example, a found header with no
     * recycler_view sets n to recycler_view, and empty_text is never searched.
     */
    @NonNull
    public static FeedListBinding bind(@NonNull final View view) {
        int n;
        final View headerView = ViewBindings.findChildViewById(view, com.dorrenia.home.R.id.header);
        if (headerView != null) {
            final RecyclerView recyclerView = (RecyclerView)ViewBindings.findChildViewById(view, com.dorrenia.home.R.id.recycler_view);
            if (recyclerView != null) {
                final ThemedTextView themedTextView = (ThemedTextView)ViewBindings.findChildViewById(view, com.dorrenia.home.R.id.empty_text);
                if (themedTextView != null) {
                    return new FeedListBinding(view, headerView, recyclerView, themedTextView);
                }
                n = com.dorrenia.home.R.id.empty_text;
            }
            else {
                n = com.dorrenia.home.R.id.recycler_view;
            }
        }
        else {
            n = com.dorrenia.home.R.id.header;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(n)));
    }

    @NonNull
    public static FeedListBinding inflate(@NonNull final LayoutInflater layoutInflater, @NonNull final ViewGroup viewGroup) {
        // The two-argument inflate attaches the layout to the parent, which is why bind receives
        // viewGroup. A null parent throws before anything is inflated.
        if (viewGroup != null) {
            layoutInflater.inflate(R.layout.feed_list, viewGroup);
            return bind(viewGroup);
        }
        throw new NullPointerException("parent");
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
