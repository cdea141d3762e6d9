/*
 * Wraps a single TextView without inflating anything: bind rejects null with a named exception and
 * casts the view, so a view that is not a TextView fails with ClassCastException.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TextBinding implements ViewBinding {
    @NonNull
    private final TextView root;

    @NonNull
    public final TextView text;

    private TextBinding(@NonNull TextView rootView, @NonNull TextView text) {
        this.root = rootView;
        this.text = text;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return root;
    }

    @NonNull
    public static TextBinding bind(@NonNull View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        TextView rootView = (TextView) view;
        // The root view is also the bound text view.
        return new TextBinding(rootView, rootView);
    }
}
