/*
 * Gives typed access to a CoordinatorLayout-rooted layout with an app bar, a progress bar, a
 * pager, a frame container and a tab strip. It also holds a nested binding for the toolbar view.
 * inflateDefault and inflate create the layout and pass its root to bind. bind resolves each child
 * by id, in order, and builds the toolbar's binding from the view it finds. A missing id makes
 * bind throw an exception naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.loading.PrimaryProgressBar;
import com.dorrenia.wish.ui.viewpager.PagerSlidingTabStrip;
import com.dorrenia.wish.ui.viewpager.SafeViewPager;
import com.google.android.material.appbar.AppBarLayout;

public final class TabbedPagerBinding3 implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Holds a binding object built over the toolbar view, not the view itself, so the toolbar's own
   * children are reached through it.
   */
  @NonNull
  public final TextImageItemBinding toolbar;

  @NonNull
  public final PrimaryProgressBar loadingSpinner;

  @NonNull
  public final SafeViewPager pager;

  @NonNull
  public final FrameLayout stickyToasterContainer;

  @NonNull
  public final PagerSlidingTabStrip tabStrip;

  private TabbedPagerBinding3(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull TextImageItemBinding toolbar, @NonNull PrimaryProgressBar loadingSpinner,
      @NonNull SafeViewPager pager, @NonNull FrameLayout stickyToasterContainer,
      @NonNull PagerSlidingTabStrip tabStrip) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.toolbar = toolbar;
    this.loadingSpinner = loadingSpinner;
    this.pager = pager;
    this.stickyToasterContainer = stickyToasterContainer;
    this.tabStrip = tabStrip;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabbedPagerBinding3 inflateDefault(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the root comes back detached, with no parent-based layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabbedPagerBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False makes inflate return the CoordinatorLayout root rather than the parent.
    View root = inflater.inflate(R.layout.search_suggestion_layout_v3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabbedPagerBinding3 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Fetched as a plain View because it is passed to TextImageItemBinding.bind, not stored
      // directly.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only after the toolbar view was found, so a missing toolbar is reported by id through
      // the error path below.
      TextImageItemBinding binding_toolbar = TextImageItemBinding.bind(toolbar);

      id = R.id.search_progress_bar;
      PrimaryProgressBar loadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinner == null) {
        break missingId;
      }

      id = R.id.search_view_pager;
      SafeViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.search_content_frame;
      FrameLayout stickyToasterContainer = ViewBindings.findChildViewById(rootView, id);
      if (stickyToasterContainer == null) {
        break missingId;
      }

      id = R.id.search_tab_strip;
      PagerSlidingTabStrip tabStrip = ViewBindings.findChildViewById(rootView, id);
      if (tabStrip == null) {
        break missingId;
      }

      // Reached when all six lookups succeed; the root must be a CoordinatorLayout or the cast
      // throws.
      return new TabbedPagerBinding3((CoordinatorLayout) rootView, appBar, binding_toolbar,
          loadingSpinner, pager, stickyToasterContainer, tabStrip);
    }
    // The exception message carries the full resource name of the id that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
