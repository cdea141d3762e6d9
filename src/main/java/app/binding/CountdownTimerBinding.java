/*
 * Holds a countdown layout whose root is a ConstraintLayout, with fixed references to five of its
 * child views, so callers need not look ids up again. inflate builds the view tree and passes it
 * to bind. bind finds each child by id in a fixed order and stops at the first one that is absent.
 * Once built, the instance does not change, and getRoot and the public fields all point into that
 * one tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.timer.CountdownTimerView;

public final class CountdownTimerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final CountdownTimerView countdownTimer;

  @NonNull
  public final TextView statusText;

  private CountdownTimerBinding(@NonNull ConstraintLayout rootView, @NonNull TextView labelText,
      @NonNull ImageView icon, @NonNull TextView valueText, @NonNull CountdownTimerView countdownTimer,
      @NonNull TextView statusText) {
    this.rootView = rootView;
    this.labelText = labelText;
    this.icon = icon;
    this.valueText = valueText;
    this.countdownTimer = countdownTimer;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CountdownTimerBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so a non-null parent only supplies layout params. Because the
    // view is then added by hand, passing attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.countdown_timer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountdownTimerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // id is set before each lookup, so a break leaves it naming the view that failed. For example,
    // if label_text and logo are found but price_text is not, the message ends with price_text's
    // resource name.
    missingId: {
      id = R.id.label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, R.id.label_text);
      if (labelText == null) {
        break missingId;
      }

      // The field names do not match the ids: icon comes from logo, valueText from price_text and
      // statusText from title_text.
      id = R.id.logo;
      ImageView icon = ViewBindings.findChildViewById(rootView, R.id.logo);
      if (icon == null) {
        break missingId;
      }

      id = R.id.price_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, R.id.price_text);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.countdown_timer;
      CountdownTimerView countdownTimer = ViewBindings.findChildViewById(rootView, R.id.countdown_timer);
      if (countdownTimer == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, R.id.title_text);
      if (statusText == null) {
        break missingId;
      }

      // The cast runs only after all five children are found, so a root of another type gets a
      // ClassCastException instead of the missing-view message.
      return new CountdownTimerBinding((ConstraintLayout) rootView, labelText, icon, valueText,
          countdownTimer, statusText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
