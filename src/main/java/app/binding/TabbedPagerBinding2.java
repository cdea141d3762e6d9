/*
 * Binds the tabbed_pager2 layout, rooted at a RelativeLayout, to a divider, tab strip, toolbar,
 * view pager and progress bar. The no-parent inflate delegates to the three-argument one, which
 * inflates the root, optionally adds it to a parent and passes it to bind. bind checks the five
 * children in order and throws naming the first absent id. It casts the root to RelativeLayout
 * only after all five are found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.loading.PrimaryProgressBar;
import com.dorrenia.wish.ui.viewpager.PagerSlidingTabStrip;
import com.dorrenia.wish.ui.viewpager.SafeViewPager;

public final class TabbedPagerBinding2 implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final PagerSlidingTabStrip tabStrip;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final SafeViewPager viewPager;

  @NonNull
  public final PrimaryProgressBar progressBar;

  private TabbedPagerBinding2(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull PagerSlidingTabStrip tabStrip, @NonNull Toolbar toolbar,
      @NonNull SafeViewPager viewPager, @NonNull PrimaryProgressBar progressBar) {
    this.rootView = rootView;
    this.divider = divider;
    this.tabStrip = tabStrip;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabbedPagerBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Same as passing no parent and false, so the root comes back detached and without
    // parent-generated layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabbedPagerBinding2 inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching, if wanted, happens by hand below.
    View root = inflater.inflate(R.layout.tabbed_pager2, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabbedPagerBinding2 bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be named in the error.
    int id;
    missingId: {
      // Lookups stop at the first absent view, so only its id is reported even if later ones are
      // also missing.
      id = R.id.tabbed_pager_binding2_id;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tabbed_pager_binding2_id_2;
      PagerSlidingTabStrip tabStrip = ViewBindings.findChildViewById(rootView, id);
      if (tabStrip == null) {
        break missingId;
      }

      id = R.id.tabbed_pager_binding2_id_3;
      // Typed as the AndroidX Toolbar, so the view under this id must be that class or the
      // assignment's cast throws ClassCastException.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tabbed_pager_binding2_id_4;
      SafeViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.tabbed_pager_binding2_id_5;
      PrimaryProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after every child lookup has succeeded.
      return new TabbedPagerBinding2((RelativeLayout) rootView, divider, tabStrip, toolbar,
          viewPager, progressBar);
    }
    // getResourceName turns the failing id into a package:type/entry name, e.g. one ending in
    // id/tabbed_pager_binding2_id_3 when the toolbar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
