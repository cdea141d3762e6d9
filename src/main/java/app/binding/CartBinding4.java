/*
 * Holds typed references to the views of the cart layout, so callers can reach each one without
 * repeated lookups. Instances come only from bind. bind looks up 27 child views by resource ID
 * under a given root and hands them to the private constructor. inflate first adds the layout's
 * views into a parent container and then binds against that parent. A lookup that returns null
 * stops binding at once and raises an exception naming the ID that failed, so a returned binding
 * never has a null view field. Apart from these final references, the object keeps no state.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.cart.CartGenericBannerView;
import com.dorrenia.wish.activity.cart.billing.CartBillingInstallmentsDropdownView;
import com.dorrenia.wish.activity.cart.billing.InstallmentsBannerCloseableView;
import com.dorrenia.wish.activity.cart.billing.InstallmentsBannerView;
import com.dorrenia.wish.activity.cart.commerceloan.CommerceLoanRepaymentBannerView;
import com.dorrenia.wish.activity.cart.installments.InstallmentsPromoHeaderView;
import com.dorrenia.wish.activity.cart.installments.OverduePaymentHeaderView;
import com.dorrenia.wish.activity.cart.offer.CartCheckoutOfferView;
import com.dorrenia.wish.activity.cart.offer.SwitchPaymentMethodCouponHeaderView;
import com.dorrenia.wish.activity.cart.pickup.PickupV3HeaderView;
import com.dorrenia.wish.activity.cart.urgentinfobanner.UrgentInfoBannerView;
import com.dorrenia.wish.activity.commerceloan.CommerceLoanBannerView;
import com.dorrenia.wish.ui.image.AutoReleasableImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;
import com.dorrenia.wish.ui.view.CartHeaderTitle;
import com.dorrenia.wish.ui.view.ShippingPaymentItem;

/**
 * All fields are final and set once in the constructor, so a binding describes the hierarchy
 * exactly as it was when bind ran.
 */
public final class CartBinding4 implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is the exact View passed to bind, which
   * after inflate is the caller's parent container rather than a view created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CartBillingInstallmentsDropdownView billingInstallmentsDropdown;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final CartCheckoutOfferView checkoutOffer;

  @NonNull
  public final SwitchPaymentMethodCouponHeaderView couponHeader;

  @NonNull
  public final CommerceLoanBannerView commerceLoanBanner;

  @NonNull
  public final CommerceLoanRepaymentBannerView commerceLoanRepaymentBanner;

  /**
   * Typed as a plain View, so bind accepts any view class found under R.id.divider and no narrower
   * widget type is required.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final CartGenericBannerView genericBanner;

  @NonNull
  public final LinearLayout installmentsLayout;

  @NonNull
  public final InstallmentsPromoHeaderView installmentsPromoHeader;

  @NonNull
  public final InstallmentsBannerCloseableView installmentsCloseableBanner;

  @NonNull
  public final InstallmentsBannerView installmentsBanner;

  @NonNull
  public final PickupV3HeaderView pickupHeader;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final CartHeaderTitle headerTitle;

  @NonNull
  public final OverduePaymentHeaderView overdueHeader;

  @NonNull
  public final CartHeaderTitle secondaryHeaderTitle;

  /**
   * Three fields share the ShippingPaymentItem type and two share CartHeaderTitle, so they are
   * told apart only by the resource ID each was looked up with in bind.
   */
  @NonNull
  public final ShippingPaymentItem secondaryShippingItem;

  @NonNull
  public final ShippingPaymentItem shippingItem;

  @NonNull
  public final ShippingPaymentItem tertiaryShippingItem;

  @NonNull
  public final UrgentInfoBannerView urgentInfoBanner;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final Space spacer;

  @NonNull
  public final ThemedTextView titleText;

  @NonNull
  public final AutoReleasableImageView autoImage;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final ThemedTextView subtitleText;

  /**
   * Private so that instances come only from bind, after each looked-up view has passed its null
   * check. The parameter list differs from the field declaration order and holds several runs of
   * the same type: two View, three LinearLayout, three ShippingPaymentItem, two CartHeaderTitle
   * and two ThemedTextView. The call in bind must therefore match this list position by position,
   * because swapping two same-typed arguments would still compile yet wire the wrong view to a
   * field.
   */
  private CartBinding4(@NonNull View rootView, @NonNull LinearLayout contentLayout,
      @NonNull ShippingPaymentItem shippingItem,
      @NonNull SwitchPaymentMethodCouponHeaderView couponHeader,
      @NonNull UrgentInfoBannerView urgentInfoBanner,
      @NonNull CartGenericBannerView genericBanner, @NonNull CartCheckoutOfferView checkoutOffer,
      @NonNull CommerceLoanBannerView commerceLoanBanner,
      @NonNull CommerceLoanRepaymentBannerView commerceLoanRepaymentBanner,
      @NonNull LinearLayout installmentsLayout,
      @NonNull InstallmentsBannerCloseableView installmentsCloseableBanner,
      @NonNull View divider,
      @NonNull CartBillingInstallmentsDropdownView billingInstallmentsDropdown,
      @NonNull InstallmentsPromoHeaderView installmentsPromoHeader,
      @NonNull InstallmentsBannerView installmentsBanner,
      @NonNull ConstraintLayout constraintLayout, @NonNull Space spacer,
      @NonNull CartHeaderTitle headerTitle, @NonNull OverduePaymentHeaderView overdueHeader,
      @NonNull ThemedTextView titleText, @NonNull AutoReleasableImageView autoImage,
      @NonNull RelativeLayout relativeLayout, @NonNull ThemedTextView subtitleText,
      @NonNull ShippingPaymentItem secondaryShippingItem,
      @NonNull PickupV3HeaderView pickupHeader,
      @NonNull ShippingPaymentItem tertiaryShippingItem,
      @NonNull CartHeaderTitle secondaryHeaderTitle, @NonNull LinearLayout footerLayout) {
    // Plain assignments with no checks of their own; the null checks for the looked-up views
    // happen in bind before this constructor is reached.
    this.rootView = rootView;
    this.billingInstallmentsDropdown = billingInstallmentsDropdown;
    this.contentLayout = contentLayout;
    this.checkoutOffer = checkoutOffer;
    this.couponHeader = couponHeader;
    this.commerceLoanBanner = commerceLoanBanner;
    this.commerceLoanRepaymentBanner = commerceLoanRepaymentBanner;
    this.divider = divider;
    this.genericBanner = genericBanner;
    this.installmentsLayout = installmentsLayout;
    this.installmentsPromoHeader = installmentsPromoHeader;
    this.installmentsCloseableBanner = installmentsCloseableBanner;
    this.installmentsBanner = installmentsBanner;
    this.pickupHeader = pickupHeader;
    this.footerLayout = footerLayout;
    this.headerTitle = headerTitle;
    this.overdueHeader = overdueHeader;
    this.secondaryHeaderTitle = secondaryHeaderTitle;
    this.secondaryShippingItem = secondaryShippingItem;
    this.shippingItem = shippingItem;
    this.tertiaryShippingItem = tertiaryShippingItem;
    this.urgentInfoBanner = urgentInfoBanner;
    this.constraintLayout = constraintLayout;
    this.spacer = spacer;
    this.titleText = titleText;
    this.autoImage = autoImage;
    this.relativeLayout = relativeLayout;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CartBinding4 bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup failed, for the error message below.
    int id;
    // Each failed lookup breaks out of this block, skipping the return and landing on the throw,
    // so only the first missing ID in lookup order is reported. For example, if both shippingItem
    // and footerLayout are absent, the message names shippingItem, because it is checked second
    // and no later lookup runs.
    missingId: {
      id = R.id.contentLayout;
      // The generic result is assigned to the declared type, so a view of an unrelated class at
      // this ID fails with a ClassCastException rather than a null.
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.shippingItem;
      ShippingPaymentItem shippingItem = ViewBindings.findChildViewById(rootView, id);
      if (shippingItem == null) {
        break missingId;
      }

      id = R.id.couponHeader;
      SwitchPaymentMethodCouponHeaderView couponHeader = ViewBindings.findChildViewById(rootView, id);
      if (couponHeader == null) {
        break missingId;
      }

      id = R.id.urgentInfoBanner;
      UrgentInfoBannerView urgentInfoBanner = ViewBindings.findChildViewById(rootView, id);
      if (urgentInfoBanner == null) {
        break missingId;
      }

      id = R.id.genericBanner;
      CartGenericBannerView genericBanner = ViewBindings.findChildViewById(rootView, id);
      if (genericBanner == null) {
        break missingId;
      }

      id = R.id.checkoutOffer;
      CartCheckoutOfferView checkoutOffer = ViewBindings.findChildViewById(rootView, id);
      if (checkoutOffer == null) {
        break missingId;
      }

      id = R.id.commerceLoanBanner;
      CommerceLoanBannerView commerceLoanBanner = ViewBindings.findChildViewById(rootView, id);
      if (commerceLoanBanner == null) {
        break missingId;
      }

      id = R.id.commerceLoanRepaymentBanner;
      CommerceLoanRepaymentBannerView commerceLoanRepaymentBanner = ViewBindings.findChildViewById(rootView, id);
      if (commerceLoanRepaymentBanner == null) {
        break missingId;
      }

      id = R.id.installmentsLayout;
      LinearLayout installmentsLayout = ViewBindings.findChildViewById(rootView, id);
      if (installmentsLayout == null) {
        break missingId;
      }

      id = R.id.installmentsCloseableBanner;
      InstallmentsBannerCloseableView installmentsCloseableBanner = ViewBindings.findChildViewById(rootView, id);
      if (installmentsCloseableBanner == null) {
        break missingId;
      }

      id = R.id.divider;
      // Any view class is accepted here, since the local and the field are both plain View.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.billingInstallmentsDropdown;
      CartBillingInstallmentsDropdownView billingInstallmentsDropdown = ViewBindings.findChildViewById(rootView, id);
      if (billingInstallmentsDropdown == null) {
        break missingId;
      }

      id = R.id.installmentsPromoHeader;
      InstallmentsPromoHeaderView installmentsPromoHeader = ViewBindings.findChildViewById(rootView, id);
      if (installmentsPromoHeader == null) {
        break missingId;
      }

      id = R.id.installmentsBanner;
      InstallmentsBannerView installmentsBanner = ViewBindings.findChildViewById(rootView, id);
      if (installmentsBanner == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      // This ConstraintLayout is a child looked up by ID; the root itself is held as a plain View
      // and is never cast in this class.
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      CartHeaderTitle headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.overdueHeader;
      OverduePaymentHeaderView overdueHeader = ViewBindings.findChildViewById(rootView, id);
      if (overdueHeader == null) {
        break missingId;
      }

      id = R.id.titleText;
      ThemedTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.autoImage;
      AutoReleasableImageView autoImage = ViewBindings.findChildViewById(rootView, id);
      if (autoImage == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      ThemedTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.secondaryShippingItem;
      ShippingPaymentItem secondaryShippingItem = ViewBindings.findChildViewById(rootView, id);
      if (secondaryShippingItem == null) {
        break missingId;
      }

      id = R.id.pickupHeader;
      PickupV3HeaderView pickupHeader = ViewBindings.findChildViewById(rootView, id);
      if (pickupHeader == null) {
        break missingId;
      }

      id = R.id.tertiaryShippingItem;
      ShippingPaymentItem tertiaryShippingItem = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryShippingItem == null) {
        break missingId;
      }

      id = R.id.secondaryHeaderTitle;
      CartHeaderTitle secondaryHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondaryHeaderTitle == null) {
        break missingId;
      }

      id = R.id.footerLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // Arguments follow the same order as the lookups above, which is also the constructor's
      // parameter order. Keeping the two in step means a new view is added at the same position in
      // both places.
      return new CartBinding4(rootView, contentLayout, shippingItem, couponHeader,
          urgentInfoBanner, genericBanner, checkoutOffer, commerceLoanBanner,
          commerceLoanRepaymentBanner, installmentsLayout, installmentsCloseableBanner, divider,
          billingInstallmentsDropdown, installmentsPromoHeader, installmentsBanner,
          constraintLayout, spacer, headerTitle, overdueHeader, titleText, autoImage,
          relativeLayout, subtitleText, secondaryShippingItem, pickupHeader,
          tertiaryShippingItem, secondaryHeaderTitle, footerLayout);
    }
    // getResourceName turns the numeric ID into its full resource name, of the form
    // package:type/entry, so the message names the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is used here even though nothing was dereferenced; the message text
    // carries the actual cause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CartBinding4 inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Explicit run-time check despite the @NonNull annotation, which is not enforced when the code
    // runs. A null parent fails here with the message parent, before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The return value is discarded; with a non-null root, the inflated views are added into
    // parent directly.
    inflater.inflate(R.layout.cart, parent);
    // Binds against parent, since the views were added into it rather than returned as a separate
    // root.
    return bind(parent);
  }
}
