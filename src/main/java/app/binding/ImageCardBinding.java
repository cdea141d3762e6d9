/*
 * Wraps a LinearLayout-rooted image card and gives typed access to the root and five children
 * found by ID. inflate builds the tree from R.layout.image_card_layout and hands its root to bind.
 * bind checks every child before it builds the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.image.AutoReleasableImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class ImageCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /** The root layout, exposed as a field as well. */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final View view;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final AutoReleasableImageView imageView;

  @NonNull
  public final ThemedTextView firstTextView;

  @NonNull
  public final ThemedTextView secondTextView;

  private ImageCardBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rootLayout,
      @NonNull View view, @NonNull LinearLayout linearLayout,
      @NonNull AutoReleasableImageView imageView, @NonNull ThemedTextView firstTextView,
      @NonNull ThemedTextView secondTextView) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.view = view;
    this.linearLayout = linearLayout;
    this.imageView = imageView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The cast of rootView to LinearLayout runs before any lookup. A root of another type therefore
   * fails with ClassCastException even when every child is present. The same cast object then
   * fills both the private root and the public rootLayout.
   */
  @NonNull
  public static ImageCardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    LinearLayout rootLayout = (LinearLayout) rootView;
    int id;
    missingId: {
      id = R.id.image_card_binding_id;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.image_card_binding_id_2;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.image_card_binding_id_3;
      AutoReleasableImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The last two lookups use the IDs price_text and title_text instead of the numbered ones;
      // they fill firstTextView and secondTextView in that order.
      id = R.id.price_text;
      ThemedTextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.title_text;
      ThemedTextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      return new ImageCardBinding(rootLayout, rootLayout, view, linearLayout, imageView,
          firstTextView, secondTextView);
    }
    // When control arrives here by a break, id still holds the lookup that failed, so the message
    // names exactly one missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ImageCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params at this point. If attachToParent is true, addView below
    // attaches the root, which needs a non-null parent.
    View root = inflater.inflate(R.layout.image_card_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
