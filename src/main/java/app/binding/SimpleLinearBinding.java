/*
 * Binds the linear_view layout, whose root LinearLayout is also the only exposed child, so
 * linearLayout and getRoot return the same object. inflate creates the view without attaching it
 * and optionally attaches it. bind then null-checks the view and casts it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.dorrenia.wish.R;

public final class SimpleLinearBinding implements ViewBinding {
    @NonNull
    public final LinearLayout linearLayout;
    @NonNull
    private final LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    private SimpleLinearBinding(@NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2) {
        this.rootView = linearLayout;
        this.linearLayout = linearLayout2;
    }

    @NonNull
    public static SimpleLinearBinding bind(@NonNull View view) {
        if (view != null) {
            // A root that is not a LinearLayout fails here with ClassCastException. No child
            // lookup is done.
            LinearLayout linearLayout = (LinearLayout) view;
            return new SimpleLinearBinding(linearLayout, linearLayout);
        }
        throw new NullPointerException("rootView");
    }

    @NonNull
    public static SimpleLinearBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.linear_view, viewGroup, false);
        // Requires a non-null viewGroup when z is true.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
