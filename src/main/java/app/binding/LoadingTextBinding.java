/*
 * Binds the loading_text layout, a LinearLayout root holding three ThemedTextViews and a
 * PrimaryProgressBar, to final fields. inflate optionally attaches the new root and hands it to
 * bind. bind resolves the four children in a fixed order and either builds the binding or throws,
 * naming the first ID not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.loading.PrimaryProgressBar;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class LoadingTextBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * Fields take views in bind's lookup order: firstText from
     * loading_text_binding_themed_text_view, secondText from its view2 variant, loadingBar from
     * primary_progress_bar and thirdText from the view3 variant.
     */
    @NonNull
    public final ThemedTextView firstText;
    @NonNull
    public final ThemedTextView secondText;
    @NonNull
    public final PrimaryProgressBar loadingBar;
    @NonNull
    public final ThemedTextView thirdText;

    /**
     * Only bind calls this, after all four lookups return non-null, so every field is non-null.
     */
    private LoadingTextBinding(@NonNull final LinearLayout rootView, @NonNull final ThemedTextView firstText, @NonNull final ThemedTextView secondText, @NonNull final PrimaryProgressBar loadingBar, @NonNull final ThemedTextView thirdText) {
        this.rootView = rootView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.loadingBar = loadingBar;
        this.thirdText = thirdText;
    }

    @NonNull
    public static LoadingTextBinding bind(@NonNull final View view) {
        // Example: with both text views found but no primary_progress_bar, missingId equals
        // R.id.primary_progress_bar at the throw, and the third text view is never searched.
        int missingId = R.id.loading_text_binding_themed_text_view;
        final ThemedTextView themedTextView = ViewBindings.findChildViewById(view, R.id.loading_text_binding_themed_text_view);
        if (themedTextView != null) {
            final ThemedTextView themedTextView2 = ViewBindings.findChildViewById(view, missingId = R.id.loading_text_binding_themed_text_view2);
            if (themedTextView2 != null) {
                final PrimaryProgressBar primaryProgressBar = ViewBindings.findChildViewById(view, missingId = R.id.primary_progress_bar);
                if (primaryProgressBar != null) {
                    final ThemedTextView themedTextView3 = ViewBindings.findChildViewById(view, missingId = R.id.loading_text_binding_themed_text_view3);
                    if (themedTextView3 != null) {
                        // The cast happens after every lookup succeeds, so a root that is not a
                        // LinearLayout fails here with ClassCastException.
                        return new LoadingTextBinding((LinearLayout) view, themedTextView, themedTextView2, primaryProgressBar, themedTextView3);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @NonNull
    public static LoadingTextBinding inflate(@NonNull final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean attachToParent) {
        // Inflated detached, with viewGroup supplying layout params; viewGroup must be non-null
        // when attachToParent is true.
        final View inflate = layoutInflater.inflate(R.layout.loading_text, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
