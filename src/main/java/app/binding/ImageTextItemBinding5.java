/*
 * Binds the image_text_item layout, exposing its image and title children; the views are inflated
 * straight into a required parent. The root kept here is the parent ViewGroup itself, so bind
 * looks up image and title beneath it.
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
import com.dorrenia.wish.ui.text.ThemedTextView;

/** View binding for the layout with an image and a title. */
public final class ImageTextItemBinding5 implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ThemedTextView title;

  private ImageTextItemBinding5(@NonNull View rootView, @NonNull ImageView image,
      @NonNull ThemedTextView title) {
    this.rootView = rootView;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextItemBinding5 bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    // Order matters only for the message: if image is missing, title is not checked and the
    // exception names image.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      ThemedTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ImageTextItemBinding5(rootView, image, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ImageTextItemBinding5 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The check enforces the @NonNull annotation at runtime, failing with the message parent
    // before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // This two-argument inflate attaches to parent, so there is no attach flag and parent becomes
    // the binding's root.
    inflater.inflate(R.layout.image_text_item, parent);
    return bind(parent);
  }
}
