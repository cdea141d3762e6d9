package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.ui.button.ThemedButton;

/**
 * root is a plain View because the layout is inflated straight into the caller's parent, and root
 * is that parent.
 */
public final class ButtonListBinding implements ViewBinding {
    @NonNull
    private final View root;

    @NonNull
    public final ThemedButton actionButton;

    @NonNull
    public final View dividerView;

    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    private ButtonListBinding(@NonNull View root, @NonNull ThemedButton actionButton,
            @NonNull View dividerView, @NonNull RecyclerView itemList, @NonNull TextView titleText,
            @NonNull TextView subtitleText) {
        this.root = root;
        this.actionButton = actionButton;
        this.dividerView = dividerView;
        this.itemList = itemList;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static ButtonListBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // @NonNull is not enforced at runtime. This check fails before inflating, since the
        // two-argument inflate attaches to parent and needs one.
        if (parent == null) throw new NullPointerException("parent");
        // Adds the layout's views to parent. The returned view is not used.
        inflater.inflate(2131624428, parent);
        // Binds against parent, so lookups search all of parent's children. An earlier child with
        // a matching id is found first.
        return bind(parent);
    }

    @NonNull
    public static ButtonListBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = 2131427402;
            ThemedButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = 2131427653;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = 2131429170;
            RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
            if (itemList == null) {
                break missingId;
            }

            id = 2131430651;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131430820;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // rootView is stored without a cast, so any View type is accepted as the root.
            return new ButtonListBinding(rootView, actionButton, dividerView, itemList, titleText, subtitleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
