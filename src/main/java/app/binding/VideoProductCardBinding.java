/*
 * Binds a ConstraintLayout-rooted video product card to twenty-four typed references: an
 * add-to-cart card, a video player view, a Lottie animation, a progress bar, a constraint Group,
 * images, text views, and the plain View fields divider, separatorOne, separatorTwo and
 * shadowView. inflate creates the root detached and adds it to parent only on request, then bind
 * resolves twenty-three child ids in a fixed order. contentLayout is the root itself, cast rather
 * than looked up. The first id that cannot be found ends binding with a NullPointerException
 * naming it, so every field of a returned binding is set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.card.addtocartcard.AddToCartCardView;
import com.dorrenia.wish.ui.loading.PrimaryProgressBar;
import com.dorrenia.wish.ui.text.ThemedTextView;
import com.dorrenia.wish.ui.view.ProfileImageView;
import com.google.android.exoplayer2.ui.PlayerView;

public final class VideoProductCardBinding implements ViewBinding {
  /**
   * This is the same object as contentLayout; both come from the view passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AddToCartCardView addToCartCard;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ThemedTextView titleText;

  @NonNull
  public final ThemedTextView subtitleText;

  /**
   * Bound to the view with id card_divider.
   */
  @NonNull
  public final View divider;

  /**
   * A ConstraintLayout Group, which controls the visibility of the widgets it references rather
   * than drawing content of its own.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final ImageView thumbnailImage;

  /**
   * Required like every field, so a layout variant without the animation view makes bind throw.
   */
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final RelativeLayout overlayLayout;

  @NonNull
  public final ThemedTextView badgeText;

  @NonNull
  public final PrimaryProgressBar progressBar;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ProfileImageView profileImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final View separatorOne;

  @NonNull
  public final View separatorTwo;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final TextView priceText;

  /**
   * Bound to the view with id shadow.
   */
  @NonNull
  public final View shadowView;

  @NonNull
  public final TextView footerText;

  /**
   * The binding only holds this PlayerView; nothing here attaches a player to it.
   */
  @NonNull
  public final PlayerView videoPlayer;

  @NonNull
  public final ImageView relatedItemsButton;

  /**
   * Takes the root and all twenty-four references in the order bind resolves them, with
   * contentLayout third. Many parameters share the ImageView, TextView, ThemedTextView or View
   * type, so a swapped argument compiles but binds the wrong view.
   */
  private VideoProductCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull AddToCartCardView addToCartCard, @NonNull ConstraintLayout contentLayout,
      @NonNull ThemedTextView titleText, @NonNull ThemedTextView subtitleText,
      @NonNull View divider, @NonNull Group group, @NonNull ImageView thumbnailImage,
      @NonNull LottieAnimationView animationView, @NonNull RelativeLayout overlayLayout,
      @NonNull ThemedTextView badgeText, @NonNull PrimaryProgressBar progressBar,
      @NonNull ImageView iconImage, @NonNull ProfileImageView profileImage,
      @NonNull TextView nameText, @NonNull ImageView arrowImage, @NonNull ImageView closeImage,
      @NonNull View separatorOne, @NonNull View separatorTwo, @NonNull ImageView playIcon,
      @NonNull TextView priceText, @NonNull View shadowView, @NonNull TextView footerText,
      @NonNull PlayerView videoPlayer, @NonNull ImageView relatedItemsButton) {
    this.rootView = rootView;
    this.addToCartCard = addToCartCard;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.divider = divider;
    this.group = group;
    this.thumbnailImage = thumbnailImage;
    this.animationView = animationView;
    this.overlayLayout = overlayLayout;
    this.badgeText = badgeText;
    this.progressBar = progressBar;
    this.iconImage = iconImage;
    this.profileImage = profileImage;
    this.nameText = nameText;
    this.arrowImage = arrowImage;
    this.closeImage = closeImage;
    this.separatorOne = separatorOne;
    this.separatorTwo = separatorTwo;
    this.playIcon = playIcon;
    this.priceText = priceText;
    this.shadowView = shadowView;
    this.footerText = footerText;
    this.videoPlayer = videoPlayer;
    this.relatedItemsButton = relatedItemsButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoProductCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent and attach set to false, the root receives layout params from parent without
    // being added. addView attaches it when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.video_product_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoProductCardBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Example: if add_to_cart_card is present but title_text is missing, the root has already been
    // cast to ConstraintLayout, and the block then exits with id equal to R.id.title_text.
    missingId: {
      id = R.id.add_to_cart_card;
      AddToCartCardView addToCartCard = ViewBindings.findChildViewById(rootView, id);
      if (addToCartCard == null) {
        break missingId;
      }

      // Cast after the first lookup, so a missing add_to_cart_card is reported even on a wrongly
      // typed root. Any later missing id is reported only if the root is a ConstraintLayout;
      // otherwise ClassCastException comes first.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.title_text;
      ThemedTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      ThemedTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.card_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.group;
      // findChildViewById is generic, so the Group type is inferred from this assignment. A view
      // of another type under this id would throw ClassCastException here rather than the
      // missing-view error.
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.thumbnail_image;
      ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = R.id.animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.overlay_layout;
      RelativeLayout overlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (overlayLayout == null) {
        break missingId;
      }

      id = R.id.badge_text;
      ThemedTextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      PrimaryProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.profile_image;
      ProfileImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.arrow_image;
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.close_image;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.separator_one;
      View separatorOne = ViewBindings.findChildViewById(rootView, id);
      if (separatorOne == null) {
        break missingId;
      }

      id = R.id.separator_two;
      View separatorTwo = ViewBindings.findChildViewById(rootView, id);
      if (separatorTwo == null) {
        break missingId;
      }

      id = R.id.play_icon;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.price_text;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.shadow;
      View shadowView = ViewBindings.findChildViewById(rootView, id);
      if (shadowView == null) {
        break missingId;
      }

      id = R.id.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // Looked up near the end, so a missing player is reported only when every earlier id was
      // found.
      id = R.id.video_player;
      PlayerView videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      id = R.id.related_items_button;
      ImageView relatedItemsButton = ViewBindings.findChildViewById(rootView, id);
      if (relatedItemsButton == null) {
        break missingId;
      }

      // Reached only after all twenty-three lookups succeed. rootView is cast again and passed
      // alongside contentLayout, so those two arguments are the same view.
      return new VideoProductCardBinding((ConstraintLayout) rootView, addToCartCard, contentLayout,
          titleText, subtitleText, divider, group, thumbnailImage, animationView, overlayLayout,
          badgeText, progressBar, iconImage, profileImage, nameText, arrowImage, closeImage,
          separatorOne, separatorTwo, playIcon, priceText, shadowView, footerText, videoPlayer,
          relatedItemsButton);
    }
    // Only the first missing id is reported. If several are missing, supplying one exposes the
    // next on the following call.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
