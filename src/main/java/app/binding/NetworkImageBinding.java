/*
 * Binds the network_image layout by adding it to a given parent and locating its NetworkImageView,
 * which is stored in imageView.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.image.NetworkImageView;

public final class NetworkImageBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final NetworkImageView imageView;

  private NetworkImageBinding(@NonNull View rootView, @NonNull NetworkImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkImageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate adds the layout's views into parent, and bind then searches parent,
    // so the binding's root is the caller's own parent.
    inflater.inflate(R.layout.network_image, parent);
    return bind(parent);
  }

  @NonNull
  public static NetworkImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // ItemSummaryBinding also uses R.id.imageView, there for a plain ImageView. Here the found
      // view must be a NetworkImageView, or the typed assignment throws ClassCastException.
      id = R.id.imageView;
      NetworkImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      return new NetworkImageBinding(rootView, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
