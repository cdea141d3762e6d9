/*
 * Binds an existing LinearLayout that contains two TextViews. This binding has no inflate method,
 * so callers inflate the layout themselves and pass its root to bind. If the R.id.first_text or
 * R.id.second_text child is missing, bind throws NullPointerException naming that ID.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

public final class LinearTwoTextBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    private LinearTwoTextBinding(@NonNull LinearLayout root, @NonNull TextView firstText,
            @NonNull TextView secondText) {
        this.root = root;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static LinearTwoTextBinding bind(@NonNull View view) {
        final TextView firstText = (TextView) ViewBindings.findChildViewById(view, R.id.first_text);
        if (firstText == null) {
            final String missingId = view.getResources().getResourceName(R.id.first_text);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final TextView secondText = (TextView) ViewBindings.findChildViewById(view, R.id.second_text);
        if (secondText == null) {
            final String missingId = view.getResources().getResourceName(R.id.second_text);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast to LinearLayout runs only after both lookups succeed, so a wrong root type
        // shows up as ClassCastException rather than the missing-ID message.
        return new LinearTwoTextBinding((LinearLayout) view, firstText, secondText);
    }
}
