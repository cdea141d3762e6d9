package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.text.ThemedTextView;

/**
 * Binds the loading overview's spinner, error text and retry button, merged directly into its
 * parent, which then serves as the root.
 */
public final class LoadingOverviewBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ProgressBar progressView;

    @NonNull
    public final ThemedTextView errorView;

    @NonNull
    public final ThemedTextView retryButton;

    private LoadingOverviewBinding(@NonNull View rootView, @NonNull ProgressBar progressView,
            @NonNull ThemedTextView errorView, @NonNull ThemedTextView retryButton) {
        this.rootView = rootView;
        this.progressView = progressView;
        this.errorView = errorView;
        this.retryButton = retryButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LoadingOverviewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        inflater.inflate(R.layout.loading_overview, parent);
        return bind(parent);
    }

    @NonNull
    public static LoadingOverviewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.loading_overview_progress;
            ProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
            if (progressView == null) {
                break missingId;
            }

            id = R.id.loading_overview_error;
            ThemedTextView errorView = ViewBindings.findChildViewById(rootView, id);
            if (errorView == null) {
                break missingId;
            }

            id = R.id.loading_overview_retry;
            ThemedTextView retryButton = ViewBindings.findChildViewById(rootView, id);
            if (retryButton == null) {
                break missingId;
            }

            return new LoadingOverviewBinding(rootView, progressView, errorView, retryButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
