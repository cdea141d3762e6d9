/*
 * Binds a FrameLayout-rooted overlay layout that holds a touch-consuming view, and exposes the
 * root frame a second time as overlayContainer. inflate builds the layout with or without a
 * parent, and bind checks for the touch view before casting the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.view.TouchConsumingView;

public final class TouchOverlayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TouchConsumingView touchOverlay;

  @NonNull
  public final FrameLayout overlayContainer;

  private TouchOverlayBinding(@NonNull FrameLayout rootView,
      @NonNull TouchConsumingView touchOverlay, @NonNull FrameLayout overlayContainer) {
    this.rootView = rootView;
    this.touchOverlay = touchOverlay;
    this.overlayContainer = overlayContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TouchOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the root's
    // layout attributes are dropped and the caller must attach the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TouchOverlayBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.touch_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TouchOverlayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.touch_overlay_binding_id;
      TouchConsumingView touchOverlay = ViewBindings.findChildViewById(rootView, id);
      if (touchOverlay == null) {
        break missingId;
      }

      // The root layout doubles as the overlay container.
      FrameLayout overlayContainer = (FrameLayout) rootView;

      // Both casts need rootView to be a FrameLayout and run only after the touch view is found,
      // so a wrong root type throws ClassCastException rather than the missing-view error.
      return new TouchOverlayBinding((FrameLayout) rootView, touchOverlay, overlayContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
