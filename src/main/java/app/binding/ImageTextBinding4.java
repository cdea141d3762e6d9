/*
 * Binds image_text4 into an existing parent: the layout's views are inflated straight into that
 * parent, which then serves as the binding's root. bind requires a caption text view and a network
 * image view below the root, checked in that order, and throws a NullPointerException naming the
 * first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.image.StaticNetworkImageView;

public final class ImageTextBinding4 implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView caption;

  @NonNull
  public final StaticNetworkImageView image;

  private ImageTextBinding4(@NonNull View rootView, @NonNull TextView caption,
      @NonNull StaticNetworkImageView image) {
    this.rootView = rootView;
    this.caption = caption;
    this.image = image;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextBinding4 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the content is added to it; a null fails here with the message
    // "parent" before any inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, this inflate call adds the inflated views to
    // parent, so there is no separate root view to keep.
    inflater.inflate(R.layout.image_text4, parent);
    // bind runs on parent itself, so getRoot later returns the parent passed in, not a view from
    // the layout.
    return bind(parent);
  }

  @NonNull
  public static ImageTextBinding4 bind(@NonNull View rootView) {
    // Leaving the block early means the child with the current id is missing.
    int id;
    missingId: {
      id = R.id.image_text_binding4_id;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.image;
      StaticNetworkImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // No cast is done, so any View works as the root as long as both children are found below
      // it.
      return new ImageTextBinding4(rootView, caption, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
