/*
 * Wraps the commerce_cash_tabs layout so callers reach its banner, pager, indicator container and
 * tab strip through typed final fields instead of repeated lookups. Either inflate overload
 * inflates the layout detached, may add it to a parent, then hands the new root to bind. bind
 * looks up each view by ID and either builds the binding or throws, naming the first ID it cannot
 * find. The root must be a RelativeLayout, because bind casts it and getRoot returns it with that
 * type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.commercecash.CommerceCashBannerView;
import com.dorrenia.wish.ui.viewpager.PagerSlidingTabStrip;
import com.dorrenia.wish.ui.viewpager.SafeViewPager;

public final class CommerceCashTabsBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final CommerceCashBannerView banner;

  @NonNull
  public final LinearLayout indicatorContainer;

  @NonNull
  public final SafeViewPager pager;

  @NonNull
  public final PagerSlidingTabStrip tabStrip;

  @NonNull
  private final RelativeLayout rootView;

  private CommerceCashTabsBinding(@NonNull RelativeLayout rootView,
      @NonNull CommerceCashBannerView banner, @NonNull SafeViewPager pager,
      @NonNull LinearLayout indicatorContainer, @NonNull PagerSlidingTabStrip tabStrip) {
    this.rootView = rootView;
    this.banner = banner;
    this.pager = pager;
    this.indicatorContainer = indicatorContainer;
    this.tabStrip = tabStrip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommerceCashTabsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false means the other overload never touches a parent, so
    // the root comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommerceCashTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the root afterwards lets parent supply layout
    // params during inflation while the returned root stays the layout's own top view. parent must
    // be non-null whenever attachToParent is true, since addView is then called on it.
    View root = inflater.inflate(R.layout.commerce_cash_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommerceCashTabsBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with the ID in id is missing.
    int id;
    missingId: {
      id = R.id.banner;
      CommerceCashBannerView banner = (CommerceCashBannerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.commerce_cash_pager;
      SafeViewPager pager = (SafeViewPager) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.indicator_container;
      LinearLayout indicatorContainer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (indicatorContainer == null) {
        break missingId;
      }

      id = R.id.commerce_cash_tab_strip;
      PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tabStrip == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root given to bind is not a RelativeLayout, even
      // when all four child views were found.
      return new CommerceCashTabsBinding((RelativeLayout) rootView, banner, pager,
          indicatorContainer, tabStrip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
