package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;

/**
 * ViewBinding for initializing a view container (merge) with two TextViews.
 */
public final class TwoTextViewsBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    private TwoTextViewsBinding(@NonNull View rootView, @NonNull TextView firstText,
            @NonNull TextView secondText) {
        this.rootView = rootView;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Merge layout: both TextViews join parent directly and parent becomes the root. Any earlier
     * children of parent are searched too.
     */
    @NonNull
    public static TwoTextViewsBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.two_text_views, parent);
        return bind(parent);
    }

    @NonNull
    public static TwoTextViewsBinding bind(@NonNull View rootView) {
        // Leaving the block means a required view is missing.
        int id;
        missingId: {
            TextView firstText = ViewBindings.findChildViewById(rootView, id = R.id.info_title_text);
            if (firstText != null) {
                // id now names description_text, so a missing second view is reported by that ID,
                // not info_title_text.
                TextView secondText = ViewBindings.findChildViewById(rootView, id = R.id.description_text);
                if (secondText != null) {
                    return new TwoTextViewsBinding(rootView, firstText, secondText);
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
