/*
 * Binds the pager_text layout to its wrapping view pager and two text views, with the views
 * inflated into a parent the caller supplies. inflate attaches the layout's views to that parent
 * and passes the parent to bind as the root. bind resolves the three views by id in order. If any
 * one is absent, it throws an exception naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.viewpager.SafeWrappingViewPager;

public final class PagerTextBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SafeWrappingViewPager viewPager;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  private PagerTextBinding(@NonNull View rootView, @NonNull SafeWrappingViewPager viewPager,
      @NonNull TextView titleText, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.title = titleText;
    this.subtitle = subtitleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerTextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at run time, so a null parent is rejected by hand before
    // inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument call with a non-null parent attaches the inflated views there, so the
    // parent is the root handed to bind.
    inflater.inflate(R.layout.pager_text, parent);
    return bind(parent);
  }

  @NonNull
  public static PagerTextBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.view_pager;
      SafeWrappingViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The title field is filled from R.id.price_text and the subtitle from R.id.title_text, so
      // layout edits must keep those ids on the intended views.
      id = R.id.price_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      return new PagerTextBinding(rootView, viewPager, titleText, subtitleText);
    }
    // id still holds the lookup that failed; for example a missing pager gives a message ending in
    // id/view_pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
