/*
 * Binds the photo and badge children of R.layout.image_item, using a scheme in which the caller's
 * parent becomes the binding's root. inflate attaches the layout to parent and then runs bind on
 * parent itself, so getRoot returns the caller's ViewGroup rather than a new view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.image.NetworkImageView;

/**
 * The root is a {@link View}.
 */
public final class ImageItemBinding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final NetworkImageView photo;

  @NonNull
  public final ImageView badge;

  private ImageItemBinding(@NonNull View root, @NonNull NetworkImageView photo,
      @NonNull ImageView badge) {
    this.root = root;
    this.photo = photo;
    this.badge = badge;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ImageItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.photo;
      NetworkImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.badge;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      return new ImageItemBinding(rootView, photo, badge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit check despite @NonNull: a null parent fails here with the message parent, before
    // any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.image_item, parent);
    // Binding on parent means the lookups cover everything under parent, not only the views just
    // inflated.
    return bind(parent);
  }
}
