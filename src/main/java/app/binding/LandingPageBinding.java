/*
 * Binds the landing page layout, whose root must be a CoordinatorLayout holding a
 * LandingPageFeedView with id feed_view. Both inflate overloads build the layout detached,
 * optionally attach it, then pass the new root to bind. bind is the only place the child is looked
 * up.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.category.LandingPageFeedView;
import com.dorrenia.wish.R;

public final class LandingPageBinding implements ViewBinding {
    @NonNull
    public final LandingPageFeedView feedView;
    @NonNull
    private final CoordinatorLayout rootView;

    private LandingPageBinding(@NonNull final CoordinatorLayout rootView, @NonNull final LandingPageFeedView feedView) {
        this.rootView = rootView;
        this.feedView = feedView;
    }

    /**
     * With a single required child there is no lookup chain. A missing feed_view throws with that
     * id's full resource name, and the root cast only runs once the child was found.
     */
    @NonNull
    public static LandingPageBinding bind(@NonNull final View view) {
        final LandingPageFeedView landingPageFeedView = (LandingPageFeedView)ViewBindings.findChildViewById(view, com.dorrenia.home.R.id.feed_view);
        if (landingPageFeedView != null) {
            return new LandingPageBinding((CoordinatorLayout)view, landingPageFeedView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(com.dorrenia.home.R.id.feed_view)));
    }

    @NonNull
    public static LandingPageBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        // Inflates with no parent and no attaching, so the root's parent layout attributes are not
        // applied.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static LandingPageBinding inflate(@NonNull final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b) {
        final View inflate = layoutInflater.inflate(R.layout.landing_page, viewGroup, false);
        if (b) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }
}
