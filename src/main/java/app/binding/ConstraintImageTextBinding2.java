/*
 * Binds the constraint_image_text2 layout: a ConstraintLayout root with an image and a themed text
 * view. inflate creates the tree and passes it to bind, which looks up the image first and then
 * the text view, throwing a NullPointerException that names the first id not found. The text view
 * is exposed as the title field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.text.ThemedTextView;

public final class ConstraintImageTextBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ThemedTextView title;

  private ConstraintImageTextBinding2(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull ThemedTextView textView) {
    this.rootView = rootView;
    this.image = image;
    // The constructor's textView parameter is stored under the public name title.
    this.title = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintImageTextBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only; it must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.constraint_image_text2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstraintImageTextBinding2 bind(@NonNull View rootView) {
    // Leaving the block early means the child with the current id is missing.
    int id;
    missingId: {
      id = R.id.image;
      // The image is checked before the text view, so with both absent the error names the image's
      // id.
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title_text;
      ThemedTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; anything else throws ClassCastException.
      return new ConstraintImageTextBinding2((ConstraintLayout) rootView, image, textView);
    }
    // id is whichever of the two ids failed, resolved to a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
