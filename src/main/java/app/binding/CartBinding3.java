/*
 * Holds typed references to the cart screen's totals, promo, installment, banner and footer views,
 * all looked up beneath one root view. inflate places the cart layout's content directly inside a
 * caller-supplied parent and then binds that parent, so the parent becomes rootView. bind resolves
 * the twenty-three children in a fixed order and stops at the first one it cannot find, turning
 * its id into a descriptive exception. No binding object is created unless every lookup succeeds.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.cart.CartGenericBannerView;
import com.dorrenia.wish.activity.cart.CartLegalFooterView;
import com.dorrenia.wish.activity.cart.installments.InstallmentsScheduleBox;
import com.dorrenia.wish.activity.cart.installments.InstallmentsSelectionSection;
import com.dorrenia.wish.activity.cart.items.CartItemsInstallmentsSummaryView;
import com.dorrenia.wish.activity.cart.items.CartItemsPromoCodeView;
import com.dorrenia.wish.activity.cart.items.CartItemsPromoV2AddView;
import com.dorrenia.wish.activity.cart.items.CartItemsPromoV2EditView;
import com.dorrenia.wish.activity.cart.items.CartPaymentStructureView;
import com.dorrenia.wish.activity.cart.items.CartSummariesView;
import com.dorrenia.wish.ui.text.ThemedTextView;
import com.dorrenia.wish.ui.view.CartHeaderTitle;

public final class CartBinding3 implements ViewBinding {
  /**
   * The view passed to bind. When the binding comes from inflate, this is the parent ViewGroup,
   * not a view from the cart layout itself.
   */
  @NonNull
  private final View rootView;

  /**
   * Each public field below is final and set once by the constructor from the lookup with the
   * matching name; none can be reassigned later.
   */
  @NonNull
  public final ThemedTextView cartItemSubtotal;

  @NonNull
  public final ThemedTextView cartItemTotal;

  @NonNull
  public final CartItemsInstallmentsSummaryView cartItemsInstallmentsSummaryView;

  @NonNull
  public final CartHeaderTitle cartItemsOrderBreakdownHeader;

  @NonNull
  public final CartItemsPromoCodeView cartItemsPromoCodeView;

  @NonNull
  public final CartItemsPromoV2AddView cartItemsPromoV2AddView;

  @NonNull
  public final CartItemsPromoV2EditView cartItemsPromoV2EditView;

  @NonNull
  public final CartSummariesView cartItemsSummariesView;

  @NonNull
  public final LinearLayout cartItemsTotalContainer;

  @NonNull
  public final ThemedTextView cartItemsTotalFee;

  @NonNull
  public final ThemedTextView cartItemsTotalTax;

  @NonNull
  public final CartHeaderTitle cartItemsTotalsHeader;

  @NonNull
  public final View cartItemsTotalsTopShadow;

  @NonNull
  public final LinearLayout installmentDisclaimerContainer;

  @NonNull
  public final ThemedTextView installmentDisclaimerText;

  @NonNull
  public final ThemedTextView installmentInfoDetailsText;

  @NonNull
  public final CartGenericBannerView lightningDeliveryBanner;

  @NonNull
  public final CartLegalFooterView orderBottomMessage;

  @NonNull
  public final CartPaymentStructureView paymentStructureOptions;

  @NonNull
  public final InstallmentsScheduleBox schedulePlan;

  @NonNull
  public final InstallmentsSelectionSection selectionSection;

  @NonNull
  public final ThemedTextView totalsDisclaimer;

  @NonNull
  public final View topShadow;

  private CartBinding3(@NonNull View rootView, @NonNull ThemedTextView cartItemSubtotal,
      @NonNull ThemedTextView cartItemTotal,
      @NonNull CartItemsInstallmentsSummaryView cartItemsInstallmentsSummaryView,
      @NonNull CartHeaderTitle cartItemsOrderBreakdownHeader,
      @NonNull CartItemsPromoCodeView cartItemsPromoCodeView,
      @NonNull CartItemsPromoV2AddView cartItemsPromoV2AddView,
      @NonNull CartItemsPromoV2EditView cartItemsPromoV2EditView,
      @NonNull CartSummariesView cartItemsSummariesView,
      @NonNull LinearLayout cartItemsTotalContainer, @NonNull ThemedTextView cartItemsTotalFee,
      @NonNull ThemedTextView cartItemsTotalTax, @NonNull CartHeaderTitle cartItemsTotalsHeader,
      @NonNull View cartItemsTotalsTopShadow, @NonNull LinearLayout installmentDisclaimerContainer,
      @NonNull ThemedTextView installmentDisclaimerText,
      @NonNull ThemedTextView installmentInfoDetailsText,
      @NonNull CartGenericBannerView lightningDeliveryBanner,
      @NonNull CartLegalFooterView orderBottomMessage,
      @NonNull CartPaymentStructureView paymentStructureOptions,
      @NonNull InstallmentsScheduleBox schedulePlan,
      @NonNull InstallmentsSelectionSection selectionSection,
      @NonNull ThemedTextView totalsDisclaimer, @NonNull View topShadow) {
    this.rootView = rootView;
    this.cartItemSubtotal = cartItemSubtotal;
    this.cartItemTotal = cartItemTotal;
    this.cartItemsInstallmentsSummaryView = cartItemsInstallmentsSummaryView;
    this.cartItemsOrderBreakdownHeader = cartItemsOrderBreakdownHeader;
    this.cartItemsPromoCodeView = cartItemsPromoCodeView;
    this.cartItemsPromoV2AddView = cartItemsPromoV2AddView;
    this.cartItemsPromoV2EditView = cartItemsPromoV2EditView;
    this.cartItemsSummariesView = cartItemsSummariesView;
    this.cartItemsTotalContainer = cartItemsTotalContainer;
    this.cartItemsTotalFee = cartItemsTotalFee;
    this.cartItemsTotalTax = cartItemsTotalTax;
    this.cartItemsTotalsHeader = cartItemsTotalsHeader;
    this.cartItemsTotalsTopShadow = cartItemsTotalsTopShadow;
    this.installmentDisclaimerContainer = installmentDisclaimerContainer;
    this.installmentDisclaimerText = installmentDisclaimerText;
    this.installmentInfoDetailsText = installmentInfoDetailsText;
    this.lightningDeliveryBanner = lightningDeliveryBanner;
    this.orderBottomMessage = orderBottomMessage;
    this.paymentStructureOptions = paymentStructureOptions;
    this.schedulePlan = schedulePlan;
    this.selectionSection = selectionSection;
    this.totalsDisclaimer = totalsDisclaimer;
    this.topShadow = topShadow;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Resolves each required child with ViewBindings.findChildViewById, which searches the root's
   * descendants rather than matching the root itself, and assigns the result to the field's
   * declared type. A view found under the right id but of another class surfaces as a
   * ClassCastException rather than the missing-view error.
   */
  @NonNull
  public static CartBinding3 bind(@NonNull View rootView) {
    // Holds the id currently being looked up. It is assigned before each lookup so that, after a
    // break, it still names the view that was absent.
    int id;
    // Leaving this labelled block by break skips the constructor call and falls through to the
    // error path below. Reaching the return inside it means all twenty-three lookups succeeded.
    missingId: {
      id = R.id.cart_item_subtotal;
      ThemedTextView cartItemSubtotal = ViewBindings.findChildViewById(rootView, id);
      // Lookups run in declaration order, so only the first absent view is reported. If
      // cart_item_subtotal exists but cart_item_total does not, the checks never reach
      // cart_items_installments_summary_view, and the message names cart_item_total.
      if (cartItemSubtotal == null) {
        break missingId;
      }

      id = R.id.cart_item_total;
      ThemedTextView cartItemTotal = ViewBindings.findChildViewById(rootView, id);
      if (cartItemTotal == null) {
        break missingId;
      }

      id = R.id.cart_items_installments_summary_view;
      CartItemsInstallmentsSummaryView cartItemsInstallmentsSummaryView = ViewBindings.findChildViewById(rootView, id);
      if (cartItemsInstallmentsSummaryView == null) {
        break missingId;
      }

      id = R.id.cart_items_order_breakdown_header;
      CartHeaderTitle cartItemsOrderBreakdownHeader = ViewBindings.findChildViewById(rootView, id);
      if (cartItemsOrderBreakdownHeader == null) {
        break missingId;
      }

      id = R.id.cart_items_promo_code_view;
      CartItemsPromoCodeView cartItemsPromoCodeView = ViewBindings.findChildViewById(rootView, id);
      if (cartItemsPromoCodeView == null) {
        break missingId;
      }

      id = R.id.cart_items_promo_v2_add_view;
      CartItemsPromoV2AddView cartItemsPromoV2AddView = ViewBindings.findChildViewById(rootView, id);
      if (cartItemsPromoV2AddView == null) {
        break missingId;
      }

      id = R.id.cart_items_promo_v2_edit_view;
      CartItemsPromoV2EditView cartItemsPromoV2EditView = ViewBindings.findChildViewById(rootView, id);
      if (cartItemsPromoV2EditView == null) {
        break missingId;
      }

      id = R.id.cart_items_summaries_view;
      CartSummariesView cartItemsSummariesView = ViewBindings.findChildViewById(rootView, id);
      if (cartItemsSummariesView == null) {
        break missingId;
      }

      id = R.id.cart_items_total_container;
      LinearLayout cartItemsTotalContainer = ViewBindings.findChildViewById(rootView, id);
      if (cartItemsTotalContainer == null) {
        break missingId;
      }

      id = R.id.cart_items_total_fee;
      ThemedTextView cartItemsTotalFee = ViewBindings.findChildViewById(rootView, id);
      if (cartItemsTotalFee == null) {
        break missingId;
      }

      id = R.id.cart_items_total_tax;
      ThemedTextView cartItemsTotalTax = ViewBindings.findChildViewById(rootView, id);
      if (cartItemsTotalTax == null) {
        break missingId;
      }

      id = R.id.cart_items_totals_header;
      CartHeaderTitle cartItemsTotalsHeader = ViewBindings.findChildViewById(rootView, id);
      if (cartItemsTotalsHeader == null) {
        break missingId;
      }

      id = R.id.cart_items_totals_top_shadow;
      // Typed as plain View, so a view of any class under this id is accepted without a cast
      // failure.
      View cartItemsTotalsTopShadow = ViewBindings.findChildViewById(rootView, id);
      if (cartItemsTotalsTopShadow == null) {
        break missingId;
      }

      id = R.id.installment_disclaimer_container;
      LinearLayout installmentDisclaimerContainer = ViewBindings.findChildViewById(rootView, id);
      if (installmentDisclaimerContainer == null) {
        break missingId;
      }

      id = R.id.installment_disclaimer_text;
      ThemedTextView installmentDisclaimerText = ViewBindings.findChildViewById(rootView, id);
      if (installmentDisclaimerText == null) {
        break missingId;
      }

      id = R.id.installment_info_details_text;
      ThemedTextView installmentInfoDetailsText = ViewBindings.findChildViewById(rootView, id);
      if (installmentInfoDetailsText == null) {
        break missingId;
      }

      id = R.id.lightning_delivery_banner;
      CartGenericBannerView lightningDeliveryBanner = ViewBindings.findChildViewById(rootView, id);
      if (lightningDeliveryBanner == null) {
        break missingId;
      }

      id = R.id.order_bottom_message;
      CartLegalFooterView orderBottomMessage = ViewBindings.findChildViewById(rootView, id);
      if (orderBottomMessage == null) {
        break missingId;
      }

      id = R.id.payment_structure_options;
      CartPaymentStructureView paymentStructureOptions = ViewBindings.findChildViewById(rootView, id);
      if (paymentStructureOptions == null) {
        break missingId;
      }

      id = R.id.schedule_plan;
      InstallmentsScheduleBox schedulePlan = ViewBindings.findChildViewById(rootView, id);
      if (schedulePlan == null) {
        break missingId;
      }

      id = R.id.selection_section;
      InstallmentsSelectionSection selectionSection = ViewBindings.findChildViewById(rootView, id);
      if (selectionSection == null) {
        break missingId;
      }

      id = R.id.totals_disclaimer;
      ThemedTextView totalsDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (totalsDisclaimer == null) {
        break missingId;
      }

      id = R.id.top_shadow;
      View topShadow = ViewBindings.findChildViewById(rootView, id);
      if (topShadow == null) {
        break missingId;
      }

      // The rootView passed in is stored without a cast, so any View subtype, including the parent
      // ViewGroup handed over by inflate, is accepted as the root.
      return new CartBinding3(rootView, cartItemSubtotal, cartItemTotal,
          cartItemsInstallmentsSummaryView, cartItemsOrderBreakdownHeader, cartItemsPromoCodeView,
          cartItemsPromoV2AddView, cartItemsPromoV2EditView, cartItemsSummariesView,
          cartItemsTotalContainer, cartItemsTotalFee, cartItemsTotalTax, cartItemsTotalsHeader,
          cartItemsTotalsTopShadow, installmentDisclaimerContainer, installmentDisclaimerText,
          installmentInfoDetailsText, lightningDeliveryBanner, orderBottomMessage,
          paymentStructureOptions, schedulePlan, selectionSection, totalsDisclaimer, topShadow);
    }
    // getResourceName turns the integer id back into its package:type/entry text. If top_shadow
    // was the view not found, for example, the message is the fixed prefix followed by a name
    // ending in id/top_shadow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Requires a parent because the layout's content is inflated directly into it, and the bindings
   * are then looked up from that parent.
   */
  @NonNull
  public static CartBinding3 inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Rejects a null parent before inflation, with the message "parent", since both the inflate
    // call and bind below depend on it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument LayoutInflater.inflate attaches the inflated views to parent. Once it
    // returns, the cart views are already descendants of parent, so bind can find them there.
    inflater.inflate(R.layout.cart, parent);
    // Binding parent, rather than the value inflate returned, keeps rootView equal to the parent.
    // If parent already held views with any of the same ids, the first match found under parent
    // would be bound instead.
    return bind(parent);
  }
}
