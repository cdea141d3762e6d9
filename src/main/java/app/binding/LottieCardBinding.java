/*
 * Holds typed references to the views of the lottie_card layout: themed text views, a Lottie
 * animation, a network image, a badge icon, an overlay and four guidelines. inflate builds the
 * hierarchy from the layout resource and hands its root to bind. bind looks up each child by id
 * and either returns the holder or throws with the name of the first id it could not find. The
 * root itself is stored twice: as the private rootView returned by getRoot, and as the public
 * contentLayout field.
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

public final class LottieCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThemedTextView headerText;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ThemedTextView leftText;

  @NonNull
  public final NetworkImageView imageView;

  @NonNull
  public final Guideline middleGuideline;

  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final Guideline topGuideline;

  /**
   * This is the same object as rootView, not a child view: bind casts the root and passes it for
   * both constructor arguments.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Filled from the view whose id is label_text.
   */
  @NonNull
  public final ThemedTextView subtitleText;

  @NonNull
  public final View overlay;

  @NonNull
  public final ThemedTextView rightText;

  /**
   * The constructor is private, and bind calls it only after every lookup succeeded, so no field
   * of a returned holder is null.
   */
  private LottieCardBinding(@NonNull ConstraintLayout rootView, @NonNull ThemedTextView headerText,
      @NonNull LottieAnimationView animationView, @NonNull ThemedTextView leftText,
      @NonNull NetworkImageView imageView, @NonNull Guideline middleGuideline,
      @NonNull ImageView badgeIcon, @NonNull Guideline endGuideline,
      @NonNull Guideline bottomGuideline, @NonNull Guideline topGuideline,
      @NonNull ConstraintLayout contentLayout, @NonNull ThemedTextView subtitleText,
      @NonNull View overlay, @NonNull ThemedTextView rightText) {
    this.rootView = rootView;
    this.headerText = headerText;
    this.animationView = animationView;
    this.leftText = leftText;
    this.imageView = imageView;
    this.middleGuideline = middleGuideline;
    this.badgeIcon = badgeIcon;
    this.endGuideline = endGuideline;
    this.bottomGuideline = bottomGuideline;
    this.topGuideline = topGuideline;
    this.contentLayout = contentLayout;
    this.subtitleText = subtitleText;
    this.overlay = overlay;
    this.rightText = rightText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LottieCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from that parent. If
    // attachToParent is true, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.lottie_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LottieCardBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported.
    int id;
    // Lookups run in this order, not in field order, so when several ids are absent, the earliest
    // one here is the one reported. For example, if both overlay and right_text are missing, the
    // message names overlay.
    missingId: {
      id = R.id.header_text;
      ThemedTextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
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

      id = R.id.middle_guideline;
      Guideline middleGuideline = ViewBindings.findChildViewById(rootView, id);
      if (middleGuideline == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.left_text;
      ThemedTextView leftText = ViewBindings.findChildViewById(rootView, id);
      if (leftText == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so it can never take the missing-view path. A root
      // that is not a ConstraintLayout throws ClassCastException here, but only after the seven
      // lookups above have succeeded.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.badge_icon;
      ImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }

      id = R.id.bottom_guideline;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.right_text;
      ThemedTextView rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      id = R.id.label_text;
      ThemedTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.top_guideline;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      return new LottieCardBinding(contentLayout, headerText, animationView, leftText,
          imageView, middleGuideline, badgeIcon, endGuideline, bottomGuideline, topGuideline,
          contentLayout, subtitleText, overlay, rightText);
    }
    // getResourceName turns the numeric id into its full resource name, so the exception message
    // says which view the inflated layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
