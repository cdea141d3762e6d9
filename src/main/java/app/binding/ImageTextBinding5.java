/*
 * Binds a layout that is inflated straight into a caller's ViewGroup, so the parent itself becomes
 * the binding's root. It then holds two image views and two themed text views found under that
 * parent. inflate adds the layout's views to the parent and then calls bind on the parent. bind
 * looks the four ids up in order and throws on the first one that is missing.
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

public final class ImageTextBinding5 implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final ThemedTextView primaryText;

  @NonNull
  public final ThemedTextView secondaryText;

  private ImageTextBinding5(@NonNull View rootView, @NonNull ImageView leftIcon,
      @NonNull ImageView rightIcon, @NonNull ThemedTextView primaryText,
      @NonNull ThemedTextView secondaryText) {
    this.rootView = rootView;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextBinding5 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the layout is inflated into it. A null parent throws a
    // NullPointerException with the message "parent" before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent. That is why bind receives parent,
    // not the view returned here.
    inflater.inflate(R.layout.image_text5, parent);
    return bind(parent);
  }

  @NonNull
  public static ImageTextBinding5 bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The field names differ from the ids: rightIcon comes from image_view, primaryText from
      // double_image_text_binding_caption_text and secondaryText from title_text.
      id = R.id.left_icon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, R.id.left_icon);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, R.id.image_view);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.double_image_text_binding_caption_text;
      ThemedTextView primaryText = ViewBindings.findChildViewById(rootView, R.id.double_image_text_binding_caption_text);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.title_text;
      ThemedTextView secondaryText = ViewBindings.findChildViewById(rootView, R.id.title_text);
      if (secondaryText == null) {
        break missingId;
      }

      // No cast is needed, because the root stays typed as a plain View, whatever kind of
      // ViewGroup the parent is.
      return new ImageTextBinding5(rootView, leftIcon, rightIcon, primaryText, secondaryText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
