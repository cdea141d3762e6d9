/*
 * Binds a set of views found by id under a parent into public final fields, so callers can reach
 * them without doing their own lookups. inflate adds the button_list layout straight into the
 * given parent and then passes that parent to bind, so the parent itself becomes the binding's
 * root. bind looks up five views in a fixed order and throws NullPointerException naming the first
 * one it cannot find. No binding is built unless all five are present.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.button.ThemedButton;

public final class ButtonListBinding implements ViewBinding {
    @NonNull
    private final View root;

    @NonNull
    public final ThemedButton actionButton;

    @NonNull
    public final View bottomDivider;

    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    private ButtonListBinding(@NonNull View root, @NonNull ThemedButton actionButton,
            @NonNull View bottomDivider, @NonNull RecyclerView itemList, @NonNull TextView title,
            @NonNull TextView subtitle) {
        this.root = root;
        this.actionButton = actionButton;
        this.bottomDivider = bottomDivider;
        this.itemList = itemList;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static ButtonListBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The explicit check is needed because the two-argument inflate attaches only when a
        // parent is given, and bind(parent) would otherwise have no root to search.
        if (parent == null) throw new NullPointerException("parent");
        // With a non-null parent this call attaches the inflated views to parent; its return value
        // is ignored because the binding wraps parent, not a new root.
        inflater.inflate(R.layout.button_list, parent);
        return bind(parent);
    }

    @NonNull
    public static ButtonListBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.action_button;
            // findChildViewById searches rootView's children and is generic, so a view of another
            // class under action_button fails here with ClassCastException instead of taking the
            // missing-view path.
            ThemedButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.feed_product_row_binding_divider;
            View bottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (bottomDivider == null) {
                break missingId;
            }

            id = R.id.button_list_binding_id;
            RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
            if (itemList == null) {
                break missingId;
            }

            id = R.id.price_text;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            return new ButtonListBinding(rootView, actionButton, bottomDivider, itemList, title, subtitle);
        }
        // Only a break reaches this point, so id still holds the lookup that failed; for example,
        // if action_button and the divider are found but button_list_binding_id is not, the
        // message ends with that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
