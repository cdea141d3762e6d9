/*
 * Binds the listing_section layout, which is inflated into a parent the caller supplies; the
 * layout holds a recycler view, a section title, a divider and an image view. inflate adds the
 * layout's views to parent and binds parent itself, so getRoot returns the caller's container, not
 * a view of this layout. bind finds the four children by ID in order and throws naming the first
 * one missing.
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
import com.dorrenia.wish.ui.image.AutoReleasableImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class ListingSectionBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ThemedTextView titleText;

    /**
     * Declared as plain View, so a view of any class under the divider ID satisfies the lookup.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final AutoReleasableImageView imageView;

    private ListingSectionBinding(@NonNull View rootView, @NonNull RecyclerView recyclerView,
            @NonNull ThemedTextView titleText, @NonNull View divider,
            @NonNull AutoReleasableImageView imageView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.divider = divider;
        this.imageView = imageView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ListingSectionBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // A null parent fails here with the message parent, before inflation.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null parent this form attaches the inflated views to parent, which is why
        // bind below is handed parent rather than the result of inflate.
        inflater.inflate(R.layout.listing_section, parent);
        return bind(parent);
    }

    @NonNull
    public static ListingSectionBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first required view that is missing.
        int id;
        // The lookups search parent's children in order, so an earlier child of parent that
        // carries the same ID would be returned in place of the newly inflated view.
        missingId: {
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.section_title_text;
            ThemedTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.image_view;
            AutoReleasableImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            // rootView here is the parent from inflate, or whatever view was passed to bind
            // directly.
            return new ListingSectionBinding(rootView, recyclerView, titleText, divider, imageView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
