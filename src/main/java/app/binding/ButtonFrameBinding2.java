/*
 * Wraps a layout whose root is a FrameLayout holding one ThemedButton, and gives typed access to
 * both. inflate builds the hierarchy and hands its root to bind, which finds the button by id or
 * throws, naming the missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.button.ThemedButton;

public final class ButtonFrameBinding2 implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ThemedButton actionButton;

  /**
   * Private, so an instance can only come from bind, and only after the button was found.
   */
  private ButtonFrameBinding2(@NonNull FrameLayout rootView, @NonNull ThemedButton actionButton) {
    this.rootView = rootView;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonFrameBinding2 bind(@NonNull View rootView) {
    // Each lookup that finds nothing leaves the block with the id that was missing.
    int id;
    missingId: {
      id = R.id.action_button;
      ThemedButton actionButton = (ThemedButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a FrameLayout.
      return new ButtonFrameBinding2((FrameLayout) rootView, actionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ButtonFrameBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from parent
    // without adding the view; attaching is left to the step below, which needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.button_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the freshly inflated root, so a layout without action_button fails here rather
    // than later.
    return bind(root);
  }
}
