/*
 * Binds the item_summary layout into a parent the caller supplies, rather than into a root of its
 * own. inflate adds the layout's views straight into parent and then binds parent, so the
 * binding's root is the caller's ViewGroup. bind needs the title, thumbnail and price views
 * beneath whatever view it is given. It throws naming the first of them that is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class ItemSummaryBinding3 implements ViewBinding {
    /**
     * Typed as plain View because the root is whatever view bind receives, which after inflate is
     * the caller's parent.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final ThemedTextView titleText;

    @NonNull
    public final ImageView thumbnailImage;

    @NonNull
    public final ThemedTextView priceText;

    private ItemSummaryBinding3(@NonNull View rootView, @NonNull ThemedTextView titleText,
            @NonNull ImageView thumbnailImage, @NonNull ThemedTextView priceText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.thumbnailImage = thumbnailImage;
        this.priceText = priceText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSummaryBinding3 inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The explicit check makes a null parent fail with the message parent before any inflation
        // happens.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null parent this two-argument inflate attaches the new views to parent and
        // returns parent, so parent is what bind searches.
        inflater.inflate(R.layout.item_summary, parent);
        return bind(parent);
    }

    @NonNull
    public static ItemSummaryBinding3 bind(@NonNull View rootView) {
        // Breaks out with the ID of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.title_text;
            ThemedTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.thumbnail_image;
            ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailImage == null) {
                break missingId;
            }

            id = R.id.price_text;
            ThemedTextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            // No cast is needed because the root is stored as plain View.
            return new ItemSummaryBinding3(rootView, titleText, thumbnailImage, priceText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
