/*
 * Gives typed access to the icon ImageView and caption TextView of the image_caption layout.
 * inflate adds the layout's views into a required parent and binds against that parent. bind looks
 * up the icon first, then the caption, and throws a NullPointerException naming the first id it
 * fails to find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;

public final class ImageCaptionBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final ImageView iconView;

  private ImageCaptionBinding(@NonNull View rootView, @NonNull TextView captionText,
      @NonNull ImageView iconView) {
    this.rootView = rootView;
    this.captionText = captionText;
    this.iconView = iconView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageCaptionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.icon_view;
      // The cast throws ClassCastException if the view with this id is not an ImageView, a
      // different failure from the missing-view exception below.
      ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.caption_text;
      TextView captionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      return new ImageCaptionBinding(rootView, captionText, iconView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ImageCaptionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // This inflate overload attaches to parent, so the parent itself becomes the binding's root.
    inflater.inflate(R.layout.image_caption, parent);
    return bind(parent);
  }
}
