/*
 * Binds a barrier, three text views and an image from the product_tile5 layout. inflate places the
 * layout's children into the caller's parent and binds that parent. bind looks up the five
 * children in order and throws naming the first id that resolves to nothing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.image.AutoReleasableImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class ProductTileBinding5 implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ThemedTextView titleText;

  @NonNull
  public final ThemedTextView subtitleText;

  @NonNull
  public final AutoReleasableImageView image;

  @NonNull
  public final ThemedTextView footerText;

  private ProductTileBinding5(@NonNull View rootView, @NonNull Barrier barrier,
      @NonNull ThemedTextView titleText, @NonNull ThemedTextView subtitleText,
      @NonNull AutoReleasableImageView image, @NonNull ThemedTextView footerText) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.image = image;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductTileBinding5 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast on a null parent, because the layout can only be inflated into an existing group.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the content to parent, since a non-null root is passed through the two-argument
    // inflate.
    inflater.inflate(R.layout.product_tile5, parent);
    return bind(parent);
  }

  @NonNull
  public static ProductTileBinding5 bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    // All five lookups must succeed. The first null jumps past the constructor, with id still
    // naming that lookup.
    missingId: {
      id = R.id.product_tile_binding5_id;
      // The barrier is required like the visible views, so its absence also fails binding.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.text_view3;
      ThemedTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.product_tile_binding5_id_2;
      ThemedTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.product_tile_binding5_id_3;
      AutoReleasableImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title_text;
      ThemedTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The root is stored without a cast; it is the same parent that inflate received.
      return new ProductTileBinding5(rootView, barrier, titleText, subtitleText, image, footerText);
    }
    // The message uses the resource name of the id recorded before the failed lookup, e.g. the
    // image id if only the image is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
