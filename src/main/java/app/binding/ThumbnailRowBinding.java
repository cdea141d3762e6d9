/*
 * Binds the thumbnail row layout once its views are inflated into a parent, which then serves as
 * the binding root. bind resolves the five children in field order and stops at the first id that
 * cannot be found, reporting it by resource name. The fields are filled only through bind, and
 * inflate must run first so the views exist beneath the parent.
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
import com.dorrenia.wish.ui.image.AutoReleasableImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;

/**
 * Binds R.layout.thumbnail_row. Title, closeButton, both icons and price are all required.
 */
public final class ThumbnailRowBinding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final ThemedTextView centerTitleText;

  @NonNull
  public final AutoReleasableImageView closeButton;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final ThemedTextView price;

  private ThumbnailRowBinding(@NonNull View root, @NonNull ThemedTextView centerTitleText,
      @NonNull AutoReleasableImageView closeButton, @NonNull ImageView leftIcon,
      @NonNull ImageView rightIcon, @NonNull ThemedTextView price) {
    this.root = root;
    this.centerTitleText = centerTitleText;
    this.closeButton = closeButton;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.price = price;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ThumbnailRowBinding bind(@NonNull View rootView) {
    int id;
    // All lookups share the failure path after this block. If row_title and thumbnail resolve but
    // R.id.left_icon does not, id stays R.id.left_icon and the message names left_icon.
    missingId: {
      // centerTitleText comes from R.id.row_title, not R.id.title.
      id = R.id.row_title;
      ThemedTextView centerTitleText = ViewBindings.findChildViewById(rootView, id);
      if (centerTitleText == null) {
        break missingId;
      }

      // closeButton is read from R.id.thumbnail. Because the field name and the id differ, a
      // change to that id must be matched here.
      id = R.id.thumbnail;
      AutoReleasableImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.left_icon;
      // leftIcon and rightIcon come from separate ids, and both must be present for binding to
      // succeed.
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.right_icon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.price;
      ThemedTextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null views.
      return new ThumbnailRowBinding(rootView, centerTitleText, closeButton, leftIcon, rightIcon, price);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ThumbnailRowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked first because parent both receives the inflated views and is returned as the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This inflate overload attaches the row's views to parent, so the bind that follows searches
    // parent for them.
    inflater.inflate(R.layout.thumbnail_row, parent);
    return bind(parent);
  }
}
