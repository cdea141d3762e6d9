/*
 * Binds R.layout.image_text13, a ConstraintLayout holding an AutoReleasableImageView and two
 * ThemedTextView children. inflate creates the layout and passes its root to bind, which resolves
 * the three children by id or throws naming the first absent one.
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

public final class ImageTextBinding13 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AutoReleasableImageView image;

  @NonNull
  public final ThemedTextView subtitleView;

  @NonNull
  public final ThemedTextView titleView;

  /**
   * The two ThemedTextView parameters share a type, so swapping subtitleView and titleView would
   * compile and bind the wrong views; the call in bind must keep this order.
   */
  private ImageTextBinding13(@NonNull ConstraintLayout rootView,
      @NonNull AutoReleasableImageView image, @NonNull ThemedTextView subtitleView,
      @NonNull ThemedTextView titleView) {
    this.rootView = rootView;
    this.image = image;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The image is checked first, then the subtitle, then the title; with only the title missing,
   * the message names image_text_binding13_id_3.
   */
  @NonNull
  public static ImageTextBinding13 bind(@NonNull View rootView) {
    // The first missing child leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.image_text_binding13_id;
      AutoReleasableImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_text_binding13_id_2;
      ThemedTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.image_text_binding13_id_3;
      ThemedTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, which throws ClassCastException for any other root
      // type.
      return new ImageTextBinding13((ConstraintLayout) rootView, image, subtitleView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ImageTextBinding13 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only this three-argument inflate is offered, so callers always choose a parent and whether
    // to attach; attaching with a null parent throws at addView.
    View root = inflater.inflate(R.layout.image_text13, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
