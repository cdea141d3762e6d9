/*
 * Binds an image and a caption from R.layout.image_text, with the parent as root. inflate attaches
 * the layout to the given parent and binds parent, so getRoot returns that parent. bind fails fast
 * with NullPointerException naming the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.image.AutoReleasableImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;

/**
 * The root is a {@link View}.
 */
public final class ImageTextBinding7 implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final AutoReleasableImageView image;

  @NonNull
  public final ThemedTextView caption;

  private ImageTextBinding7(@NonNull View root, @NonNull AutoReleasableImageView image,
      @NonNull ThemedTextView caption) {
    this.root = root;
    this.image = image;
    this.caption = caption;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ImageTextBinding7 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected with the message parent before the inflater is touched, even
    // though the parameter is annotated @NonNull.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.image_text, parent);
    return bind(parent);
  }

  @NonNull
  public static ImageTextBinding7 bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The image field is found under R.id.close_button, not under an id named after the field.
      // This id has to exist in the layout for bind to succeed.
      id = R.id.close_button;
      AutoReleasableImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.caption;
      ThemedTextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      return new ImageTextBinding7(rootView, image, caption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
