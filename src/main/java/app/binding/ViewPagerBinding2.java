/*
 * Binds a pager layout that is inflated straight into a caller's ViewGroup, so that parent becomes
 * the root. It then holds a wrapping view pager and its page indicator. inflate adds the layout to
 * the parent and binds the parent. bind finds both children in order and throws on the first one
 * that is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.viewpager.SafeWrappingViewPager;
import com.dorrenia.wish.ui.viewpager.ViewPagerIndicator;

public final class ViewPagerBinding2 implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SafeWrappingViewPager viewPager;

  @NonNull
  public final ViewPagerIndicator pageIndicator;

  private ViewPagerBinding2(@NonNull View rootView, @NonNull SafeWrappingViewPager viewPager,
      @NonNull ViewPagerIndicator pageIndicator) {
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.pageIndicator = pageIndicator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPagerBinding2 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout is inflated into parent, so parent cannot be null. A null parent throws a
    // NullPointerException with the message "parent" before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent directly, which is why parent, not the
    // returned view, goes to bind.
    inflater.inflate(R.layout.view_pager2, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewPagerBinding2 bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // id is set before each search. If view_pager is found but page_indicator is not, the message
    // names page_indicator.
    missingId: {
      id = R.id.view_pager;
      SafeWrappingViewPager viewPager = ViewBindings.findChildViewById(rootView, R.id.view_pager);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.page_indicator;
      ViewPagerIndicator pageIndicator = ViewBindings.findChildViewById(rootView, R.id.page_indicator);
      if (pageIndicator == null) {
        break missingId;
      }

      // The root is kept as a plain View, so no cast is involved and any ViewGroup parent works.
      return new ViewPagerBinding2(rootView, viewPager, pageIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
