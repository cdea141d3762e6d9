/*
 * Binds the image_row2 layout by inflating its views directly into a given parent and then reading
 * five required children from that parent. getRoot returns the parent, since the layout
 * contributes no root of its own. bind throws a NullPointerException naming the first missing id,
 * so every public field is non-null once a binding exists.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.image.AutoReleasableImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class ImageRowBinding2 implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AutoReleasableImageView photoImage;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ThemedTextView titleText;

  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final ThemedTextView subtitleText;

  private ImageRowBinding2(@NonNull View rootView, @NonNull AutoReleasableImageView photoImage,
      @NonNull View dividerView, @NonNull ThemedTextView titleText,
      @NonNull LinearLayout infoContainer, @NonNull ThemedTextView subtitleText) {
    this.rootView = rootView;
    this.photoImage = photoImage;
    this.dividerView = dividerView;
    this.titleText = titleText;
    this.infoContainer = infoContainer;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageRowBinding2 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message parent, before inflate is reached.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.image_row2, parent);
    // bind receives parent rather than an inflated root, so the binding's root is the caller's
    // container.
    return bind(parent);
  }

  @NonNull
  public static ImageRowBinding2 bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.icon;
      AutoReleasableImageView photoImage = (AutoReleasableImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (photoImage == null) {
        break missingId;
      }

      id = R.id.divider;
      // There is no cast here: the divider only needs to be a View, so any view class under
      // R.id.divider is accepted.
      View dividerView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.image_row_binding2_id;
      ThemedTextView titleText = (ThemedTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.image_row_binding2_id_2;
      LinearLayout infoContainer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      // The subtitle is looked up by an id named image_text_binding12_id_3; bind accepts whatever
      // ThemedTextView the tree holds under that id.
      id = R.id.image_text_binding12_id_3;
      ThemedTextView subtitleText = (ThemedTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // rootView is passed through without a cast, so any View type works as the root.
      return new ImageRowBinding2(rootView, photoImage, dividerView, titleText, infoContainer,
          subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
