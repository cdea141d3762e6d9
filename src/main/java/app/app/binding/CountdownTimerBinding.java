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

import com.dorrenia.wish.ui.timer.CountdownTimerView;

/**
 * Holds the views of one inflated countdown timer layout. bind either fills every field or throws.
 */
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
    // attachToRoot is false, so the returned view is the layout root rather than the parent, and
    // the parent only supplies layout params. When attachToParent is true and the parent is null,
    // addView throws.
    View root = inflater.inflate(2131624108, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountdownTimerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // The id is set before each lookup so the message names the first missing view. Views after it
    // are not looked up.
    missingId: {
      id = 2131429853;
      TextView labelText = ViewBindings.findChildViewById(rootView, 2131429853);
      if (labelText == null) {
        break missingId;
      }

      id = 2131429920;
      ImageView icon = ViewBindings.findChildViewById(rootView, 2131429920);
      if (icon == null) {
        break missingId;
      }

      id = 2131430651;
      TextView valueText = ViewBindings.findChildViewById(rootView, 2131430651);
      if (valueText == null) {
        break missingId;
      }

      id = 2131430819;
      CountdownTimerView countdownTimer = ViewBindings.findChildViewById(rootView, 2131430819);
      if (countdownTimer == null) {
        break missingId;
      }

      id = 2131430820;
      TextView statusText = ViewBindings.findChildViewById(rootView, 2131430820);
      if (statusText == null) {
        break missingId;
      }

      // The root is cast without a check. If the layout's root is not a ConstraintLayout, this
      // throws ClassCastException after all children were found.
      return new CountdownTimerBinding((ConstraintLayout) rootView, labelText, icon, valueText,
          countdownTimer, statusText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
