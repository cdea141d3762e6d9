/*
 * Binds the themed_frame layout, whose FrameLayout root also serves as its container field, to an
 * image and a themed text view. inflate builds the layout detached, attaches it only on request
 * and hands the root to bind. bind finds the image and text by id and throws with the resource
 * name of the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.text.ThemedTextView;

public final class ThemedFrameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ThemedTextView text;

  private ThemedFrameBinding(@NonNull FrameLayout rootView, @NonNull ImageView image,
      @NonNull FrameLayout container, @NonNull ThemedTextView text) {
    this.rootView = rootView;
    this.image = image;
    this.container = container;
    this.text = text;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemedFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.themed_frame, parent, false);
    // parent may be null only when attachToParent is false; otherwise addView would be called on
    // null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemedFrameBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first required view that is missing.
    missingId: {
      ImageView image = ViewBindings.findChildViewById(rootView, R.id.themed_frame_binding_image);
      if (image == null) {
        id = R.id.themed_frame_binding_image;
        break missingId;
      }

      // container is the root itself, cast rather than looked up. The cast comes after the image
      // lookup, so a non-FrameLayout root with no image child reports the missing image rather
      // than a cast failure.
      FrameLayout container = (FrameLayout) rootView;

      ThemedTextView text = ViewBindings.findChildViewById(rootView, R.id.themed_frame_binding_text);
      if (text == null) {
        id = R.id.themed_frame_binding_text;
        break missingId;
      }

      // container and getRoot refer to the same FrameLayout instance.
      return new ThemedFrameBinding((FrameLayout) rootView, image, container, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
