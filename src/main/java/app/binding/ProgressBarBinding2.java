/*
 * Binds a layout whose root is itself a PrimaryProgressBar with no child views, so bind only
 * checks the root and casts it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.loading.PrimaryProgressBar;

public final class ProgressBarBinding2 implements ViewBinding {
    @NonNull
    private final PrimaryProgressBar rootView;

    private ProgressBarBinding2(@NonNull final PrimaryProgressBar rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static ProgressBarBinding2 bind(@NonNull final View view) {
        // Guards the root only; a non-null view of another type throws ClassCastException in the
        // cast below.
        if (view != null) {
            return new ProgressBarBinding2((PrimaryProgressBar)view);
        }
        throw new NullPointerException("rootView");
    }

    @NonNull
    public static ProgressBarBinding2 inflate(@NonNull final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b) {
        // Built detached and attached to viewGroup by hand only when b is true.
        final View inflate = layoutInflater.inflate(R.layout.progress_bar2, viewGroup, false);
        if (b) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public PrimaryProgressBar getRoot() {
        return this.rootView;
    }
}
