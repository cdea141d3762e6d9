/*
 * Binds a scrolling layout with a NestedScrollView root that contains content and footer sections,
 * a timer text, a title, two dividers and an auto-releasable image. inflate builds the root
 * detached, adds it to a parent when requested, and passes it to bind. bind looks up seven
 * children in a fixed order. It throws on the first missing one, or else casts the root and builds
 * the holder.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.image.AutoReleasableImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;
import com.dorrenia.wish.ui.timer.TimerTextView;

public final class TimerScrollBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final AutoReleasableImageView imageView;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final TimerTextView timerText;

  @NonNull
  public final ThemedTextView titleText;

  private TimerScrollBinding(@NonNull NestedScrollView rootView, @NonNull LinearLayout contentLayout,
      @NonNull ConstraintLayout footerLayout, @NonNull TimerTextView timerText,
      @NonNull ThemedTextView titleText, @NonNull View firstDivider, @NonNull View secondDivider,
      @NonNull AutoReleasableImageView imageView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
    this.timerText = timerText;
    this.titleText = titleText;
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TimerScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout's own root, and a null parent is
    // accepted here.
    View root = inflater.inflate(R.layout.timer_scroll, parent, false);
    // This path dereferences parent, so callers that set attachToParent must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimerScrollBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // A lookup that fails leaves its id in id and breaks to the throw. The message then holds that
    // resource's full name from getResourceName.
    missingId: {
      id = R.id.scroll_content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.timer_text;
      TimerTextView timerText = ViewBindings.findChildViewById(rootView, id);
      if (timerText == null) {
        break missingId;
      }

      // The ThemedTextView with id title_text is stored in titleText.
      id = R.id.title_text;
      ThemedTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.first_divider;
      // firstDivider and secondDivider are both plain View. The order of the ids and the
      // constructor arguments is the only thing that keeps them apart.
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = R.id.second_divider;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      id = R.id.scroll_image_view;
      AutoReleasableImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // Casting to NestedScrollView comes after every lookup. A root of the wrong type that has
      // all seven children fails here with ClassCastException rather than the missing-view
      // message.
      return new TimerScrollBinding((NestedScrollView) rootView, contentLayout, footerLayout,
          timerText, titleText, firstDivider, secondDivider, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
