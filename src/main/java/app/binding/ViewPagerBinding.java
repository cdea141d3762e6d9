/*
 * Binds the view_pager layout to its divider, SafeWrappingViewPager, page indicator and title
 * text, plus the root ConstraintLayout. inflate inflates the layout detached, adds it to parent
 * only on request, then hands the root to bind. bind resolves the four children by ID in order and
 * throws naming the first one that is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.text.ThemedTextView;
import com.dorrenia.wish.ui.viewpager.SafeWrappingViewPager;
import com.dorrenia.wish.ui.viewpager.ViewPagerIndicator;

public final class ViewPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Public alias of the root: bind passes the same cast root as both rootLayout and
   * containerLayout, so this field and getRoot return one object.
   */
  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ViewPagerIndicator pageIndicator;

  @NonNull
  public final ThemedTextView titleText;

  @NonNull
  public final SafeWrappingViewPager viewPager;

  private ViewPagerBinding(@NonNull ConstraintLayout rootLayout, @NonNull View dividerView,
      @NonNull SafeWrappingViewPager viewPager, @NonNull ViewPagerIndicator pageIndicator,
      @NonNull ThemedTextView titleText, @NonNull ConstraintLayout containerLayout) {
    this.rootLayout = rootLayout;
    this.dividerView = dividerView;
    this.viewPager = viewPager;
    this.pageIndicator = pageIndicator;
    this.titleText = titleText;
    this.containerLayout = containerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params while attachToRoot stays false; a null parent is fine unless
    // attachToParent is true, which needs parent for addView.
    View root = inflater.inflate(R.layout.view_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.divider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // The pager and its indicator come from R.id.view_pager and R.id.page_indicator, the title
      // from R.id.title_text.
      id = R.id.view_pager;
      SafeWrappingViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.page_indicator;
      ViewPagerIndicator pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.title_text;
      ThemedTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast runs only after all four lookups succeed, so a missing child is reported before a
      // wrongly typed root would raise ClassCastException.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      return new ViewPagerBinding(containerLayout, dividerView, viewPager, pageIndicator,
          titleText, containerLayout);
    }
    // getResourceName gives a package:type/entry name for the failed ID, which goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
