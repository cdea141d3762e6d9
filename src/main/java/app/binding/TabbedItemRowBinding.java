package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.feed.FeedHeaderView;
import com.dorrenia.wish.ui.viewpager.PagerSlidingTabStrip;
import com.dorrenia.wish.ui.viewpager.SafeWrappingViewPager;

/**
 * Holds the views of the tabbed_item_row layout: a header, the tab strip and the pager of the
 * tabs' carousels. The parent passed to inflate becomes the root.
 */
public final class TabbedItemRowBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FeedHeaderView headerView;

  @NonNull
  public final PagerSlidingTabStrip tabStrip;

  @NonNull
  public final SafeWrappingViewPager viewPager;

  private TabbedItemRowBinding(@NonNull View rootView, @NonNull FeedHeaderView headerView,
      @NonNull PagerSlidingTabStrip tabStrip, @NonNull SafeWrappingViewPager viewPager) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.tabStrip = tabStrip;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TabbedItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.tabbed_item_row, parent);
    return bind(parent);
  }

  @NonNull
  public static TabbedItemRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header_view;
      FeedHeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.tab_strip;
      PagerSlidingTabStrip tabStrip = ViewBindings.findChildViewById(rootView, id);
      if (tabStrip == null) {
        break missingId;
      }

      id = R.id.view_pager;
      SafeWrappingViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new TabbedItemRowBinding(rootView, headerView, tabStrip, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
