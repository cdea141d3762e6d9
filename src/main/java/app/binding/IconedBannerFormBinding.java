/*
 * Collects the eleven child views of the iconed banner form under a ConstraintLayout root: two
 * IconedBannerView rows, two Barriers, an image, an OTP input and several texts. inflate builds
 * R.layout.iconed_banner_form and passes its root to bind. bind resolves each view by id in a
 * fixed sequence and throws a NullPointerException naming the first id that is not found. Several
 * fields come from ids with unrelated names, such as footerText from price_text, so check the
 * lookup block before changing either side.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.dialog.payments.IconedBannerView;
import com.dorrenia.wish.ui.image.NetworkImageView;
import com.dorrenia.wish.ui.views.common.otpinputview.OtpInputView;

public final class IconedBannerFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the view with id star_rating_banner_binding_id_2.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  /**
   * Filled from R.id.price_text.
   */
  @NonNull
  public final TextView footerText;

  @NonNull
  public final IconedBannerView firstBannerView;

  @NonNull
  public final NetworkImageView image;

  @NonNull
  public final OtpInputView otpInput;

  @NonNull
  public final Barrier secondBarrier;

  @NonNull
  public final IconedBannerView secondBannerView;

  /**
   * Filled from R.id.title_text, while titleText comes from iconed_banner_form_binding_id_6.
   */
  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  private IconedBannerFormBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull TextView title, @NonNull TextView subtitle, @NonNull TextView footerText,
      @NonNull IconedBannerView firstBannerView, @NonNull NetworkImageView image,
      @NonNull OtpInputView otpInput, @NonNull Barrier secondBarrier,
      @NonNull IconedBannerView secondBannerView, @NonNull TextView subtitleText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.title = title;
    this.subtitle = subtitle;
    this.footerText = footerText;
    this.firstBannerView = firstBannerView;
    this.image = image;
    this.otpInput = otpInput;
    this.secondBarrier = secondBarrier;
    this.secondBannerView = secondBannerView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The parent only supplies layout params unless attachToParent is true. In that case parent must
   * be non-null, or addView throws.
   */
  @NonNull
  public static IconedBannerFormBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.iconed_banner_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconedBannerFormBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup exits the block with id set to the id just tried. For example, if barrier
    // and title resolve but firstBannerView does not, id is iconed_banner_form_binding_id_2 at
    // exit.
    missingId: {
      id = R.id.star_rating_banner_binding_id_2;
      // The lookup casts to Barrier, so a view of another class under this id throws
      // ClassCastException rather than being reported as missing.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.iconed_banner_form_binding_id;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.iconed_banner_form_binding_id_2;
      IconedBannerView firstBannerView = ViewBindings.findChildViewById(rootView, id);
      if (firstBannerView == null) {
        break missingId;
      }

      id = R.id.image;
      NetworkImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.input_view;
      OtpInputView otpInput = ViewBindings.findChildViewById(rootView, id);
      if (otpInput == null) {
        break missingId;
      }

      id = R.id.iconed_banner_form_binding_id_3;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.price_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.iconed_banner_form_binding_id_4;
      Barrier secondBarrier = ViewBindings.findChildViewById(rootView, id);
      if (secondBarrier == null) {
        break missingId;
      }

      id = R.id.iconed_banner_form_binding_id_5;
      IconedBannerView secondBannerView = ViewBindings.findChildViewById(rootView, id);
      if (secondBannerView == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.iconed_banner_form_binding_id_6;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups, so a non-ConstraintLayout root with every
      // child present still fails with ClassCastException.
      return new IconedBannerFormBinding((ConstraintLayout) rootView, barrier, title,
          subtitle, footerText, firstBannerView, image, otpInput, secondBarrier,
          secondBannerView, subtitleText, titleText);
    }
    // Names the first missing view by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
