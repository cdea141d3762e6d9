/*
 * Exposes the promotion_spinner layout's views: a network image, a title and subtitle, a frame
 * container, a spinner wheel and two labels. inflate attaches the layout's views into the given
 * parent and binds on it, so the caller's parent becomes the root. bind can also be called on any
 * view that already holds these children. Children are resolved one at a time in field order, and
 * binding throws an exception naming the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.dialog.promotion.SpinnerWheelView;
import com.dorrenia.wish.ui.image.NetworkImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class PromotionSpinnerBinding implements ViewBinding {
  /**
   * Typed as a plain View because, after inflate, it is whatever parent the caller passed.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final NetworkImageView imageView;

  @NonNull
  public final ThemedTextView titleText;

  @NonNull
  public final ThemedTextView subtitleText;

  @NonNull
  public final FrameLayout containerLayout;

  @NonNull
  public final SpinnerWheelView spinnerWheel;

  @NonNull
  public final ThemedTextView leftLabel;

  @NonNull
  public final ThemedTextView rightLabel;

  private PromotionSpinnerBinding(@NonNull View rootView, @NonNull NetworkImageView imageView,
      @NonNull ThemedTextView titleText, @NonNull ThemedTextView subtitleText,
      @NonNull FrameLayout containerLayout, @NonNull SpinnerWheelView spinnerWheel,
      @NonNull ThemedTextView leftLabel, @NonNull ThemedTextView rightLabel) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.containerLayout = containerLayout;
    this.spinnerWheel = spinnerWheel;
    this.leftLabel = leftLabel;
    this.rightLabel = rightLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PromotionSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Null is refused with the message "parent" despite the non-null annotation, since the
    // annotation alone does not stop a null at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Given a non-null parent, this inflate overload attaches the new views to parent, so parent
    // is what bind must search.
    inflater.inflate(R.layout.promotion_spinner, parent);
    return bind(parent);
  }

  @NonNull
  public static PromotionSpinnerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Reaching a break leaves id at the id of the view that was not found. With every view present
    // except the spinner wheel, the exception names spinner_wheel. Lookups after the first failure
    // never run.
    missingId: {
      id = R.id.image_card_binding2_id;
      NetworkImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.promotion_spinner_binding_id;
      ThemedTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.text_view3;
      ThemedTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.promotion_spinner_binding_id_2;
      FrameLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.spinner_wheel;
      SpinnerWheelView spinnerWheel = ViewBindings.findChildViewById(rootView, id);
      if (spinnerWheel == null) {
        break missingId;
      }

      id = R.id.price_text;
      ThemedTextView leftLabel = ViewBindings.findChildViewById(rootView, id);
      if (leftLabel == null) {
        break missingId;
      }

      id = R.id.title_text;
      ThemedTextView rightLabel = ViewBindings.findChildViewById(rootView, id);
      if (rightLabel == null) {
        break missingId;
      }

      // The holder is created only after all seven lookups succeed, so a caller never sees a
      // partly filled binding.
      return new PromotionSpinnerBinding(rootView, imageView, titleText, subtitleText,
          containerLayout, spinnerWheel, leftLabel, rightLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
