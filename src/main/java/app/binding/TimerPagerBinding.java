/*
 * Binds the timer_pager layout, rooted at a ConstraintLayout, to a wrapping view pager, a themed
 * title and a timer text view. inflate creates the root against an optional parent, attaches it
 * only when asked and passes it to bind. bind exposes the root twice, through getRoot and as the
 * container field. It throws an exception naming the first id that a child lookup cannot find.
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
import com.dorrenia.wish.ui.timer.TimerTextView;
import com.dorrenia.wish.ui.viewpager.SafeWrappingViewPager;

public final class TimerPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SafeWrappingViewPager viewPager;

  /**
   * Always the same object that getRoot returns, since bind passes one cast view for both.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ThemedTextView titleText;

  @NonNull
  public final TimerTextView timerText;

  private TimerPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull SafeWrappingViewPager viewPager, @NonNull ConstraintLayout container,
      @NonNull ThemedTextView titleText, @NonNull TimerTextView timerText) {
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.container = container;
    this.titleText = titleText;
    this.timerText = timerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimerPagerBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.timer_pager, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimerPagerBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be named in the error.
    int id;
    missingId: {
      // Child lookups search below the root rather than the root itself, which is why the
      // container is taken from a cast instead of a lookup.
      id = R.id.timer_pager_binding_title;
      SafeWrappingViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root layout doubles as the container view.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // The root has already been cast above, so a root that is not a ConstraintLayout throws
      // ClassCastException before this lookup, even if later children are also missing.
      id = R.id.timer_pager_binding_id;
      ThemedTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.timer;
      TimerTextView timerText = ViewBindings.findChildViewById(rootView, id);
      if (timerText == null) {
        break missingId;
      }

      return new TimerPagerBinding(container, viewPager, container, titleText, timerText);
    }
    // id holds the lookup that failed, for example one ending in id/timer when the timer text view
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
