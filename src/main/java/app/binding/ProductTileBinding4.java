/*
 * Binds the product tile layout, which is merged straight into a caller's parent, and exposes its
 * banners, texts, images, spacers, rating views, video player and wish list icon as fields.
 * inflate attaches the layout's views to parent and binds the parent, so getRoot returns that
 * parent. bind looks up 29 views by id in one fixed order and stops with a NullPointerException
 * that names the first missing id. It then passes the views positionally to the private
 * constructor. Many fields do not share the name of the id they hold, so the constructor's
 * assignments are the record of which view lands where.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.feed.productfeedtile.Add2CartWishListIconView;
import com.dorrenia.wish.activity.imagesearch.ProductTileOverLayView;
import com.dorrenia.wish.categories.feedTile.FeedTileColorPaletteView;
import com.dorrenia.wish.dialog.payments.IconedBannerView;
import com.dorrenia.wish.ui.starrating.ColorableStarRatingView;
import com.dorrenia.wish.ui.text.ThemedTextView;
import com.dorrenia.wish.ui.views.incentives.mfp.FeedFlashSaleProgressView;
import com.google.android.exoplayer2.ui.PlayerView;

public final class ProductTileBinding4 implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final IconedBannerView bannerView;

  @NonNull
  public final FeedTileColorPaletteView colorPaletteView;

  /**
   * Filled from the badgeText argument, the view found under id badge_text.
   */
  @NonNull
  public final ThemedTextView badgeView;

  /**
   * Filled from descriptionText, the view found under id description_text.
   */
  @NonNull
  public final ThemedTextView topTextView;

  /**
   * Filled from cornerImage, the view found under id corner_image.
   */
  @NonNull
  public final ImageView cornerIcon;

  /**
   * Filled from countText, the ThemedTextView found under id count_text.
   */
  @NonNull
  public final ThemedTextView addToCartButton;

  /**
   * Filled from discountText, the view found under id discount_text.
   */
  @NonNull
  public final ThemedTextView imageBottomBadge;

  /**
   * Filled from dividerTop, the view found under id divider_top.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final FeedFlashSaleProgressView flashSaleProgress;

  /**
   * Filled from imageView, the view found under id image_view.
   */
  @NonNull
  public final ImageView productImageView;

  /**
   * Filled from infoLayout, the LinearLayout found under id info_layout.
   */
  @NonNull
  public final LinearLayout level5Container;

  /**
   * Filled from nameText, the view found under id name_text.
   */
  @NonNull
  public final ThemedTextView productNameTextView;

  @NonNull
  public final ProductTileOverLayView overlayView;

  /**
   * Filled from tileOriginalPriceText, the view found under id tile_original_price_text.
   */
  @NonNull
  public final ThemedTextView secondaryTextView;

  @NonNull
  public final IconedBannerView promoBannerView;

  /**
   * Filled from tilePriceText, the view found under id tile_price_text.
   */
  @NonNull
  public final ThemedTextView primaryTextView;

  /**
   * Filled from reviewText, the view found under id review_text.
   */
  @NonNull
  public final ThemedTextView level5TextView;

  @NonNull
  public final LinearLayoutCompat ratingLayout;

  /**
   * Filled from shippingText, the view found under id shipping_text, not from
   * tile_original_price_text.
   */
  @NonNull
  public final ThemedTextView originalPriceText;

  @NonNull
  public final ColorableStarRatingView starRatingView;

  @NonNull
  public final Space spacerFour;

  /**
   * Filled from spacerOne, the Space found under id spacer_one.
   */
  @NonNull
  public final Space starRatingViewSpacer;

  @NonNull
  public final Space spacerThree;

  /**
   * Filled from spacerTwo, the Space found under id spacer_two.
   */
  @NonNull
  public final Space marginSpacer1sansome;

  /**
   * Filled from soldText, the view found under id sold_text, not from tile_price_text.
   */
  @NonNull
  public final ThemedTextView priceText;

  /**
   * Filled from subtitleText, the view found under id subtitle_text.
   */
  @NonNull
  public final ThemedTextView bottomTextView;

  @NonNull
  public final PlayerView videoPlayer;

  @NonNull
  public final Add2CartWishListIconView wishListIcon;

  /**
   * Parameters are named after the layout ids but are assigned to differently named fields. Eleven
   * of them are ThemedTextView and four are Space, so swapping two arguments of the same type
   * still compiles and binds the wrong view without any error.
   */
  private ProductTileBinding4(@NonNull View rootView, @NonNull IconedBannerView bannerView,
      @NonNull FeedTileColorPaletteView colorPaletteView, @NonNull ThemedTextView badgeText,
      @NonNull ThemedTextView descriptionText, @NonNull ImageView cornerImage,
      @NonNull ThemedTextView countText, @NonNull ThemedTextView discountText,
      @NonNull View dividerTop, @NonNull View dividerBottom,
      @NonNull FeedFlashSaleProgressView flashSaleProgress, @NonNull ImageView imageView,
      @NonNull LinearLayout infoLayout, @NonNull ThemedTextView nameText,
      @NonNull ProductTileOverLayView overlayView, @NonNull ThemedTextView tileOriginalPriceText,
      @NonNull IconedBannerView promoBannerView, @NonNull ThemedTextView tilePriceText,
      @NonNull ThemedTextView reviewText, @NonNull LinearLayoutCompat ratingLayout,
      @NonNull ThemedTextView shippingText, @NonNull ColorableStarRatingView starRatingView,
      @NonNull Space spacerFour, @NonNull Space spacerOne, @NonNull Space spacerThree,
      @NonNull Space spacerTwo, @NonNull ThemedTextView soldText,
      @NonNull ThemedTextView subtitleText, @NonNull PlayerView videoPlayer,
      @NonNull Add2CartWishListIconView wishListIcon) {
    // Each argument is paired with its field by this list alone. rootView is kept only so getRoot
    // can return it.
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.colorPaletteView = colorPaletteView;
    this.badgeView = badgeText;
    this.topTextView = descriptionText;
    this.cornerIcon = cornerImage;
    this.addToCartButton = countText;
    this.imageBottomBadge = discountText;
    this.divider = dividerTop;
    this.dividerBottom = dividerBottom;
    this.flashSaleProgress = flashSaleProgress;
    this.productImageView = imageView;
    this.level5Container = infoLayout;
    this.productNameTextView = nameText;
    this.overlayView = overlayView;
    this.secondaryTextView = tileOriginalPriceText;
    this.promoBannerView = promoBannerView;
    this.primaryTextView = tilePriceText;
    this.level5TextView = reviewText;
    this.ratingLayout = ratingLayout;
    this.originalPriceText = shippingText;
    this.starRatingView = starRatingView;
    this.spacerFour = spacerFour;
    this.starRatingViewSpacer = spacerOne;
    this.spacerThree = spacerThree;
    this.marginSpacer1sansome = spacerTwo;
    this.priceText = soldText;
    this.bottomTextView = subtitleText;
    this.videoPlayer = videoPlayer;
    this.wishListIcon = wishListIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductTileBinding4 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each check stores the id before the lookup so that, on a break, id still holds the one that
    // failed. For example, with badge_text present and rating_layout missing, the message names
    // rating_layout and count_text is never searched.
    missingId: {
      id = R.id.badge_text;
      ThemedTextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = R.id.rating_layout;
      LinearLayoutCompat ratingLayout = ViewBindings.findChildViewById(rootView, id);
      if (ratingLayout == null) {
        break missingId;
      }

      id = R.id.count_text;
      ThemedTextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.discount_text;
      ThemedTextView discountText = ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      id = R.id.name_text;
      ThemedTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.banner_view;
      IconedBannerView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.review_text;
      ThemedTextView reviewText = ViewBindings.findChildViewById(rootView, id);
      if (reviewText == null) {
        break missingId;
      }

      id = R.id.color_palette_view;
      FeedTileColorPaletteView colorPaletteView = ViewBindings.findChildViewById(rootView, id);
      if (colorPaletteView == null) {
        break missingId;
      }

      id = R.id.corner_image;
      ImageView cornerImage = ViewBindings.findChildViewById(rootView, id);
      if (cornerImage == null) {
        break missingId;
      }

      id = R.id.divider_top;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = R.id.flash_sale_progress;
      FeedFlashSaleProgressView flashSaleProgress = ViewBindings.findChildViewById(rootView, id);
      if (flashSaleProgress == null) {
        break missingId;
      }

      id = R.id.shipping_text;
      ThemedTextView shippingText = ViewBindings.findChildViewById(rootView, id);
      if (shippingText == null) {
        break missingId;
      }

      id = R.id.info_layout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.sold_text;
      ThemedTextView soldText = ViewBindings.findChildViewById(rootView, id);
      if (soldText == null) {
        break missingId;
      }

      id = R.id.spacer_one;
      Space spacerOne = ViewBindings.findChildViewById(rootView, id);
      if (spacerOne == null) {
        break missingId;
      }

      id = R.id.spacer_two;
      Space spacerTwo = ViewBindings.findChildViewById(rootView, id);
      if (spacerTwo == null) {
        break missingId;
      }

      id = R.id.overlay_view;
      ProductTileOverLayView overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = R.id.tile_price_text;
      ThemedTextView tilePriceText = ViewBindings.findChildViewById(rootView, id);
      if (tilePriceText == null) {
        break missingId;
      }

      id = R.id.wish_list_icon;
      Add2CartWishListIconView wishListIcon = ViewBindings.findChildViewById(rootView, id);
      if (wishListIcon == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.tile_original_price_text;
      ThemedTextView tileOriginalPriceText = ViewBindings.findChildViewById(rootView, id);
      if (tileOriginalPriceText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      ThemedTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.star_rating_view;
      ColorableStarRatingView starRatingView = ViewBindings.findChildViewById(rootView, id);
      if (starRatingView == null) {
        break missingId;
      }

      id = R.id.spacer_three;
      Space spacerThree = ViewBindings.findChildViewById(rootView, id);
      if (spacerThree == null) {
        break missingId;
      }

      id = R.id.promo_banner_view;
      IconedBannerView promoBannerView = ViewBindings.findChildViewById(rootView, id);
      if (promoBannerView == null) {
        break missingId;
      }

      id = R.id.spacer_four;
      Space spacerFour = ViewBindings.findChildViewById(rootView, id);
      if (spacerFour == null) {
        break missingId;
      }

      id = R.id.description_text;
      ThemedTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.divider_bottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = R.id.video_player;
      PlayerView videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      // Argument order follows the constructor's parameters, not the lookup order above. rootView
      // goes first as the binding's root, which after inflate is the caller's parent.
      return new ProductTileBinding4(rootView, bannerView, colorPaletteView, badgeText,
          descriptionText, cornerImage, countText, discountText, dividerTop, dividerBottom,
          flashSaleProgress, imageView, infoLayout, nameText, overlayView, tileOriginalPriceText,
          promoBannerView, tilePriceText, reviewText, ratingLayout, shippingText, starRatingView,
          spacerFour, spacerOne, spacerThree, spacerTwo, soldText, subtitleText, videoPlayer,
          wishListIcon);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    // An id unknown to the resources would make it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ProductTileBinding4 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front because the layout's views are merged into it and it
    // becomes the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent, so the lookups that follow search all
    // of parent's children, including views it held before.
    inflater.inflate(R.layout.product_tile, parent);
    return bind(parent);
  }
}
