/*
 * Binds a sizing suggestions view and a text view that inflate adds directly into a parent group
 * the caller supplies. inflate attaches the layout's views to parent and binds parent, so the
 * binding's root is the caller's own group; bind checks the two ids in order and throws at the
 * first one that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.activity.productdetails.sizingsuggestions.SizingSuggestionsView;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class SizingSuggestionsBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final SizingSuggestionsView sizingSuggestions;

    @NonNull
    public final ThemedTextView text;

    private SizingSuggestionsBinding(@NonNull View rootView,
            @NonNull SizingSuggestionsView sizingSuggestions, @NonNull ThemedTextView text) {
        this.rootView = rootView;
        this.sizingSuggestions = sizingSuggestions;
        this.text = text;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static SizingSuggestionsBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The explicit check gives a null parent an immediate NullPointerException with the
        // message "parent", since the annotation alone does not stop a null.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.sizing_suggestions, parent);
        // bind receives parent, the group the views were just added to, so the lookups search
        // there.
        return bind(parent);
    }

    @NonNull
    public static SizingSuggestionsBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource name.
        int id;
        missingId: {
            id = R.id.sizing_suggestions_binding_id;
            SizingSuggestionsView sizingSuggestions = (SizingSuggestionsView) ViewBindings.findChildViewById(rootView, id);
            if (sizingSuggestions == null) {
                break missingId;
            }

            id = R.id.title_text;
            ThemedTextView text = (ThemedTextView) ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            // rootView is stored without a cast, so any view type is accepted as the root.
            return new SizingSuggestionsBinding(rootView, sizingSuggestions, text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
