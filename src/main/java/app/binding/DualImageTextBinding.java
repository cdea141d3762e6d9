/*
 * Binds two AutoReleasableImageViews and a ThemedTextView that are inflated directly into a
 * caller-supplied parent. inflate adds the views to parent and binds parent itself, so the
 * binding's root is that parent. bind checks primaryImage, secondaryImage and text in that order
 * and stops at the first missing id.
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

public final class DualImageTextBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AutoReleasableImageView primaryImage;

  @NonNull
  public final AutoReleasableImageView secondaryImage;

  @NonNull
  public final ThemedTextView text;

  private DualImageTextBinding(@NonNull View rootView,
      @NonNull AutoReleasableImageView primaryImage,
      @NonNull AutoReleasableImageView secondaryImage, @NonNull ThemedTextView text) {
    this.rootView = rootView;
    this.primaryImage = primaryImage;
    this.secondaryImage = secondaryImage;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DualImageTextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent" rather than inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.dual_image_text, parent);
    // bind searches parent because the inflated views now live under it, not under a separate
    // root.
    return bind(parent);
  }

  @NonNull
  public static DualImageTextBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first view that was not found.
    int id;
    missingId: {
      id = R.id.primaryImage;
      AutoReleasableImageView primaryImage = ViewBindings.findChildViewById(rootView, id);
      if (primaryImage == null) {
        break missingId;
      }

      // For example, if primaryImage is found but secondaryImage is not, the block exits with id
      // equal to R.id.secondaryImage, text is never looked up, and the exception names
      // secondaryImage.
      id = R.id.secondaryImage;
      AutoReleasableImageView secondaryImage = ViewBindings.findChildViewById(rootView, id);
      if (secondaryImage == null) {
        break missingId;
      }

      id = R.id.text;
      ThemedTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new DualImageTextBinding(rootView, primaryImage, secondaryImage, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
