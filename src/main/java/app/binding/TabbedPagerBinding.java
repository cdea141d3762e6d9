/*
 * Holds typed references to the tabbed_pager layout: a RelativeLayout root with a tab container, a
 * sliding tab strip and a view pager. inflate builds the hierarchy and passes its root to bind,
 * which finds the three children by id and either returns the holder or throws with the name of
 * the first id not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.viewpager.PagerSlidingTabStrip;
import com.dorrenia.wish.ui.viewpager.SafeViewPager;

public final class TabbedPagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout tabContainer;

  @NonNull
  public final PagerSlidingTabStrip tabStrip;

  @NonNull
  public final SafeViewPager viewPager;

  private TabbedPagerBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout tabContainer, @NonNull PagerSlidingTabStrip tabStrip,
      @NonNull SafeViewPager viewPager) {
    this.rootView = rootView;
    this.tabContainer = tabContainer;
    this.tabStrip = tabStrip;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabbedPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching, so the caller must place getRoot() in a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabbedPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; if attachToParent is true, parent must be non-null
    // for addView below.
    View root = inflater.inflate(R.layout.tabbed_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabbedPagerBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported.
    int id;
    // view_pager is checked before the tab views, so a layout lacking both the pager and tab_strip
    // reports view_pager.
    missingId: {
      id = R.id.view_pager;
      SafeViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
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

      // The cast throws ClassCastException if the root is not a RelativeLayout, after all three
      // lookups have succeeded.
      return new TabbedPagerBinding((RelativeLayout) rootView, tabContainer, tabStrip, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
