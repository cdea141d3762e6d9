/*
 * Wraps the button_row layout so callers get its root LinearLayout and the ThemedButton inside it
 * as typed fields. Both inflate overloads lead to bind, which looks up the button once and throws
 * a NullPointerException naming the id if it is absent; containerLayout and the root are the same
 * view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.button.ThemedButton;

public final class ButtonRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThemedButton actionButton;

  @NonNull
  public final LinearLayout containerLayout;

  private ButtonRowBinding(@NonNull LinearLayout rootView, @NonNull ThemedButton actionButton,
      @NonNull LinearLayout containerLayout) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.containerLayout = containerLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonRowBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the call returns the layout's own root rather than
    // parent, which bind needs; parent still supplies layout params, and attaching happens through
    // addView below. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.button_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonRowBinding bind(@NonNull View rootView) {
    int id = R.id.button_row_binding_id;
    ThemedButton actionButton = ViewBindings.findChildViewById(rootView, id);
    if (actionButton == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root itself is cast rather than looked up, so rootView must be a LinearLayout or this
    // throws ClassCastException, and containerLayout ends up as the same object as rootView.
    LinearLayout containerLayout = (LinearLayout) rootView;

    return new ButtonRowBinding((LinearLayout) rootView, actionButton, containerLayout);
  }
}
