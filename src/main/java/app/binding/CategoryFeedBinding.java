/*
 * Holds direct references to the seven required child views of the category_feed layout, under a
 * CoordinatorLayout root. Both inflate overloads build the view tree and hand its root to bind.
 * bind looks each child up by resource ID in a fixed order and builds the binding only when all
 * are found. When any lookup fails it throws a NullPointerException naming the first missing ID,
 * so no binding is ever built with a view absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.category.tabbedCategories.views.UniversalCategoryFeedView;
import com.dorrenia.wish.ui.loading.PrimaryProgressBar;
import com.dorrenia.wish.ui.viewpager.PagerSlidingTabStrip;
import com.dorrenia.wish.ui.viewpager.SafeViewPager;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Each public field is final and set once by the private constructor, which only bind calls.
 */
public final class CategoryFeedBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final LinearLayout headerContainer;

    @NonNull
    public final UniversalCategoryFeedView feedView;

    @NonNull
    public final SafeViewPager viewPager;

    @NonNull
    public final PrimaryProgressBar progressBar;

    @NonNull
    public final LinearLayout tabContainer;

    @NonNull
    public final PagerSlidingTabStrip tabStrip;

    private CategoryFeedBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
            @NonNull LinearLayout headerContainer, @NonNull UniversalCategoryFeedView feedView,
            @NonNull SafeViewPager viewPager, @NonNull PrimaryProgressBar progressBar,
            @NonNull LinearLayout tabContainer, @NonNull PagerSlidingTabStrip tabStrip) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.headerContainer = headerContainer;
        this.feedView = feedView;
        this.viewPager = viewPager;
        this.progressBar = progressBar;
        this.tabContainer = tabContainer;
        this.tabStrip = tabStrip;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        // Returns the same object bind received, typed as the CoordinatorLayout it was cast to.
        return rootView;
    }

    @NonNull
    public static CategoryFeedBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach, so no container supplies layout params and
        // the root is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CategoryFeedBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater derive layout params from
        // parent while still returning the inflated root rather than parent, which is the view
        // bind needs.
        View root = inflater.inflate(R.layout.category_feed, parent, false);
        // Attaching is done by hand after inflation; with attachToParent true and a null parent,
        // addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CategoryFeedBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first required view that is missing.
        int id;
        // Each failed lookup breaks out of this labeled block with id still holding the ID that
        // failed, skipping the constructor and falling to the throw below; for example, if app_bar
        // is found but header_container is not, id is R.id.header_container when the block exits.
        missingId: {
            id = R.id.app_bar;
            // findChildViewById searches the children beneath rootView, so rootView's own ID does
            // not count as a match.
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.header_container;
            LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
            if (headerContainer == null) {
                break missingId;
            }

            id = R.id.feed_view;
            UniversalCategoryFeedView feedView = ViewBindings.findChildViewById(rootView, id);
            if (feedView == null) {
                break missingId;
            }

            id = R.id.view_pager;
            SafeViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            PrimaryProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.tab_container;
            LinearLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
            if (tabContainer == null) {
                break missingId;
            }

            id = R.id.tab_strip;
            PagerSlidingTabStrip tabStrip = ViewBindings.findChildViewById(rootView, id);
            if (tabStrip == null) {
                break missingId;
            }

            // The cast runs only after every lookup succeeds, so a root that is not a
            // CoordinatorLayout throws ClassCastException here instead of the missing-view error.
            return new CategoryFeedBinding((CoordinatorLayout) rootView, appBar, headerContainer,
                    feedView, viewPager, progressBar, tabContainer, tabStrip);
        }
        // getResourceName turns the numeric ID into its full package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
