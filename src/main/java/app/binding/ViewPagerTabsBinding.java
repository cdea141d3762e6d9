/*
 * Binds a pager and its tab strip, which inflate adds directly into a parent group the caller
 * supplies. inflate attaches the layout to parent and binds parent itself, so getRoot returns the
 * caller's group. bind looks up the pager first, then the tab strip, and throws naming whichever
 * one is absent first.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.viewpager.PagerSlidingTabStrip;
import com.dorrenia.wish.ui.viewpager.SafeWrappingViewPager;

public final class ViewPagerTabsBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final PagerSlidingTabStrip tabStrip;

    @NonNull
    public final SafeWrappingViewPager pager;

    private ViewPagerTabsBinding(@NonNull View rootView, @NonNull SafeWrappingViewPager pager,
            @NonNull PagerSlidingTabStrip tabStrip) {
        this.rootView = rootView;
        this.pager = pager;
        this.tabStrip = tabStrip;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPagerTabsBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Makes a null parent fail at once with the message "parent", since @NonNull is not
        // checked at run time.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.view_pager_tabs, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewPagerTabsBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource name.
        int id;
        // If the pager is missing, the tab strip is never looked up, so only the pager's id is
        // reported even when both views are absent.
        missingId: {
            id = R.id.view_pager;
            SafeWrappingViewPager pager = (SafeWrappingViewPager) ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            id = R.id.view_pager_tabs_binding_id;
            PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip) ViewBindings.findChildViewById(rootView, id);
            if (tabStrip == null) {
                break missingId;
            }

            return new ViewPagerTabsBinding(rootView, pager, tabStrip);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
