/*
 * Wraps the pager layout, a FrameLayout root holding a ViewPager2 under view_pager, in a binding
 * with one public field. inflate builds the layout detached, attaches it to parent only if asked,
 * and then binds it; bind can also wrap a root that was already inflated.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.dorrenia.wish.R;

public final class PagerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final ViewPager2 pager;

    private PagerBinding(@NonNull FrameLayout root, @NonNull ViewPager2 pager) {
        this.root = root;
        this.pager = pager;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static PagerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // parent supplies layout params only; when attachToParent is true it must be non-null,
        // because addView is called on it.
        View root = inflater.inflate(R.layout.pager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PagerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.view_pager;
            ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            // A root that is not a FrameLayout fails here with ClassCastException, after the pager
            // lookup has already succeeded.
            return new PagerBinding((FrameLayout) rootView, pager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
