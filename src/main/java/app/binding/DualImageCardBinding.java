/*
 * Holds the two images, their caption and three text views of the dual_image_card layout, rooted
 * in a ConstraintLayout. inflate creates the root unattached, attaches it to the parent when the
 * flag asks for it, and returns bind's result for that root. bind either finds all six children by
 * id, in declaration order, or throws naming the first missing id.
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

public final class DualImageCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AutoReleasableImageView leftImage;

  @NonNull
  public final ThemedTextView leftText;

  @NonNull
  public final AutoReleasableImageView rightImage;

  @NonNull
  public final ThemedTextView titleText;

  @NonNull
  public final ThemedTextView subtitleText;

  @NonNull
  public final ThemedTextView priceText;

  private DualImageCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull AutoReleasableImageView leftImage, @NonNull ThemedTextView leftText,
      @NonNull AutoReleasableImageView rightImage, @NonNull ThemedTextView titleText,
      @NonNull ThemedTextView subtitleText, @NonNull ThemedTextView priceText) {
    this.rootView = rootView;
    this.leftImage = leftImage;
    this.leftText = leftText;
    this.rightImage = rightImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DualImageCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root receives suitable layout params; attachment is done
    // separately below and depends on the flag.
    View root = inflater.inflate(R.layout.dual_image_card, parent, false);
    // A true flag with a null parent fails at addView with a NullPointerException, so callers that
    // attach must pass a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DualImageCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    // Every lookup must succeed for the constructor to run. A single null sends control past the
    // return to the error path, with id still holding the failed lookup.
    missingId: {
      id = R.id.profile_binding_id_2;
      AutoReleasableImageView leftImage = ViewBindings.findChildViewById(rootView, id);
      if (leftImage == null) {
        break missingId;
      }

      id = R.id.text_view3;
      ThemedTextView leftText = ViewBindings.findChildViewById(rootView, id);
      if (leftText == null) {
        break missingId;
      }

      // The right image comes from the generic image_view id. Whatever view carries that id must
      // be an AutoReleasableImageView, or the assignment throws ClassCastException.
      id = R.id.image_view;
      AutoReleasableImageView rightImage = ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      id = R.id.dual_image_card_binding_id;
      ThemedTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.dual_image_card_binding_id_2;
      ThemedTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.title_text;
      ThemedTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast. Each child field keeps the type
      // declared in its lookup.
      return new DualImageCardBinding((ConstraintLayout) rootView, leftImage, leftText, rightImage,
          titleText, subtitleText, priceText);
    }
    // Resolves the recorded id to a readable resource name, so the exception identifies the
    // missing view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
