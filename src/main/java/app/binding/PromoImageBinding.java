/*
 * Binds the promo_image layout, which is inflated into a given parent that then becomes the root,
 * and exposes its image, title and subtitle views as final fields. bind looks the three views up
 * in that order and throws, naming the first ID it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class PromoImageBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ImageView image;

  @NonNull
  public final ThemedTextView subtitle;

  @NonNull
  public final ThemedTextView title;

  @NonNull
  private final View root;

  private PromoImageBinding(@NonNull View root, @NonNull ImageView image,
      @NonNull ThemedTextView title, @NonNull ThemedTextView subtitle) {
    this.root = root;
    this.image = image;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static PromoImageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout to parent, so bind searches parent. A title or
    // subtitle already in parent under the same ID could be matched instead.
    inflater.inflate(R.layout.promo_image, parent);
    return bind(parent);
  }

  @NonNull
  public static PromoImageBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with the ID in id is missing.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      ThemedTextView title = (ThemedTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.subtitle;
      ThemedTextView subtitle = (ThemedTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // Arguments follow the constructor order image, title, subtitle. title and subtitle share a
      // type, so swapping them would still compile.
      return new PromoImageBinding(rootView, image, title, subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
