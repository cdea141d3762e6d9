/*
 * Binds a ConstraintLayout banner made of two icons, a timer text, a barrier and a label. inflate
 * creates the layout, optionally attaches it, and then calls bind. bind searches for five children
 * in order and throws with the name of the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.text.ThemedTextView;
import com.dorrenia.wish.ui.timer.TimerTextView;

public final class TimerBannerBinding3 implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final Barrier barrier;

  @NonNull public final ThemedTextView labelText;

  @NonNull public final ImageView leftIcon;

  @NonNull public final ImageView rightIcon;

  @NonNull public final TimerTextView timer;

  /**
   * Parameter order matches bind's lookup order, not field order. leftIcon and rightIcon are both
   * ImageView, so swapping them here or in the call would compile unnoticed.
   */
  private TimerBannerBinding3(@NonNull ConstraintLayout rootView, @NonNull ImageView leftIcon,
      @NonNull ImageView rightIcon, @NonNull TimerTextView timer, @NonNull Barrier barrier,
      @NonNull ThemedTextView labelText) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.labelText = labelText;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.timer = timer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimerBannerBinding3 bind(@NonNull View rootView) {
    int id;
    // Leaving this block means the view with the current id was not found.
    missingId: {
      id = R.id.left_icon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      // The id image_view fills rightIcon, so this id is the link to the layout.
      id = R.id.image_view;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.timer;
      TimerTextView timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      id = R.id.timer_banner_binding3_id;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      // title_text fills labelText here, while the same id fills titleText in ProductInfoBinding2.
      // Each lookup is limited to its own root.
      id = R.id.title_text;
      ThemedTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // The root cast comes last, after all five children are found, so a wrong root type throws
      // ClassCastException only then.
      return new TimerBannerBinding3((ConstraintLayout) rootView, leftIcon, rightIcon, timer,
          barrier, labelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TimerBannerBinding3 inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true. Passing it with attachToRoot false
    // still lets the inflater derive root's layout params.
    View root = inflater.inflate(R.layout.timer_banner3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so a missing child throws with root already in parent.
    return bind(root);
  }
}
