/*
 * Binds the button_frame_layout views to typed fields, with the views inflated straight into a
 * parent the caller supplies. inflate adds the layout's views to that parent and passes the parent
 * to bind as the root. bind looks up a Button and a FrameLayout by id and returns a binding
 * holding both, or throws naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

public final class ButtonFrameBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final FrameLayout frameContainer;

  private ButtonFrameBinding(@NonNull View rootView, @NonNull Button actionButton,
      @NonNull FrameLayout frameContainer) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.frameContainer = frameContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonFrameBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at run time, so a null parent is rejected here before any
    // inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent this two-argument call attaches the inflated views to it, so the
    // parent itself becomes the binding's root.
    inflater.inflate(R.layout.button_frame_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static ButtonFrameBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.button_frame_binding_id;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.button_frame_binding_id_2;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      return new ButtonFrameBinding(rootView, actionButton, frameContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
