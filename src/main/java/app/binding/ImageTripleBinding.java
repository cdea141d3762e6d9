/*
 * Binds an already inflated layout that has three image views and one text label; there is no
 * inflate, so the caller supplies the root. bind checks the four IDs in order, reports the first
 * missing one as a NullPointerException with its resource name, and otherwise builds the holder
 * with the root cast to ConstraintLayout.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.image.AutoReleasableImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class ImageTripleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AutoReleasableImageView firstImage;

  @NonNull
  public final AutoReleasableImageView secondImage;

  @NonNull
  public final AutoReleasableImageView thirdImage;

  @NonNull
  public final ThemedTextView label;

  private ImageTripleBinding(@NonNull ConstraintLayout rootView,
      @NonNull AutoReleasableImageView firstImage, @NonNull AutoReleasableImageView secondImage,
      @NonNull AutoReleasableImageView thirdImage, @NonNull ThemedTextView label) {
    this.rootView = rootView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.label = label;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTripleBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so that, after a break, it still holds the ID that was not
    // found.
    int id;
    // A break lands after this block, and success returns inside it, so the lines after the block
    // are the failure path only.
    missingId: {
      id = R.id.first_image;
      AutoReleasableImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.second_image;
      AutoReleasableImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.third_image;
      AutoReleasableImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      // The label is checked last, so it is reported only when all three images were found.
      id = R.id.label;
      ThemedTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only after all four lookups succeed, so a wrong root
      // type shows up as ClassCastException rather than as a missing-ID message.
      return new ImageTripleBinding((ConstraintLayout) rootView, firstImage, secondImage, thirdImage,
          label);
    }
    // getResourceName converts the numeric ID into its full name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
