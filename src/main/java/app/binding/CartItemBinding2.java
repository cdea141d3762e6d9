package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.dialog.payments.IconedBannerView;
import com.dorrenia.wish.ui.text.ThemedTextView;

/** One item of the new cart: image, merchant and its badge, name, size and colour, prices, urgency and flat-rate texts, banner, quantity with its tooltip, and the remove, save-for-later and move-to-cart actions. */
public final class CartItemBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ThemedTextView merchantNameView;

  @NonNull
  public final ImageView merchantBadgeView;

  @NonNull
  public final ThemedTextView nameView;

  @NonNull
  public final ThemedTextView sizeColorView;

  @NonNull
  public final ThemedTextView yourPriceView;

  @NonNull
  public final ThemedTextView originalPriceView;

  @NonNull
  public final ThemedTextView urgencyTextView;

  @NonNull
  public final ThemedTextView flatRateEligibility;

  @NonNull
  public final IconedBannerView banner;

  @NonNull
  public final ThemedTextView quantityView;

  @NonNull
  public final LinearLayout wishQtyTooltip;

  @NonNull
  public final ThemedTextView wishQtyTooltipText;

  @NonNull
  public final ThemedTextView removeView;

  @NonNull
  public final ThemedTextView moveToS4lView;

  @NonNull
  public final ThemedTextView moveToCartView;

  @NonNull
  public final View divider;

  private CartItemBinding2(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView, @NonNull ThemedTextView merchantNameView, @NonNull ImageView merchantBadgeView, @NonNull ThemedTextView nameView, @NonNull ThemedTextView sizeColorView, @NonNull ThemedTextView yourPriceView, @NonNull ThemedTextView originalPriceView, @NonNull ThemedTextView urgencyTextView, @NonNull ThemedTextView flatRateEligibility, @NonNull IconedBannerView banner, @NonNull ThemedTextView quantityView, @NonNull LinearLayout wishQtyTooltip, @NonNull ThemedTextView wishQtyTooltipText, @NonNull ThemedTextView removeView, @NonNull ThemedTextView moveToS4lView, @NonNull ThemedTextView moveToCartView, @NonNull View divider) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.merchantNameView = merchantNameView;
    this.merchantBadgeView = merchantBadgeView;
    this.nameView = nameView;
    this.sizeColorView = sizeColorView;
    this.yourPriceView = yourPriceView;
    this.originalPriceView = originalPriceView;
    this.urgencyTextView = urgencyTextView;
    this.flatRateEligibility = flatRateEligibility;
    this.banner = banner;
    this.quantityView = quantityView;
    this.wishQtyTooltip = wishQtyTooltip;
    this.wishQtyTooltipText = wishQtyTooltipText;
    this.removeView = removeView;
    this.moveToS4lView = moveToS4lView;
    this.moveToCartView = moveToCartView;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartItemBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartItemBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_cart_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartItemBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.merchant_name_view;
      ThemedTextView merchantNameView = ViewBindings.findChildViewById(rootView, id);
      if (merchantNameView == null) {
        break missingId;
      }

      id = R.id.merchant_badge_view;
      ImageView merchantBadgeView = ViewBindings.findChildViewById(rootView, id);
      if (merchantBadgeView == null) {
        break missingId;
      }

      id = R.id.name_view;
      ThemedTextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.size_color_view;
      ThemedTextView sizeColorView = ViewBindings.findChildViewById(rootView, id);
      if (sizeColorView == null) {
        break missingId;
      }

      id = R.id.your_price_view;
      ThemedTextView yourPriceView = ViewBindings.findChildViewById(rootView, id);
      if (yourPriceView == null) {
        break missingId;
      }

      id = R.id.original_price_view;
      ThemedTextView originalPriceView = ViewBindings.findChildViewById(rootView, id);
      if (originalPriceView == null) {
        break missingId;
      }

      id = R.id.urgency_text_view;
      ThemedTextView urgencyTextView = ViewBindings.findChildViewById(rootView, id);
      if (urgencyTextView == null) {
        break missingId;
      }

      id = R.id.flat_rate_eligibility;
      ThemedTextView flatRateEligibility = ViewBindings.findChildViewById(rootView, id);
      if (flatRateEligibility == null) {
        break missingId;
      }

      id = R.id.banner;
      IconedBannerView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.quantity_view;
      ThemedTextView quantityView = ViewBindings.findChildViewById(rootView, id);
      if (quantityView == null) {
        break missingId;
      }

      id = R.id.wish_qty_tooltip;
      LinearLayout wishQtyTooltip = ViewBindings.findChildViewById(rootView, id);
      if (wishQtyTooltip == null) {
        break missingId;
      }

      id = R.id.wish_qty_tooltip_text;
      ThemedTextView wishQtyTooltipText = ViewBindings.findChildViewById(rootView, id);
      if (wishQtyTooltipText == null) {
        break missingId;
      }

      id = R.id.remove_view;
      ThemedTextView removeView = ViewBindings.findChildViewById(rootView, id);
      if (removeView == null) {
        break missingId;
      }

      id = R.id.move_to_s4l_view;
      ThemedTextView moveToS4lView = ViewBindings.findChildViewById(rootView, id);
      if (moveToS4lView == null) {
        break missingId;
      }

      id = R.id.move_to_cart_view;
      ThemedTextView moveToCartView = ViewBindings.findChildViewById(rootView, id);
      if (moveToCartView == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new CartItemBinding2((ConstraintLayout) rootView, imageView, merchantNameView, merchantBadgeView, nameView, sizeColorView, yourPriceView, originalPriceView, urgencyTextView, flatRateEligibility, banner, quantityView, wishQtyTooltip, wishQtyTooltipText, removeView, moveToS4lView, moveToCartView, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
