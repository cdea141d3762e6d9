/*
 * Collects typed references to six views of the installment_options layout: Afterpay and Klarna
 * installment structures, a buy-now-pay-later option, an installment view, a payment option view
 * and a TextView. inflate adds the layout's views into a required parent and binds against that
 * parent, so the binding's root is the caller's parent. bind looks up the six ids one after
 * another and stops at the first that is absent, throwing a NullPointerException whose message
 * carries that id's resource name. Nothing is built unless all six are found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.cart.billing.AfterpayInstallmentsStructure;
import com.dorrenia.wish.activity.cart.billing.KlarnaInstallmentsStructure;
import com.dorrenia.wish.activity.cart.newcart.features.billing.BnplPaymentOptionView;
import com.dorrenia.wish.activity.cart.newcart.features.billing.InstallmentView;
import com.dorrenia.wish.activity.cart.newcart.features.billing.PaymentOptionView;

public final class InstallmentOptionsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AfterpayInstallmentsStructure afterpayStructure;

  @NonNull
  public final BnplPaymentOptionView bnplOption;

  @NonNull
  public final InstallmentView installmentView;

  @NonNull
  public final KlarnaInstallmentsStructure klarnaStructure;

  @NonNull
  public final PaymentOptionView paymentOption;

  /**
   * Filled from the view with id title_text, not from an id named after this field.
   */
  @NonNull
  public final TextView messageText;

  private InstallmentOptionsBinding(@NonNull View rootView,
      @NonNull AfterpayInstallmentsStructure afterpayStructure,
      @NonNull BnplPaymentOptionView bnplOption, @NonNull InstallmentView installmentView,
      @NonNull KlarnaInstallmentsStructure klarnaStructure,
      @NonNull PaymentOptionView paymentOption, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.afterpayStructure = afterpayStructure;
    this.bnplOption = bnplOption;
    this.installmentView = installmentView;
    this.klarnaStructure = klarnaStructure;
    this.paymentOption = paymentOption;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static InstallmentOptionsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each lookup is cast to its widget class, so a view with the right id but another type ends
      // bind with ClassCastException instead of the missing-view message.
      id = R.id.afterpay_structure;
      AfterpayInstallmentsStructure afterpayStructure = (AfterpayInstallmentsStructure) ViewBindings.findChildViewById(rootView, id);
      if (afterpayStructure == null) {
        break missingId;
      }

      id = R.id.bnpl_option;
      BnplPaymentOptionView bnplOption = (BnplPaymentOptionView) ViewBindings.findChildViewById(rootView, id);
      if (bnplOption == null) {
        break missingId;
      }

      id = R.id.installment_view;
      InstallmentView installmentView = (InstallmentView) ViewBindings.findChildViewById(rootView, id);
      if (installmentView == null) {
        break missingId;
      }

      id = R.id.klarna_structure;
      KlarnaInstallmentsStructure klarnaStructure = (KlarnaInstallmentsStructure) ViewBindings.findChildViewById(rootView, id);
      if (klarnaStructure == null) {
        break missingId;
      }

      id = R.id.payment_option;
      PaymentOptionView paymentOption = (PaymentOptionView) ViewBindings.findChildViewById(rootView, id);
      if (paymentOption == null) {
        break missingId;
      }

      // Last check: if afterpay_structure through payment_option all exist but title_text does
      // not, id is R.id.title_text at the break and the message names it.
      id = R.id.title_text;
      TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      return new InstallmentOptionsBinding(rootView, afterpayStructure, bnplOption, installmentView, klarnaStructure, paymentOption, messageText);
    }
    // getResourceName turns the int id into its full package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static InstallmentOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // Two-argument inflate with a non-null parent attaches the views, so bind searches parent.
    inflater.inflate(R.layout.installment_options, parent);
    return bind(parent);
  }
}
