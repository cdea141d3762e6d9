package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.text.ThemedTextView;

/**
 * Binds the flat-rate shipping title, progress bar and message of a layout merged directly into its parent, which then
 * serves as the root.
 */
public final class FlatRateShippingProgressBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ThemedTextView title;

    @NonNull
    public final ThemedTextView message;

    @NonNull
    public final RoundCornerProgressBar progressBar;

    private FlatRateShippingProgressBinding(@NonNull View rootView, @NonNull ThemedTextView title,
            @NonNull ThemedTextView message, @NonNull RoundCornerProgressBar progressBar) {
        this.rootView = rootView;
        this.title = title;
        this.message = message;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FlatRateShippingProgressBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        inflater.inflate(R.layout.flat_rate_shipping_progress, parent);
        return bind(parent);
    }

    @NonNull
    public static FlatRateShippingProgressBinding bind(@NonNull View rootView) {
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

            id = R.id.flat_rate_shipping_progress_bar;
            RoundCornerProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            return new FlatRateShippingProgressBinding(rootView, title, message, progressBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
