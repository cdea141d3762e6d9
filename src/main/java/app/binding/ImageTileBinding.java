/*
 * Binds a left image, a title and a right image from R.layout.image_tile. inflate puts the
 * layout's views directly into parent and binds against parent, so getRoot returns that parent.
 * bind may also be used on any view whose descendants carry the three ids, and it throws if one is
 * absent.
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

public final class ImageTileBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AutoReleasableImageView leftImage;

  @NonNull
  public final ThemedTextView modalTitle;

  @NonNull
  public final AutoReleasableImageView rightImage;

  private ImageTileBinding(@NonNull View rootView, @NonNull AutoReleasableImageView leftImage,
      @NonNull ThemedTextView modalTitle, @NonNull AutoReleasableImageView rightImage) {
    this.rootView = rootView;
    this.leftImage = leftImage;
    this.modalTitle = modalTitle;
    this.rightImage = rightImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTileBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects null with a message naming the parameter, since @NonNull alone is not enforced at
    // runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.image_tile, parent);
    // Binds parent rather than the inflated result, because inflate attached the views to parent
    // and returned parent.
    return bind(parent);
  }

  @NonNull
  public static ImageTileBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.leftImage;
      AutoReleasableImageView leftImage = ViewBindings.findChildViewById(rootView, id);
      if (leftImage == null) {
        break missingId;
      }

      // The modalTitle field is filled from the view with id tileTitleText.
      id = R.id.tileTitleText;
      ThemedTextView modalTitle = ViewBindings.findChildViewById(rootView, id);
      if (modalTitle == null) {
        break missingId;
      }

      id = R.id.rightImage;
      AutoReleasableImageView rightImage = ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      return new ImageTileBinding(rootView, leftImage, modalTitle, rightImage);
    }
    // The thrown message carries the package-qualified name of the first id, in lookup order, that
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
