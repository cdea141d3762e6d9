/*
 * Binds an AutoReleasableImageView and two ThemedTextViews under a ConstraintLayout root. inflate
 * creates the layout unattached, optionally adds it to parent and calls bind. bind resolves image,
 * title and subtitle in order and throws, naming the id, at the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.image.AutoReleasableImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class ProductImageTitleBinding implements ViewBinding {
  /**
   * Narrowed to ConstraintLayout because bind casts the root before building the binding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AutoReleasableImageView image;

  @NonNull
  public final ThemedTextView title;

  @NonNull
  public final ThemedTextView subtitle;

  private ProductImageTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull AutoReleasableImageView image, @NonNull ThemedTextView title,
      @NonNull ThemedTextView subtitle) {
    this.rootView = rootView;
    this.image = image;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductImageTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only provides layout params; addView below does the
    // attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.product_image_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductImageTitleBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first view that was not found.
    int id;
    missingId: {
      id = R.id.image;
      AutoReleasableImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      ThemedTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // If image and title resolve but subtitle does not, id holds R.id.subtitle on exit and the
      // message ends with id/subtitle.
      id = R.id.subtitle;
      ThemedTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ProductImageTitleBinding((ConstraintLayout) rootView, image, title, subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
