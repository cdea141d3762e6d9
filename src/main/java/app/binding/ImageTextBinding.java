/*
 * Binds a ConstraintLayout whose five children are an image and four themed texts: title,
 * subtitle, value and caption. inflate builds the layout from the image_text_layout2 resource, and
 * bind collects the children, throwing on the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.image.AutoReleasableImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class ImageTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThemedTextView subtitleText;

  @NonNull
  public final ThemedTextView titleText;

  @NonNull
  public final AutoReleasableImageView imageView;

  @NonNull
  public final ThemedTextView valueText;

  @NonNull
  public final ThemedTextView captionText;

  /**
   * The arguments arrive in bind's lookup order: subtitle before title, then image, value and
   * caption.
   */
  private ImageTextBinding(@NonNull ConstraintLayout rootView, @NonNull ThemedTextView subtitleText,
      @NonNull ThemedTextView titleText, @NonNull AutoReleasableImageView imageView,
      @NonNull ThemedTextView valueText, @NonNull ThemedTextView captionText) {
    this.rootView = rootView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.imageView = imageView;
    this.valueText = valueText;
    this.captionText = captionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextBinding bind(@NonNull View view) {
    // This is written only on a failed lookup, to build the error text.
    int id;

    // Subtitle, title and image use binding-specific IDs, while value and caption use generic
    // ones. Any view passed to bind must contain all five IDs beneath it.
    ThemedTextView subtitleText = ViewBindings.findChildViewById(view, R.id.image_text_binding_subtitle_text);
    if (subtitleText == null) {
      id = R.id.image_text_binding_subtitle_text;
      throw new NullPointerException("Missing required view with ID: "
          + view.getResources().getResourceName(id));
    }

    ThemedTextView titleText = ViewBindings.findChildViewById(view, R.id.image_text_binding_title_text);
    if (titleText == null) {
      id = R.id.image_text_binding_title_text;
      throw new NullPointerException("Missing required view with ID: "
          + view.getResources().getResourceName(id));
    }

    AutoReleasableImageView imageView = ViewBindings.findChildViewById(view, R.id.image_text_binding_image_view);
    if (imageView == null) {
      id = R.id.image_text_binding_image_view;
      throw new NullPointerException("Missing required view with ID: "
          + view.getResources().getResourceName(id));
    }

    ThemedTextView valueText = ViewBindings.findChildViewById(view, R.id.value_text);
    if (valueText == null) {
      id = R.id.value_text;
      throw new NullPointerException("Missing required view with ID: "
          + view.getResources().getResourceName(id));
    }

    // If the caption is absent, the earlier four lookups have already run but their results are
    // dropped. No partial binding is returned.
    ThemedTextView captionText = ViewBindings.findChildViewById(view, R.id.caption_text);
    if (captionText == null) {
      id = R.id.caption_text;
      throw new NullPointerException("Missing required view with ID: "
          + view.getResources().getResourceName(id));
    }

    // The root cast assumes the layout's top element is a ConstraintLayout.
    return new ImageTextBinding((ConstraintLayout) view, subtitleText, titleText, imageView,
        valueText, captionText);
  }

  @NonNull
  public static ImageTextBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the new ConstraintLayout itself rather than the parent, and that
    // is the view bind needs to cast.
    View root = inflater.inflate(R.layout.image_text_layout2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // When attachToParent is true, the root is already in the parent by the time bind checks its
    // children.
    return bind(root);
  }
}
