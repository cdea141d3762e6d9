/*
 * Binds the image-and-text row layout: inflate creates the row unattached, adds it to parent only
 * when asked, and passes it to bind, which finds four required children by id and stores them in
 * final fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.image.AutoReleasableImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class ImageTextRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AutoReleasableImageView image;

  @NonNull
  public final ThemedTextView titleText;

  @NonNull
  public final ThemedTextView subtitleText;

  @NonNull
  public final ThemedTextView priceText;

  private ImageTextRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull AutoReleasableImageView image, @NonNull ThemedTextView titleText,
      @NonNull ThemedTextView subtitleText, @NonNull ThemedTextView priceText) {
    this.rootView = rootView;
    this.image = image;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params without the inflater attaching the view; a null parent is fine
    // unless attachToParent is true, when addView on it throws.
    View root = inflater.inflate(R.layout.row_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ImageTextRowBinding.bind(root);
  }

  /**
   * Stops at the first id not found under rootView; id then still holds that id, and the throw
   * below names it.
   */
  @NonNull
  public static ImageTextRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image;
      AutoReleasableImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title_text;
      ThemedTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      ThemedTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // price_text is also read by other bindings in this package, each from its own inflated
      // tree.
      id = R.id.price_text;
      ThemedTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even after every child
      // was found.
      return new ImageTextRowBinding((ConstraintLayout) rootView, image, titleText, subtitleText,
          priceText);
    }
    // getResourceName returns the package:type/entry form of the id, so the message names the
    // exact entry absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
