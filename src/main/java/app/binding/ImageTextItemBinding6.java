/*
 * Binds an image, a divider and a label that are merged into a caller's parent. inflate attaches
 * the layout's views to parent and binds the parent, which becomes the root. bind finds the three
 * views by id in the order image, divider, title_text and throws a NullPointerException naming the
 * first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;

public final class ImageTextItemBinding6 implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView label;

  private ImageTextItemBinding6(@NonNull View rootView, @NonNull ImageView image,
      @NonNull View divider, @NonNull TextView label) {
    this.rootView = rootView;
    this.image = image;
    this.divider = divider;
    this.label = label;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextItemBinding6 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Only a null result breaks out. A view that has the id but the wrong class fails with
    // ClassCastException at the assignment instead.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new ImageTextItemBinding6(rootView, image, divider, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ImageTextItemBinding6 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check turns a null parent into a NullPointerException named parent before
    // inflation starts, since the views must have somewhere to merge into.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.image_text_item, parent);
    return bind(parent);
  }
}
