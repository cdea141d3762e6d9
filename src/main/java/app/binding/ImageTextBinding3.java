/*
 * Gives typed access to a network image view and two themed text views that the image_text3 layout
 * adds directly into a parent supplied by the caller. inflate adds the layout's contents to that
 * parent and then binds the parent itself, so getRoot returns the parent rather than a newly
 * created view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.image.StaticNetworkImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class ImageTextBinding3 implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final StaticNetworkImageView imageView;

  @NonNull
  public final ThemedTextView firstTextView;

  @NonNull
  public final ThemedTextView secondTextView;

  private ImageTextBinding3(@NonNull View rootView, @NonNull StaticNetworkImageView imageView,
      @NonNull ThemedTextView firstTextView, @NonNull ThemedTextView secondTextView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * rootView is stored as given, with no cast, so any View can be the root; only the three
   * children must be found. A failure among them reports the first missing ID in the order image,
   * first text, second text.
   */
  @NonNull
  public static ImageTextBinding3 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.image_text_binding3_id;
      StaticNetworkImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.image_text_binding3_id_2;
      ThemedTextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.image_text_binding3_id_3;
      ThemedTextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      return new ImageTextBinding3(rootView, imageView, firstTextView, secondTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ImageTextBinding3 inflate(
      @NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent both receives the inflated views and is the view that bind searches, so a null parent
    // is rejected up front with a NullPointerException whose message names it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, the two-argument inflate attaches the inflated content to parent, so
    // its return value is not needed here.
    inflater.inflate(R.layout.image_text3, parent);
    return bind(parent);
  }
}
