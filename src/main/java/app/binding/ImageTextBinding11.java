/*
 * Binds four required views found under a given root: a divider, an image, and primary and
 * secondary themed texts. bind looks each one up in a fixed order and throws on the first absent
 * one. inflate adds the layout's content directly into a caller-supplied parent and binds that
 * parent, so getRoot returns the parent.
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

public final class ImageTextBinding11 implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ThemedTextView primaryText;

  @NonNull
  public final ThemedTextView secondaryText;

  private ImageTextBinding11(@NonNull View rootView, @NonNull View divider,
      @NonNull ImageView imageView, @NonNull ThemedTextView primaryText,
      @NonNull ThemedTextView secondaryText) {
    this.rootView = rootView;
    this.divider = divider;
    this.imageView = imageView;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextBinding11 bind(@NonNull View rootView) {
    // id is updated before each lookup so that, after a break out of the labelled block, it still
    // names the view that was not found. If image_view were missing, for example, the message
    // would carry that view's full package:id/entry resource name.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.primary_text;
      ThemedTextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.secondary_text;
      ThemedTextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      return new ImageTextBinding11(rootView, divider, imageView, primaryText, secondaryText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ImageTextBinding11 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, so parent must be
    // non-null. The explicit check above fails with the message "parent" before inflation is
    // attempted.
    inflater.inflate(R.layout.image_text, parent);
    // parent now contains the layout's views, so it is the view searched and stored as the root.
    return bind(parent);
  }
}
