package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binds the view included as overflow_view in spinner_wheel. No child of it is looked up, so only
 * bind is offered and the root is the view itself.
 */
public final class Overflow implements ViewBinding {
  @NonNull
  private final View rootView;

  private Overflow(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static Overflow bind(@NonNull View rootView) {
    return new Overflow(rootView);
  }
}
