/*
 * Binds the image and container of the icon_container layout. inflate adds the layout's children
 * into the caller's parent and binds that parent, so the root is not a new view. bind needs both
 * child ids to resolve and otherwise throws naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

public final class IconContainerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout container;

  private IconContainerBinding(@NonNull View rootView, @NonNull ImageView imageView,
      @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.container = container;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IconContainerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check turns a null parent into an immediate, named failure before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.icon_container, parent);
    // Binding parent means getRoot() returns the caller's own view group, and lookups search among
    // its children.
    return bind(parent);
  }

  @NonNull
  public static IconContainerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    // The image is checked first, so if both views are absent only the image's id is reported.
    missingId: {
      id = R.id.image;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.icon_container_binding_id;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // No cast is needed because rootView is stored as a plain View.
      return new IconContainerBinding(rootView, imageView, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
