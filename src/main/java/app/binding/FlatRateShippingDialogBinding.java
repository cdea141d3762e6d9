package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.text.ThemedTextView;

/**
 * Binds the flat-rate shipping title and message of a layout merged directly into its parent, which then
 * serves as the root.
 */
public final class FlatRateShippingDialogBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ThemedTextView title;

    @NonNull
    public final ThemedTextView message;

    private FlatRateShippingDialogBinding(@NonNull View rootView, @NonNull ThemedTextView title,
            @NonNull ThemedTextView message) {
        this.rootView = rootView;
        this.title = title;
        this.message = message;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FlatRateShippingDialogBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        inflater.inflate(R.layout.flat_rate_shipping_dialog, parent);
        return bind(parent);
    }

    @NonNull
    public static FlatRateShippingDialogBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.flat_rate_shipping_title;
            ThemedTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.flat_rate_shipping_message;
            ThemedTextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            return new FlatRateShippingDialogBinding(rootView, title, message);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
