/*
 * Binds three ThemedTextView children of a LinearLayout row to typed fields. inflate creates the
 * text_row2 layout detached, adds it to parent only on request, and binds it. bind checks title,
 * price_text and title_text in that order and throws, naming the first id it cannot find.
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

import com.dorrenia.wish.ui.text.ThemedTextView;

public final class TextRowBinding2 implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final ThemedTextView titleText;

    @NonNull
    public final ThemedTextView subtitleText;

    @NonNull
    public final ThemedTextView priceText;

    private TextRowBinding2(@NonNull LinearLayout root, @NonNull ThemedTextView titleText,
            @NonNull ThemedTextView subtitleText, @NonNull ThemedTextView priceText) {
        this.root = root;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static TextRowBinding2 inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Returns the row root rather than parent, because attachToRoot is false; parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.text_row2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TextRowBinding2 bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.title;
            ThemedTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // Field names here follow the constructor parameters, not the ids: price_text fills
            // subtitleText and title_text fills priceText.
            id = R.id.price_text;
            ThemedTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.title_text;
            ThemedTextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            // The LinearLayout cast runs after all three lookups, so a root of another type fails
            // with ClassCastException only when every view is present.
            return new TextRowBinding2((LinearLayout) rootView, titleText, subtitleText, priceText);
        }
        // If title exists but price_text does not, id still holds price_text and the message ends
        // with its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
