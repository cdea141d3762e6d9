/*
 * Binds the product_row_layout, which is inflated into a caller-supplied parent that then serves
 * as the binding's root. bind looks up twenty-four child views by ID, including text views, two
 * auto-releasable images, a radio button, an options row, an overlay frame and five further text
 * views at the end. It returns a binding holding each as a final field, or throws naming the first
 * ID it cannot find. Because every field is required, a layout lacking any one of these IDs cannot
 * be bound at all.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.appcompat.widget.AppCompatRadioButton;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.image.AutoReleasableImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;

public final class ProductRowBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ThemedTextView actionText;

  @NonNull
  public final ThemedTextView badgeText;

  @NonNull
  public final ThemedTextView couponText;

  @NonNull
  public final ThemedTextView discountText;

  @NonNull
  public final AppCompatRadioButton selectionButton;

  /**
   * Typed as a plain TextView, like headerText, while most other text fields are ThemedTextView,
   * so only the base TextView API is available here without a cast.
   */
  @NonNull
  public final TextView footerText;

  @NonNull
  public final ThemedTextView footerSubText;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final ThemedTextView shippingText;

  @NonNull
  public final ThemedTextView originalPriceText;

  @NonNull
  public final ThemedTextView priceText;

  @NonNull
  public final AutoReleasableImageView photo;

  @NonNull
  public final LinearLayout optionsLayout;

  @NonNull
  public final ThemedTextView ratingText;

  @NonNull
  public final ThemedTextView reviewText;

  @NonNull
  public final ThemedTextView saleText;

  @NonNull
  public final ThemedTextView stockText;

  @NonNull
  public final AutoReleasableImageView thumbnail;

  @NonNull
  public final FrameLayout overlayContainer;

  @NonNull
  public final ThemedTextView lineTwoAddress;

  @NonNull
  public final ThemedTextView lineThreeAddress;

  @NonNull
  public final ThemedTextView lineNeighborhood;

  @NonNull
  public final ThemedTextView country;

  @NonNull
  public final ThemedTextView primaryAddressIndicator;

  /**
   * Holds the parent given to inflate, or whatever view was passed to bind; this class never
   * creates it.
   */
  @NonNull
  private final View root;

  /**
   * Parameters follow bind's lookup order rather than field order and are passed by position.
   * Since most parameters are ThemedTextView, moving one on only one side would still compile and
   * put views into the wrong fields.
   */
  private ProductRowBinding(@NonNull View root, @NonNull TextView footerText,
      @NonNull AutoReleasableImageView photo, @NonNull ThemedTextView actionText,
      @NonNull ThemedTextView badgeText, @NonNull ThemedTextView couponText,
      @NonNull ThemedTextView discountText, @NonNull LinearLayout optionsLayout,
      @NonNull TextView headerText, @NonNull ThemedTextView footerSubText,
      @NonNull ThemedTextView shippingText, @NonNull ThemedTextView originalPriceText,
      @NonNull ThemedTextView priceText, @NonNull ThemedTextView ratingText,
      @NonNull AutoReleasableImageView thumbnail, @NonNull FrameLayout overlayContainer,
      @NonNull ThemedTextView reviewText, @NonNull ThemedTextView saleText,
      @NonNull AppCompatRadioButton selectionButton, @NonNull ThemedTextView stockText, @NonNull ThemedTextView lineTwoAddress, @NonNull ThemedTextView lineThreeAddress, @NonNull ThemedTextView lineNeighborhood, @NonNull ThemedTextView country, @NonNull ThemedTextView primaryAddressIndicator) {
    this.root = root;
    this.actionText = actionText;
    this.badgeText = badgeText;
    this.couponText = couponText;
    this.discountText = discountText;
    this.selectionButton = selectionButton;
    this.footerText = footerText;
    this.footerSubText = footerSubText;
    this.headerText = headerText;
    this.shippingText = shippingText;
    this.originalPriceText = originalPriceText;
    this.priceText = priceText;
    this.photo = photo;
    this.optionsLayout = optionsLayout;
    this.ratingText = ratingText;
    this.reviewText = reviewText;
    this.saleText = saleText;
    this.stockText = stockText;
    this.thumbnail = thumbnail;
    this.overlayContainer = overlayContainer;
    this.lineTwoAddress = lineTwoAddress;
    this.lineThreeAddress = lineThreeAddress;
    this.lineNeighborhood = lineNeighborhood;
    this.country = country;
    this.primaryAddressIndicator = primaryAddressIndicator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ProductRowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message parent instead of further down inside inflate or
    // bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate adds the layout's views to parent, so parent is what bind searches
    // and what getRoot later returns. Children parent already had are searched as well, and one of
    // them with a matching ID may be found first.
    inflater.inflate(R.layout.product_row_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static ProductRowBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with the ID in id is missing.
    int id;
    missingId: {
      // The first absent ID stops the lookups. For example, if footer_text and photo are found but
      // action_text is absent, the block is left with id set to action_text and the exception
      // names that resource.
      id = R.id.footer_text;
      // Each lookup is cast to its declared type, so a view with the right ID but a different
      // class fails with ClassCastException rather than the missing-view exception.
      TextView footerText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.photo;
      AutoReleasableImageView photo = (AutoReleasableImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.action_text;
      ThemedTextView actionText = (ThemedTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.badge_text;
      ThemedTextView badgeText = (ThemedTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = R.id.coupon_text;
      ThemedTextView couponText = (ThemedTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (couponText == null) {
        break missingId;
      }

      id = R.id.discount_text;
      ThemedTextView discountText = (ThemedTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      id = R.id.options_layout;
      LinearLayout optionsLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (optionsLayout == null) {
        break missingId;
      }

      id = R.id.header_text;
      TextView headerText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.footer_sub_text;
      ThemedTextView footerSubText = (ThemedTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (footerSubText == null) {
        break missingId;
      }

      id = R.id.shipping_text;
      ThemedTextView shippingText = (ThemedTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (shippingText == null) {
        break missingId;
      }

      id = R.id.original_price_text;
      ThemedTextView originalPriceText = (ThemedTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (originalPriceText == null) {
        break missingId;
      }

      id = R.id.price_text;
      ThemedTextView priceText = (ThemedTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.rating_text;
      ThemedTextView ratingText = (ThemedTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ratingText == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      AutoReleasableImageView thumbnail = (AutoReleasableImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.overlay_container;
      FrameLayout overlayContainer = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (overlayContainer == null) {
        break missingId;
      }

      id = R.id.review_text;
      ThemedTextView reviewText = (ThemedTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (reviewText == null) {
        break missingId;
      }

      id = R.id.sale_text;
      ThemedTextView saleText = (ThemedTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (saleText == null) {
        break missingId;
      }

      id = R.id.selection_button;
      AppCompatRadioButton selectionButton = (AppCompatRadioButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (selectionButton == null) {
        break missingId;
      }

      id = R.id.stock_text;
      ThemedTextView stockText = (ThemedTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (stockText == null) {
        break missingId;
      }

      id = R.id.line_two_address;
      // From here the generic form of findChildViewById infers the type from the assignment, so no
      // cast is written. A view of the wrong class still fails with ClassCastException at this
      // assignment.
      ThemedTextView lineTwoAddress = ViewBindings.findChildViewById(rootView, id);
      if (lineTwoAddress == null) {
        break missingId;
      }

      id = R.id.line_three_address;
      ThemedTextView lineThreeAddress = ViewBindings.findChildViewById(rootView, id);
      if (lineThreeAddress == null) {
        break missingId;
      }

      id = R.id.line_neighborhood;
      ThemedTextView lineNeighborhood = ViewBindings.findChildViewById(rootView, id);
      if (lineNeighborhood == null) {
        break missingId;
      }

      id = R.id.country;
      ThemedTextView country = ViewBindings.findChildViewById(rootView, id);
      if (country == null) {
        break missingId;
      }

      id = R.id.primary_address_indicator;
      ThemedTextView primaryAddressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (primaryAddressIndicator == null) {
        break missingId;
      }

      // Arguments must line up with the constructor's parameter order, which matches the order of
      // the lookups above.
      return new ProductRowBinding(rootView, footerText, photo, actionText, badgeText,
          couponText, discountText, optionsLayout, headerText, footerSubText, shippingText,
          originalPriceText, priceText, ratingText, thumbnail, overlayContainer, reviewText,
          saleText, selectionButton, stockText, lineTwoAddress, lineThreeAddress, lineNeighborhood, country, primaryAddressIndicator);
    }
    // The message carries the full resource name of whichever ID was being looked up when the
    // block was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
