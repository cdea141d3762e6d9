/*
 * Binds the four child views of the cart header layout, which inflate adds straight into a parent
 * group the caller supplies. inflate attaches the layout's views to parent and then calls bind on
 * parent itself, so the binding's root is that parent rather than a view the layout creates. bind
 * can also be called alone on any view that already contains the four ids.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.image.NetworkImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;
import com.dorrenia.wish.ui.view.CartHeaderTitle;

public final class CartHeaderBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final CartHeaderTitle headerTitle;

    @NonNull
    public final NetworkImageView image;

    @NonNull
    public final ThemedTextView subtitle;

    @NonNull
    public final ThemedTextView text;

    private CartHeaderBinding(@NonNull View rootView, @NonNull ThemedTextView text,
            @NonNull NetworkImageView image, @NonNull ThemedTextView subtitle,
            @NonNull CartHeaderTitle headerTitle) {
        this.rootView = rootView;
        this.text = text;
        this.image = image;
        this.subtitle = subtitle;
        this.headerTitle = headerTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static CartHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // @NonNull is not enforced at run time, so this check makes a null parent fail at once
        // with the message "parent" instead of inflating with no root to attach to.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument form attaches the inflated views to parent, which is why parent, and
        // not the return value, is handed to bind.
        inflater.inflate(R.layout.cart_header, parent);
        return bind(parent);
    }

    @NonNull
    public static CartHeaderBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource name.
        int id;
        missingId: {
            id = R.id.cart_header_binding_id;
            ThemedTextView text = (ThemedTextView) ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            id = R.id.cart_header_binding_id_2;
            NetworkImageView image = (NetworkImageView) ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.cart_header_binding_id_3;
            ThemedTextView subtitle = (ThemedTextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.cart_header_binding_id_4;
            CartHeaderTitle headerTitle = (CartHeaderTitle) ViewBindings.findChildViewById(rootView, id);
            if (headerTitle == null) {
                break missingId;
            }

            // The root is kept as a plain View rather than cast to a layout class, so no cast on
            // the root can fail here.
            return new CartHeaderBinding(rootView, text, image, subtitle, headerTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
