/*
 * Binds a layout that is merged into an existing parent. inflate adds the layout's views straight
 * into parent and then binds the parent itself, so getRoot returns that parent. bind looks up the
 * image, container and label by id in a fixed order and throws a NullPointerException naming the
 * first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.image.StaticNetworkImageView;

public final class ImageLinearItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final StaticNetworkImageView image;

  @NonNull
  public final TextView label;

  private ImageLinearItemBinding(@NonNull View rootView, @NonNull LinearLayout container,
      @NonNull StaticNetworkImageView image, @NonNull TextView label) {
    this.rootView = rootView;
    this.container = container;
    this.image = image;
    this.label = label;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageLinearItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookup order decides which id is reported. If item_image is present but container is
    // missing, the message names container and title_text is never checked.
    missingId: {
      id = R.id.item_image;
      StaticNetworkImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new ImageLinearItemBinding(rootView, container, image, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ImageLinearItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent, so the ids are then searched under
    // parent along with any children it already holds.
    inflater.inflate(R.layout.image_linear_item, parent);
    return bind(parent);
  }
}
