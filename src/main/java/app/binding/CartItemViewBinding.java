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

/** Binds R.layout.cart_item_view: one cart item row of the review page (image, texts, quantity, remove, notices, banner). */
public final class CartItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ThemedTextView merchantNameView;

  @NonNull
  public final ImageView merchantBadgeView;

  @NonNull
  public final ThemedTextView titleView;

  @NonNull
  public final ThemedTextView sizeColorView;

  @NonNull
  public final ThemedTextView yourPriceView;

  @NonNull
  public final ThemedTextView originalPriceView;

  @NonNull
  public final ThemedTextView originalPriceText;

  @NonNull
  public final ThemedTextView reviewQuantityView;

  @NonNull
  public final ThemedTextView addToCartOfferTimerView;

  @NonNull
  public final ThemedTextView flatRateEligibility;

  @NonNull
  public final ThemedTextView unavailableShippingOption;

  @NonNull
  public final ThemedTextView dropdownView;

  @NonNull
  public final ThemedTextView removeView;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final IconedBannerView bannerView;

  private CartItemViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView, @NonNull ThemedTextView merchantNameView, @NonNull ImageView merchantBadgeView, @NonNull ThemedTextView titleView, @NonNull ThemedTextView sizeColorView, @NonNull ThemedTextView yourPriceView, @NonNull ThemedTextView originalPriceView, @NonNull ThemedTextView originalPriceText, @NonNull ThemedTextView reviewQuantityView, @NonNull ThemedTextView addToCartOfferTimerView, @NonNull ThemedTextView flatRateEligibility, @NonNull ThemedTextView unavailableShippingOption, @NonNull ThemedTextView dropdownView, @NonNull ThemedTextView removeView, @NonNull View divider, @NonNull LinearLayout footerLayout, @NonNull IconedBannerView bannerView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.merchantNameView = merchantNameView;
    this.merchantBadgeView = merchantBadgeView;
    this.titleView = titleView;
    this.sizeColorView = sizeColorView;
    this.yourPriceView = yourPriceView;
    this.originalPriceView = originalPriceView;
    this.originalPriceText = originalPriceText;
    this.reviewQuantityView = reviewQuantityView;
    this.addToCartOfferTimerView = addToCartOfferTimerView;
    this.flatRateEligibility = flatRateEligibility;
    this.unavailableShippingOption = unavailableShippingOption;
    this.dropdownView = dropdownView;
    this.removeView = removeView;
    this.divider = divider;
    this.footerLayout = footerLayout;
    this.bannerView = bannerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.cart_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartItemViewBinding bind(@NonNull View rootView) {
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

      id = R.id.title_view;
      ThemedTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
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

      id = R.id.original_price_text;
      ThemedTextView originalPriceText = ViewBindings.findChildViewById(rootView, id);
      if (originalPriceText == null) {
        break missingId;
      }

      id = R.id.review_quantity_view;
      ThemedTextView reviewQuantityView = ViewBindings.findChildViewById(rootView, id);
      if (reviewQuantityView == null) {
        break missingId;
      }

      id = R.id.add_to_cart_offer_timer_view;
      ThemedTextView addToCartOfferTimerView = ViewBindings.findChildViewById(rootView, id);
      if (addToCartOfferTimerView == null) {
        break missingId;
      }

      id = R.id.flat_rate_eligibility;
      ThemedTextView flatRateEligibility = ViewBindings.findChildViewById(rootView, id);
      if (flatRateEligibility == null) {
        break missingId;
      }

      id = R.id.unavailable_shipping_option;
      ThemedTextView unavailableShippingOption = ViewBindings.findChildViewById(rootView, id);
      if (unavailableShippingOption == null) {
        break missingId;
      }

      id = R.id.dropdown_view;
      ThemedTextView dropdownView = ViewBindings.findChildViewById(rootView, id);
      if (dropdownView == null) {
        break missingId;
      }

      id = R.id.remove_view;
      ThemedTextView removeView = ViewBindings.findChildViewById(rootView, id);
      if (removeView == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.banner_view;
      IconedBannerView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      return new CartItemViewBinding((ConstraintLayout) rootView, imageView, merchantNameView, merchantBadgeView, titleView, sizeColorView, yourPriceView, originalPriceView, originalPriceText, reviewQuantityView, addToCartOfferTimerView, flatRateEligibility, unavailableShippingOption, dropdownView, removeView, divider, footerLayout, bannerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
