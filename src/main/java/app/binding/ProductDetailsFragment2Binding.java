package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.productdetails.TopFoldNavBarView;
import com.dorrenia.wish.ui.viewpager.SafeViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds R.layout.product_details_fragment2: the product page's app bar with its tab row, the
 * search header used by the top-fold layout, and the pager holding the overview and related tabs.
 */
public final class ProductDetailsFragment2Binding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final SafeViewPager productDetailVp;

  @NonNull
  public final TopFoldNavBarView productDetailsSearchHeaderLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  private final CoordinatorLayout rootView;

  private ProductDetailsFragment2Binding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull SafeViewPager productDetailVp,
      @NonNull TopFoldNavBarView productDetailsSearchHeaderLayout, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.productDetailVp = productDetailVp;
    this.productDetailsSearchHeaderLayout = productDetailsSearchHeaderLayout;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductDetailsFragment2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductDetailsFragment2Binding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.product_details_fragment2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductDetailsFragment2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = (AppBarLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.product_detail_vp;
      SafeViewPager productDetailVp = (SafeViewPager) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (productDetailVp == null) {
        break missingId;
      }

      id = R.id.product_details_search_header_layout;
      TopFoldNavBarView productDetailsSearchHeaderLayout = (TopFoldNavBarView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (productDetailsSearchHeaderLayout == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = (TabLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      return new ProductDetailsFragment2Binding((CoordinatorLayout) rootView, appBarLayout,
          productDetailVp, productDetailsSearchHeaderLayout, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
