/*
 * Holds typed references to every view in the animated promo layout so callers can reach children
 * without repeated lookups. inflate creates the layout detached, adds it to the parent only if
 * asked, and then hands the new root to bind. bind finds each required child by ID in a fixed
 * order and builds the holder only when every lookup succeeds. The root view serves both as
 * getRoot and as innerLayout, so those two refer to the same ConstraintLayout. A missing child
 * ends binding with a NullPointerException that names that child's resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.image.NetworkImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class AnimatedPromoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final Guideline centerGuideline;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final ThemedTextView footerSubText;

  @NonNull
  public final ThemedTextView footerText;

  @NonNull
  public final NetworkImageView imageView;

  /**
   * This is not a looked-up child: bind assigns the root view cast to ConstraintLayout, so it is
   * the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout innerLayout;

  /**
   * Typed as a plain View, so only generic View operations are available on it without a cast.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final ThemedTextView primaryText;

  @NonNull
  public final ThemedTextView secondaryText;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final ThemedTextView titleText;

  /**
   * The constructor is private, so instances come only from bind, either directly or through
   * inflate, and bind has already checked that no argument is null.
   */
  private AnimatedPromoBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull ImageView badgeImage,
      @NonNull Guideline bottomGuideline, @NonNull Guideline centerGuideline,
      @NonNull Guideline endGuideline, @NonNull ThemedTextView footerSubText,
      @NonNull ThemedTextView footerText, @NonNull NetworkImageView imageView,
      @NonNull ConstraintLayout innerLayout, @NonNull View dividerView,
      @NonNull ThemedTextView primaryText, @NonNull ThemedTextView secondaryText,
      @NonNull Guideline startGuideline, @NonNull ThemedTextView titleText) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.badgeImage = badgeImage;
    this.bottomGuideline = bottomGuideline;
    this.centerGuideline = centerGuideline;
    this.endGuideline = endGuideline;
    this.footerSubText = footerSubText;
    this.footerText = footerText;
    this.imageView = imageView;
    this.innerLayout = innerLayout;
    this.dividerView = dividerView;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.startGuideline = startGuideline;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnimatedPromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the inflated view rather than the parent, while a
    // non-null parent still supplies layout params; the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.animated_promo, parent, false);
    // When attachToParent is true, parent must be non-null despite its annotation, because addView
    // is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind treats this root as the top of the layout and searches its descendants for each ID.
    return bind(root);
  }

  @NonNull
  public static AnimatedPromoBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that after a break it still holds the ID of the
    // lookup that failed, which the message below reports.
    int id;
    // Every failed lookup breaks out of this block, and success returns from inside it, so code
    // after the block runs only on failure.
    missingId: {
      id = R.id.footer_sub_text;
      // Only the first missing ID in this order is reported; if footer_sub_text and title_text
      // were both absent, the message would name footer_sub_text.
      ThemedTextView footerSubText = ViewBindings.findChildViewById(rootView, id);
      if (footerSubText == null) {
        break missingId;
      }

      id = R.id.animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.image_view;
      NetworkImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.bottom_guideline;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.center_guideline;
      Guideline centerGuideline = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideline == null) {
        break missingId;
      }

      id = R.id.footer_text;
      ThemedTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.primary_text;
      ThemedTextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      // The root is cast here, before the remaining lookups, so a root that is not a
      // ConstraintLayout fails with ClassCastException instead of a missing-ID message.
      ConstraintLayout innerLayout = (ConstraintLayout) rootView;

      id = R.id.badge_image;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.secondary_text;
      ThemedTextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = R.id.title_text;
      ThemedTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, which differs from the lookup
      // order above, so they must be kept aligned when a view is added.
      return new AnimatedPromoBinding((ConstraintLayout) rootView, animationView, badgeImage,
          bottomGuideline, centerGuideline, endGuideline, footerSubText, footerText, imageView,
          innerLayout, dividerView, primaryText, secondaryText, startGuideline, titleText);
    }
    // getResourceName turns the numeric ID into its full resource name for the message; it throws
    // Resources.NotFoundException if the ID cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
