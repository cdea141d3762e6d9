/*
 * Binds the review_item_layout layout to twenty-three child views: nine ThemedTextViews and one
 * plain TextView, two NetworkImageViews, two star rating views, two Barriers, two Groups, three
 * plain Views, an ImageView and an IconedBannerView. inflate inflates the layout straight into the
 * caller's parent and binds against that parent, so the root returned by getRoot is the parent
 * itself. bind resolves the views by resource ID in a fixed order and throws on the first missing
 * one. Field names do not follow the ID names, so the ID behind each field is noted where the
 * field is declared.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.dialog.payments.IconedBannerView;
import com.dorrenia.wish.ui.image.NetworkImageView;
import com.dorrenia.wish.ui.starrating.ColorableStarRatingView;
import com.dorrenia.wish.ui.starrating.RedesignedPrimaryStarRatingView;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class ReviewItemBinding implements ViewBinding {
  /**
   * ConstraintLayout Barrier found under R.id.review_item_binding_id_9; it is placed from the
   * views it references.
   */
  @NonNull
  public final Barrier contentBarrier;

  /**
   * Found under R.id.review_item_binding_id_10.
   */
  @NonNull
  public final IconedBannerView bannerView;

  /**
   * Found under R.id.review_item_binding_id_7.
   */
  @NonNull
  public final ThemedTextView badgeText;

  /**
   * Found under R.id.review_item_binding_id_2 and typed only as View.
   */
  @NonNull
  public final View dividerView;

  /**
   * Found under R.id.review_item_binding_id_6; thumbnailImage, the other NetworkImageView, comes
   * from R.id.image.
   */
  @NonNull
  public final NetworkImageView productImage;

  /**
   * Found under R.id.image_text_binding12_id_3, the last lookup in bind.
   */
  @NonNull
  public final ThemedTextView captionText;

  /**
   * Found under R.id.review_item_binding_id_13 and typed only as View.
   */
  @NonNull
  public final View overlayView;

  /**
   * Second Barrier, found under R.id.review_item_binding_id_17.
   */
  @NonNull
  public final Barrier ratingBarrier;

  /**
   * ConstraintLayout Group found under R.id.review_item_binding_id_14; a visibility set on a Group
   * applies to the views it references.
   */
  @NonNull
  public final Group ratingGroup;

  /**
   * Found under R.id.review_item_binding_id_15.
   */
  @NonNull
  public final ImageView iconImage;

  /**
   * Found under R.id.review_item_binding_id_8; it is the only plain TextView here, the other text
   * fields being ThemedTextView.
   */
  @NonNull
  public final TextView labelText;

  /**
   * Found under R.id.review_item_binding_id_3.
   */
  @NonNull
  public final ThemedTextView priceText;

  /**
   * Found under R.id.review_item_binding_id_18, just after ratingStarView from R.id.star_rating.
   */
  @NonNull
  public final ColorableStarRatingView colorableRatingView;

  /**
   * Found under R.id.review_item_binding_id_12, and ratingLabelText under
   * R.id.review_item_binding_id_16.
   */
  @NonNull
  public final ThemedTextView ratingText;

  /**
   * Found under R.id.product_tile_binding2_id_10.
   */
  @NonNull
  public final ThemedTextView footerText;

  @NonNull
  public final ThemedTextView ratingLabelText;

  @NonNull
  public final RedesignedPrimaryStarRatingView ratingStarView;

  /**
   * Found under R.id.review_item_binding_id_4 and typed only as View.
   */
  @NonNull
  public final View separatorView;

  @NonNull
  public final NetworkImageView thumbnailImage;

  /**
   * Found under R.id.review_item_binding_id_11.
   */
  @NonNull
  public final ThemedTextView reviewCountText;

  /**
   * Second Group, found under R.id.review_item_binding_id_5.
   */
  @NonNull
  public final Group detailsGroup;

  /**
   * Found under R.id.review_item_binding_id; titleText below comes from R.id.more_text, the first
   * lookup in bind.
   */
  @NonNull
  public final ThemedTextView subtitleText;

  /**
   * The view passed to bind, which after inflate is the caller's parent; getRoot returns it
   * without a cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ThemedTextView titleText;

  /**
   * Twenty-four parameters in bind's lookup order, not the field order; most are ThemedTextView,
   * so an argument moved by one position still compiles but wires the wrong view.
   */
  private ReviewItemBinding(@NonNull View rootView, @NonNull ThemedTextView titleText,
      @NonNull ThemedTextView subtitleText, @NonNull View dividerView,
      @NonNull ThemedTextView priceText, @NonNull View separatorView,
      @NonNull Group detailsGroup, @NonNull NetworkImageView productImage,
      @NonNull ThemedTextView badgeText, @NonNull TextView labelText,
      @NonNull NetworkImageView thumbnailImage, @NonNull Barrier contentBarrier,
      @NonNull IconedBannerView bannerView, @NonNull ThemedTextView reviewCountText,
      @NonNull ThemedTextView ratingText, @NonNull View overlayView, @NonNull Group ratingGroup,
      @NonNull ImageView iconImage, @NonNull ThemedTextView ratingLabelText,
      @NonNull Barrier ratingBarrier, @NonNull RedesignedPrimaryStarRatingView ratingStarView,
      @NonNull ColorableStarRatingView colorableRatingView, @NonNull ThemedTextView footerText,
      @NonNull ThemedTextView captionText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.dividerView = dividerView;
    this.priceText = priceText;
    this.separatorView = separatorView;
    this.detailsGroup = detailsGroup;
    this.productImage = productImage;
    this.badgeText = badgeText;
    this.labelText = labelText;
    this.thumbnailImage = thumbnailImage;
    this.contentBarrier = contentBarrier;
    this.bannerView = bannerView;
    this.reviewCountText = reviewCountText;
    this.ratingText = ratingText;
    this.overlayView = overlayView;
    this.ratingGroup = ratingGroup;
    this.iconImage = iconImage;
    this.ratingLabelText = ratingLabelText;
    this.ratingBarrier = ratingBarrier;
    this.ratingStarView = ratingStarView;
    this.colorableRatingView = colorableRatingView;
    this.footerText = footerText;
    this.captionText = captionText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop a null at run time; because the layout is inflated into parent
    // and has no other root, the check fails fast with the parameter name.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent this overload attaches the inflated content to it, which is why bind
    // is then called on parent.
    inflater.inflate(R.layout.review_item_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static ReviewItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID before the lookup, so a break leaves id naming the first view that
    // was not found; the views looked up earlier are discarded.
    missingId: {
      id = R.id.more_text;
      ThemedTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.review_item_binding_id;
      ThemedTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.review_item_binding_id_2;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.review_item_binding_id_3;
      ThemedTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.review_item_binding_id_4;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.review_item_binding_id_5;
      Group detailsGroup = ViewBindings.findChildViewById(rootView, id);
      if (detailsGroup == null) {
        break missingId;
      }

      id = R.id.review_item_binding_id_6;
      NetworkImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.review_item_binding_id_7;
      ThemedTextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = R.id.review_item_binding_id_8;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.image;
      NetworkImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = R.id.review_item_binding_id_9;
      Barrier contentBarrier = ViewBindings.findChildViewById(rootView, id);
      if (contentBarrier == null) {
        break missingId;
      }

      id = R.id.review_item_binding_id_10;
      IconedBannerView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.review_item_binding_id_11;
      ThemedTextView reviewCountText = ViewBindings.findChildViewById(rootView, id);
      if (reviewCountText == null) {
        break missingId;
      }

      id = R.id.review_item_binding_id_12;
      ThemedTextView ratingText = ViewBindings.findChildViewById(rootView, id);
      if (ratingText == null) {
        break missingId;
      }

      id = R.id.review_item_binding_id_13;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = R.id.review_item_binding_id_14;
      Group ratingGroup = ViewBindings.findChildViewById(rootView, id);
      if (ratingGroup == null) {
        break missingId;
      }

      id = R.id.review_item_binding_id_15;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.review_item_binding_id_16;
      ThemedTextView ratingLabelText = ViewBindings.findChildViewById(rootView, id);
      if (ratingLabelText == null) {
        break missingId;
      }

      id = R.id.review_item_binding_id_17;
      Barrier ratingBarrier = ViewBindings.findChildViewById(rootView, id);
      if (ratingBarrier == null) {
        break missingId;
      }

      id = R.id.star_rating;
      RedesignedPrimaryStarRatingView ratingStarView = ViewBindings.findChildViewById(rootView, id);
      if (ratingStarView == null) {
        break missingId;
      }

      id = R.id.review_item_binding_id_18;
      ColorableStarRatingView colorableRatingView = ViewBindings.findChildViewById(rootView, id);
      if (colorableRatingView == null) {
        break missingId;
      }

      id = R.id.product_tile_binding2_id_10;
      ThemedTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.image_text_binding12_id_3;
      ThemedTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      return new ReviewItemBinding(rootView, titleText, subtitleText, dividerView, priceText,
          separatorView, detailsGroup, productImage, badgeText, labelText, thumbnailImage,
          contentBarrier, bannerView, reviewCountText, ratingText, overlayView, ratingGroup,
          iconImage, ratingLabelText, ratingBarrier, ratingStarView, colorableRatingView,
          footerText, captionText);
    }
    // The message carries the resolved resource name of the failing ID, not the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
