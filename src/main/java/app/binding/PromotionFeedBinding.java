/*
 * Binds the promotion_feed layout, whose root is a CoordinatorLayout, and exposes its app bar,
 * collapsing toolbar, rotating banner header, tab strip, pager, progress bar and a placeholder as
 * final fields. The inflate overloads inflate the layout detached, may add it to a parent, then
 * call bind on the root. bind looks up each view by ID and hands the included header to
 * TextImageItemBinding.bind, so that header is exposed as a nested binding. It throws naming the
 * first ID it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.feed.promotion.RotatingPromotionBannerView;
import com.dorrenia.wish.ui.loading.PrimaryProgressBar;
import com.dorrenia.wish.ui.viewpager.PagerSlidingTabStrip;
import com.dorrenia.wish.ui.viewpager.SafeViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class PromotionFeedBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CoordinatorLayout coordinator;

  /**
   * This is a nested binding rather than a view, built by TextImageItemBinding from the view found
   * under included_header; that header's own views are reached through it.
   */
  @NonNull
  public final TextImageItemBinding includedHeader;

  @NonNull
  public final PrimaryProgressBar progressBar;

  @NonNull
  public final SafeViewPager pager;

  /**
   * Typed as a plain View, so callers get only View methods from it.
   */
  @NonNull
  public final View placeholder;

  @NonNull
  public final RotatingPromotionBannerView customHeader;

  @NonNull
  public final PagerSlidingTabStrip tabStrip;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  private PromotionFeedBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull RotatingPromotionBannerView customHeader, @NonNull CoordinatorLayout coordinator,
      @NonNull TextImageItemBinding includedHeader, @NonNull PrimaryProgressBar progressBar,
      @NonNull SafeViewPager pager, @NonNull View placeholder,
      @NonNull PagerSlidingTabStrip tabStrip, @NonNull CollapsingToolbarLayout toolbarLayout) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.coordinator = coordinator;
    this.includedHeader = includedHeader;
    this.progressBar = progressBar;
    this.pager = pager;
    this.placeholder = placeholder;
    this.customHeader = customHeader;
    this.tabStrip = tabStrip;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PromotionFeedBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false keeps the root unattached and skips any
    // parent-specific layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromotionFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when present, only supplies layout params here. It must be non-null if
    // attachToParent is true, because addView is called on it next.
    View root = inflater.inflate(R.layout.promotion_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromotionFeedBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with the ID in id is missing.
    int id;
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = (AppBarLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.custom_header;
      RotatingPromotionBannerView customHeader =
          (RotatingPromotionBannerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (customHeader == null) {
        break missingId;
      }

      // The coordinator is the root view itself, cast rather than looked up, so coordinator and
      // rootView refer to the same object. A root that is not a CoordinatorLayout throws
      // ClassCastException here, before the remaining lookups run.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.included_header;
      View includedHeader = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (includedHeader == null) {
        break missingId;
      }
      // Any exception from TextImageItemBinding.bind is not caught here and passes straight to the
      // caller. Only a null lookup result leads to the missing-view exception below.
      TextImageItemBinding binding_includedHeader = TextImageItemBinding.bind(includedHeader);

      id = R.id.progress_bar;
      PrimaryProgressBar progressBar = (PrimaryProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.pager;
      SafeViewPager pager = (SafeViewPager) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.placeholder;
      // Looked up without a cast because any View type is accepted for this field.
      View placeholder = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.tab_strip;
      PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tabStrip == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      CollapsingToolbarLayout toolbarLayout = (CollapsingToolbarLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      return new PromotionFeedBinding((CoordinatorLayout) rootView, appBar, customHeader,
          coordinator, binding_includedHeader, progressBar, pager, placeholder, tabStrip,
          toolbarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
