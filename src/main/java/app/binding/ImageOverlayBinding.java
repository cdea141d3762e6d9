/*
 * Binds an image overlay layout whose root is a ConstraintLayout. inflate builds the layout
 * detached, optionally adds it to a parent, and then passes the new root to bind. bind finds six
 * child views in a fixed order, casts the root, and builds an immutable holder. A missing child
 * ends in a NullPointerException that names its resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class ImageOverlayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView badgeText;

  @NonNull
  public final View dividerView;

  @NonNull
  public final FrameLayout overlayLayout;

  @NonNull
  public final ImageView primaryImage;

  @NonNull
  public final ImageView secondaryImage;

  @NonNull
  public final ThemedTextView titleText;

  private ImageOverlayBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView primaryImage,
      @NonNull ImageView secondaryImage, @NonNull ThemedTextView titleText,
      @NonNull FrameLayout overlayLayout, @NonNull View dividerView, @NonNull TextView badgeText) {
    this.rootView = rootView;
    this.primaryImage = primaryImage;
    this.secondaryImage = secondaryImage;
    this.titleText = titleText;
    this.overlayLayout = overlayLayout;
    this.dividerView = dividerView;
    this.badgeText = badgeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed while attachToRoot is false. The parent can then supply layout params for
    // the new root without the root being added yet, and a null parent is allowed here.
    View root = inflater.inflate(R.layout.image_overlay, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageOverlayBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.primary_image;
      // primaryImage and secondaryImage are both ImageView, so their constructor positions can be
      // swapped without a compile error. Keep the ids and the argument order matched.
      ImageView primaryImage = ViewBindings.findChildViewById(rootView, id);
      if (primaryImage == null) {
        break missingId;
      }

      id = R.id.secondary_image;
      ImageView secondaryImage = ViewBindings.findChildViewById(rootView, id);
      if (secondaryImage == null) {
        break missingId;
      }

      id = R.id.overlay_title_text;
      ThemedTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.overlay_layout;
      FrameLayout overlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (overlayLayout == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.title_text;
      // The TextView with id title_text is stored in badgeText, while titleText comes from
      // overlay_title_text.
      TextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every lookup succeeds. A missing child is
      // therefore reported before a root of the wrong type, which would throw ClassCastException
      // here.
      return new ImageOverlayBinding((ConstraintLayout) rootView, primaryImage, secondaryImage,
          titleText, overlayLayout, dividerView, badgeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
