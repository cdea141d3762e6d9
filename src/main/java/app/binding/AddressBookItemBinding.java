/*
 * Wraps an already-inflated row whose root is a LinearLayout and exposes its address row, text
 * view and banner as typed fields. There is no inflate method, so the caller inflates the layout
 * and passes its root to bind. bind looks up each required child by id in a fixed order and throws
 * a NullPointerException naming the first id it cannot find.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.cart.shipping.AddressBookRowView;
import com.dorrenia.wish.dialog.payments.IconedBannerView;

public final class AddressBookItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final AddressBookRowView addressRow;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final IconedBannerView bannerView;

    private AddressBookItemBinding(@NonNull LinearLayout root,
                                   @NonNull AddressBookRowView addressRow,
                                   @NonNull LinearLayout container, @NonNull TextView titleText,
                                   @NonNull IconedBannerView bannerView) {
        this.root = root;
        this.addressRow = addressRow;
        this.container = container;
        this.titleText = titleText;
        this.bannerView = bannerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static AddressBookItemBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so breaking out of the block leaves the id of
        // the first missing view for the error message.
        int id;
        missingId: {
            id = R.id.addressRow;
            AddressBookRowView addressRow = ViewBindings.findChildViewById(rootView, id);
            if (addressRow == null) {
                break missingId;
            }

            // The container field is the root itself, not a child; this cast throws
            // ClassCastException if the root is not a LinearLayout, but only after the address row
            // was found.
            LinearLayout container = (LinearLayout) rootView;

            // The view with id infoText fills the titleText field.
            id = R.id.infoText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.bannerView;
            IconedBannerView bannerView = ViewBindings.findChildViewById(rootView, id);
            if (bannerView == null) {
                break missingId;
            }

            return new AddressBookItemBinding((LinearLayout) rootView, addressRow, container,
                    titleText, bannerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
