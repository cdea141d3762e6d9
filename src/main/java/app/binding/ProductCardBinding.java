/*
 * Holds direct references to every view of the product card layout, including a nested
 * ImageTripleBinding built over one child, so callers can fill the card without searching the tree
 * each time. inflate creates the layout under an optional parent and then runs bind. bind looks up
 * twenty-nine children by id in a fixed order, stops at the first one missing and reports that
 * view's resource name. Instances come only from these two factories, because the constructor is
 * private.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrenia.wish.R;

import com.dorrenia.wish.ui.image.AutoReleasableImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;
import com.dorrenia.wish.ui.timer.TimerTextView;

public final class ProductCardBinding implements ViewBinding {
  /**
   * This is the same ConstraintLayout object as productCardLayout, because bind passes the cast
   * root for both, so getRoot and productCardLayout return one view.
   */
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final Barrier barrier;

  @NonNull public final ConstraintLayout productCardLayout;

  @NonNull public final ThemedTextView timerInformation;

  @NonNull public final LinearLayout timerLayout;

  @NonNull public final TimerTextView productCardTimer;

  @NonNull public final AutoReleasableImageView ellipsisIcon;

  @NonNull public final RecyclerView recyclerView;

  /**
   * This is not a view but a nested binding made by ImageTripleBinding.bind on the child with id
   * product_card_binding_close_button. That child's inner views are reached through it, not
   * through this class.
   */
  @NonNull public final ImageTripleBinding content;

  @NonNull public final AutoReleasableImageView overlayBrandLogo;

  @NonNull public final ThemedTextView overlayTitleText;

  @NonNull public final AutoReleasableImageView overlayIcon;

  @NonNull public final ConstraintLayout overlayBrandBadge;

  @NonNull public final ThemedTextView overlaySubtitleText;

  @NonNull public final ThemedTextView title;

  @NonNull public final ThemedTextView variation;

  @NonNull public final AutoReleasableImageView productThumbnail;

  @NonNull public final ThemedTextView thumbnailTitle;

  @NonNull public final ThemedTextView thumbnailSubtitle;

  @NonNull public final AutoReleasableImageView plusIconImage;

  @NonNull public final AutoReleasableImageView thumbnailIcon;

  @NonNull public final ConstraintLayout thumbnailBadgeLayout;

  @NonNull public final ThemedTextView thumbnailBadgeText;

  @NonNull public final ThemedTextView thumbnailBadgeSubtext;

  @NonNull public final ConstraintLayout productThumbnailContainer;

  @NonNull public final ThemedTextView bottomText;

  @NonNull public final AutoReleasableImageView bottomIcon;

  @NonNull public final ThemedTextView buttonText;

  @NonNull public final ThemedTextView bottomSubtitle;

  @NonNull public final ConstraintLayout buttonLayout;

  @NonNull public final CardView cardView;

  /**
   * Parameters run in bind's lookup order, not in field declaration order, and many share a type.
   * A change here must be mirrored in bind's call, or views of the same type would be swapped
   * without any compile error.
   */
  private ProductCardBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull ConstraintLayout productCardLayout, @NonNull ThemedTextView timerInformation,
      @NonNull LinearLayout timerLayout, @NonNull TimerTextView productCardTimer,
      @NonNull AutoReleasableImageView ellipsisIcon, @NonNull RecyclerView recyclerView,
      @NonNull ImageTripleBinding content, @NonNull AutoReleasableImageView overlayBrandLogo,
      @NonNull ThemedTextView overlayTitleText, @NonNull AutoReleasableImageView overlayIcon,
      @NonNull ConstraintLayout overlayBrandBadge, @NonNull ThemedTextView overlaySubtitleText,
      @NonNull ThemedTextView title, @NonNull ThemedTextView variation,
      @NonNull AutoReleasableImageView productThumbnail, @NonNull ThemedTextView thumbnailTitle,
      @NonNull ThemedTextView thumbnailSubtitle, @NonNull AutoReleasableImageView plusIconImage,
      @NonNull AutoReleasableImageView thumbnailIcon,
      @NonNull ConstraintLayout thumbnailBadgeLayout, @NonNull ThemedTextView thumbnailBadgeText,
      @NonNull ThemedTextView thumbnailBadgeSubtext,
      @NonNull ConstraintLayout productThumbnailContainer, @NonNull ThemedTextView bottomText,
      @NonNull AutoReleasableImageView bottomIcon, @NonNull ThemedTextView buttonText,
      @NonNull ThemedTextView bottomSubtitle, @NonNull ConstraintLayout buttonLayout,
      @NonNull CardView cardView) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.productCardLayout = productCardLayout;
    this.timerInformation = timerInformation;
    this.timerLayout = timerLayout;
    this.productCardTimer = productCardTimer;
    this.ellipsisIcon = ellipsisIcon;
    this.recyclerView = recyclerView;
    this.content = content;
    this.overlayBrandLogo = overlayBrandLogo;
    this.overlayTitleText = overlayTitleText;
    this.overlayIcon = overlayIcon;
    this.overlayBrandBadge = overlayBrandBadge;
    this.overlaySubtitleText = overlaySubtitleText;
    this.title = title;
    this.variation = variation;
    this.productThumbnail = productThumbnail;
    this.thumbnailTitle = thumbnailTitle;
    this.thumbnailSubtitle = thumbnailSubtitle;
    this.plusIconImage = plusIconImage;
    this.thumbnailIcon = thumbnailIcon;
    this.thumbnailBadgeLayout = thumbnailBadgeLayout;
    this.thumbnailBadgeText = thumbnailBadgeText;
    this.thumbnailBadgeSubtext = thumbnailBadgeSubtext;
    this.productThumbnailContainer = productThumbnailContainer;
    this.bottomText = bottomText;
    this.bottomIcon = bottomIcon;
    this.buttonText = buttonText;
    this.bottomSubtitle = bottomSubtitle;
    this.buttonLayout = buttonLayout;
    this.cardView = cardView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductCardBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block means the view with the current id was not found.
    missingId: {
      // id is assigned before every search so that, after a break, the message names the view that
      // failed. When several views are absent, only the first in this sequence is reported.
      id = R.id.product_card_binding_id;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      // The root itself is the product card layout, not a descendant. A root that is not a
      // ConstraintLayout throws ClassCastException here, after the barrier search has already
      // succeeded.
      ConstraintLayout productCardLayout = (ConstraintLayout) rootView;

      // The remaining searches look only at the root's descendants. ViewBindings.findChildViewById
      // does not match the root itself, which is why the root is taken by a cast instead.
      id = R.id.product_card_binding_id_2;
      ThemedTextView timerInformation = ViewBindings.findChildViewById(rootView, id);
      if (timerInformation == null) {
        break missingId;
      }

      id = R.id.product_card_binding_id_3;
      LinearLayout timerLayout = ViewBindings.findChildViewById(rootView, id);
      if (timerLayout == null) {
        break missingId;
      }

      id = R.id.product_card_binding_id_4;
      TimerTextView productCardTimer = ViewBindings.findChildViewById(rootView, id);
      if (productCardTimer == null) {
        break missingId;
      }

      // The view stored as ellipsisIcon is found by product_card_binding_product_image. Use this
      // id, not the field name, to locate it in the layout.
      id = R.id.product_card_binding_product_image;
      AutoReleasableImageView ellipsisIcon = ViewBindings.findChildViewById(rootView, id);
      if (ellipsisIcon == null) {
        break missingId;
      }

      id = R.id.filter_items;
      // DorreVelBinding looks up the same id. Resource ids are shared across layouts, so each
      // search is scoped to its own root.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.product_card_binding_close_button;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      // ImageTripleBinding.bind searches inside this child. If it throws, the exception leaves
      // this method directly and does not pass through the missing-id message below.
      ImageTripleBinding contentBinding = ImageTripleBinding.bind(content);

      // hero_image, spinner_wheel and wheel_layout fill the overlay fields. Their ids and field
      // names share no wording, so the id is the link to the layout.
      id = R.id.hero_image;
      AutoReleasableImageView overlayBrandLogo = ViewBindings.findChildViewById(rootView, id);
      if (overlayBrandLogo == null) {
        break missingId;
      }

      id = R.id.product_card_binding_price_text;
      ThemedTextView overlayTitleText = ViewBindings.findChildViewById(rootView, id);
      if (overlayTitleText == null) {
        break missingId;
      }

      id = R.id.spinner_wheel;
      AutoReleasableImageView overlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (overlayIcon == null) {
        break missingId;
      }

      id = R.id.wheel_layout;
      ConstraintLayout overlayBrandBadge = ViewBindings.findChildViewById(rootView, id);
      if (overlayBrandBadge == null) {
        break missingId;
      }

      id = R.id.product_card_binding_action_text;
      ThemedTextView overlaySubtitleText = ViewBindings.findChildViewById(rootView, id);
      if (overlaySubtitleText == null) {
        break missingId;
      }

      // title_text is also looked up by ProductInfoBinding2 and TimerBannerBinding3. As with
      // filter_items, each search stays inside its own root.
      id = R.id.title_text;
      ThemedTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.product_card_binding_footer_text;
      ThemedTextView variation = ViewBindings.findChildViewById(rootView, id);
      if (variation == null) {
        break missingId;
      }

      id = R.id.product_card_binding_id_5;
      AutoReleasableImageView productThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (productThumbnail == null) {
        break missingId;
      }

      id = R.id.product_card_binding_id_6;
      ThemedTextView thumbnailTitle = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailTitle == null) {
        break missingId;
      }

      id = R.id.product_card_binding_id_7;
      ThemedTextView thumbnailSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailSubtitle == null) {
        break missingId;
      }

      id = R.id.product_card_binding_id_8;
      AutoReleasableImageView plusIconImage = ViewBindings.findChildViewById(rootView, id);
      if (plusIconImage == null) {
        break missingId;
      }

      id = R.id.product_card_binding_id_9;
      AutoReleasableImageView thumbnailIcon = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailIcon == null) {
        break missingId;
      }

      id = R.id.product_card_binding_id_10;
      ConstraintLayout thumbnailBadgeLayout = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailBadgeLayout == null) {
        break missingId;
      }

      id = R.id.product_card_binding_id_11;
      ThemedTextView thumbnailBadgeText = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailBadgeText == null) {
        break missingId;
      }

      id = R.id.product_card_binding_id_12;
      ThemedTextView thumbnailBadgeSubtext = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailBadgeSubtext == null) {
        break missingId;
      }

      id = R.id.product_card_binding_id_13;
      ConstraintLayout productThumbnailContainer = ViewBindings.findChildViewById(rootView, id);
      if (productThumbnailContainer == null) {
        break missingId;
      }

      id = R.id.product_card_binding_id_14;
      ThemedTextView bottomText = ViewBindings.findChildViewById(rootView, id);
      if (bottomText == null) {
        break missingId;
      }

      id = R.id.product_card_binding_id_15;
      AutoReleasableImageView bottomIcon = ViewBindings.findChildViewById(rootView, id);
      if (bottomIcon == null) {
        break missingId;
      }

      id = R.id.product_card_binding_id_16;
      ThemedTextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      id = R.id.product_card_binding_id_17;
      ThemedTextView bottomSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (bottomSubtitle == null) {
        break missingId;
      }

      id = R.id.product_card_binding_id_18;
      ConstraintLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.product_card_binding_id_19;
      // cardView is the last lookup, so a layout missing both it and any earlier view reports the
      // earlier one.
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // productCardLayout fills both the root slot and its own slot. The other arguments must
      // follow the constructor's parameter order exactly.
      return new ProductCardBinding(productCardLayout, barrier, productCardLayout,
          timerInformation, timerLayout, productCardTimer, ellipsisIcon, recyclerView,
          contentBinding, overlayBrandLogo, overlayTitleText, overlayIcon, overlayBrandBadge,
          overlaySubtitleText, title, variation, productThumbnail, thumbnailTitle,
          thumbnailSubtitle, plusIconImage, thumbnailIcon, thumbnailBadgeLayout,
          thumbnailBadgeText, thumbnailBadgeSubtext, productThumbnailContainer, bottomText,
          bottomIcon, buttonText, bottomSubtitle, buttonLayout, cardView);
    }
    // This is reached only through a break, while id still holds the failed lookup's id.
    // getResourceName turns that id into the package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns a binding with a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ProductCardBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false makes the inflater build layout params for root from
    // parent while leaving the add to this method. With attachToParent true and parent null, the
    // addView call throws NullPointerException.
    View root = inflater.inflate(R.layout.product_card_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView. So when attachToParent is true and a view is missing,
    // the exception is thrown with root already attached to parent.
    return bind(root);
  }
}
