/*
 * Binds the image_text_item layout by inflating it straight into a caller's container and then
 * reading five required children from that container. The container itself becomes the binding's
 * root, so getRoot returns the parent that was passed in, not a view created here. The first
 * missing ID ends bind with a NullPointerException that names it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.image.NetworkImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class ImageTextItemBinding2 implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View spacer;

  @NonNull
  public final NetworkImageView image;

  @NonNull
  public final ThemedTextView title;

  @NonNull
  public final View topSeparator;

  @NonNull
  public final ThemedTextView value;

  private ImageTextItemBinding2(@NonNull View rootView, @NonNull View spacer,
      @NonNull NetworkImageView image, @NonNull ThemedTextView title, @NonNull View topSeparator,
      @NonNull ThemedTextView value) {
    this.rootView = rootView;
    this.spacer = spacer;
    this.image = image;
    this.title = title;
    this.topSeparator = topSeparator;
    this.value = value;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected with the message parent before inflation, because parent is both
    // the attach target and the root that bind searches.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, the two-argument inflate attaches the inflated views to it, and bind
    // then searches parent for the children.
    inflater.inflate(R.layout.image_text_item, parent);
    return bind(parent);
  }

  @NonNull
  public static ImageTextItemBinding2 bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when a child is absent the break leaves id on that child.
    // For example, if spacer is found but image is not, the message names the image ID.
    missingId: {
      View spacer;
      id = R.id.spacer;
      spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      NetworkImageView image;
      id = R.id.image;
      image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      ThemedTextView title;
      id = R.id.title;
      title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      View topSeparator;
      id = R.id.top_separator;
      topSeparator = ViewBindings.findChildViewById(rootView, id);
      if (topSeparator == null) {
        break missingId;
      }

      ThemedTextView value;
      id = R.id.value;
      value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      return new ImageTextItemBinding2(rootView, spacer, image, title, topSeparator, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
