package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.text.ThemedTextView;

/**
 * Binds the price texts of a layout merged directly into its parent, which then serves as the
 * root.
 */
public final class PriceViewBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ThemedTextView yourPrice;

    @NonNull
    public final ThemedTextView listPrice;

    @NonNull
    public final ThemedTextView unitPrice;

    @NonNull
    public final ThemedTextView taxText;

    private PriceViewBinding(@NonNull View rootView, @NonNull ThemedTextView yourPrice,
            @NonNull ThemedTextView listPrice, @NonNull ThemedTextView unitPrice,
            @NonNull ThemedTextView taxText) {
        this.rootView = rootView;
        this.yourPrice = yourPrice;
        this.listPrice = listPrice;
        this.unitPrice = unitPrice;
        this.taxText = taxText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PriceViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        inflater.inflate(R.layout.price_view, parent);
        return bind(parent);
    }

    @NonNull
    public static PriceViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.price_view_your_price;
            ThemedTextView yourPrice = ViewBindings.findChildViewById(rootView, id);
            if (yourPrice == null) {
                break missingId;
            }

            id = R.id.price_view_list_price;
            ThemedTextView listPrice = ViewBindings.findChildViewById(rootView, id);
            if (listPrice == null) {
                break missingId;
            }

            id = R.id.price_view_unit_price;
            ThemedTextView unitPrice = ViewBindings.findChildViewById(rootView, id);
            if (unitPrice == null) {
                break missingId;
            }

            id = R.id.price_view_tax_text;
            ThemedTextView taxText = ViewBindings.findChildViewById(rootView, id);
            if (taxText == null) {
                break missingId;
            }

            return new PriceViewBinding(rootView, yourPrice, listPrice, unitPrice, taxText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
