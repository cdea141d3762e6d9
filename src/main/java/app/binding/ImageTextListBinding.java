/*
 * Binds a list-item style layout merged into a given parent, exposing an image and four themed
 * text views: caption, price, subtitle and title. inflate attaches the layout's children to the
 * parent and binds against the parent. bind checks each child by id in order and throws a
 * NullPointerException naming the first missing id; otherwise it builds the binding with the
 * parent as root.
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

public final class ImageTextListBinding implements ViewBinding {
  @NonNull private final View rootView;

  /**
   * Found under R.id.text_view3.
   */
  @NonNull public final ThemedTextView caption;

  /**
   * Found under R.id.image_view; it is the only child that is not a text view.
   */
  @NonNull public final AutoReleasableImageView image;

  /**
   * price and subtitle come from R.id.dual_image_card_binding_id and
   * R.id.dual_image_card_binding_id_2.
   */
  @NonNull public final ThemedTextView price;

  @NonNull public final ThemedTextView subtitle;

  @NonNull public final ThemedTextView title;

  private ImageTextListBinding(
      @NonNull View rootView,
      @NonNull ThemedTextView caption,
      @NonNull AutoReleasableImageView image,
      @NonNull ThemedTextView price,
      @NonNull ThemedTextView subtitle,
      @NonNull ThemedTextView title) {
    this.rootView = rootView;
    this.caption = caption;
    this.image = image;
    this.price = price;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails early with the message "parent" if called with null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout's children are added straight to parent, which serves as the root.
    inflater.inflate(R.layout.image_text_list, parent, true);
    return bind(parent);
  }

  @NonNull
  public static ImageTextListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId:
    {
      id = R.id.text_view3;
      ThemedTextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.image_view;
      AutoReleasableImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.dual_image_card_binding_id;
      ThemedTextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.dual_image_card_binding_id_2;
      ThemedTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // Last lookup; title is found under R.id.title_text.
      id = R.id.title_text;
      ThemedTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ImageTextListBinding(rootView, caption, image, price, subtitle, title);
    }
    // e.g. with caption present but image absent, id is R.id.image_view and its resource name is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
