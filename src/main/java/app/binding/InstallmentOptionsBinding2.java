/*
 * Binds the installment options layout, which is inflated directly into a caller-supplied parent
 * and holds six required child views. After inflation, bind looks up each child beneath the parent
 * in the order the fields are declared. It returns a binding whose root is the parent itself. The
 * first child not found aborts binding with a NullPointerException naming its resource, so no
 * partial binding is ever returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.cart.billing.AfterpayInstallmentsStructure;
import com.dorrenia.wish.activity.cart.billing.KlarnaInstallmentsStructure;
import com.dorrenia.wish.activity.cart.billing.PayFullOptionView;
import com.dorrenia.wish.activity.cart.billing.PayHalfLaterInstallmentOptionView;
import com.dorrenia.wish.activity.cart.billing.PaypalInstallmentsStructure;
import com.dorrenia.wish.ui.view.CartHeaderTitle;

/**
 * Fields are public and final; they are set once by the private constructor, which only bind
 * calls.
 */
public final class InstallmentOptionsBinding2 implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final AfterpayInstallmentsStructure afterpay;

  @NonNull
  public final CartHeaderTitle header;

  @NonNull
  public final PayFullOptionView payFull;

  @NonNull
  public final PayHalfLaterInstallmentOptionView payHalfLater;

  @NonNull
  public final KlarnaInstallmentsStructure klarna;

  @NonNull
  public final PaypalInstallmentsStructure paypal;

  private InstallmentOptionsBinding2(@NonNull View root,
      @NonNull AfterpayInstallmentsStructure afterpay, @NonNull CartHeaderTitle header,
      @NonNull PayFullOptionView payFull,
      @NonNull PayHalfLaterInstallmentOptionView payHalfLater,
      @NonNull KlarnaInstallmentsStructure klarna, @NonNull PaypalInstallmentsStructure paypal) {
    this.root = root;
    this.afterpay = afterpay;
    this.header = header;
    this.payFull = payFull;
    this.payHalfLater = payHalfLater;
    this.klarna = klarna;
    this.paypal = paypal;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static InstallmentOptionsBinding2 bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first miss. If the header is found but R.id.pay_full is missing, id is
    // left as R.id.pay_full, the remaining three lookups are skipped, and the message names
    // pay_full.
    missingId: {
      id = R.id.afterpay;
      AfterpayInstallmentsStructure afterpay = ViewBindings.findChildViewById(rootView, id);
      if (afterpay == null) {
        break missingId;
      }

      id = R.id.header;
      CartHeaderTitle header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.pay_full;
      PayFullOptionView payFull = ViewBindings.findChildViewById(rootView, id);
      if (payFull == null) {
        break missingId;
      }

      id = R.id.pay_half_later;
      // Each lookup's result is cast to the declared type on assignment, so a view of the wrong
      // class under an id throws ClassCastException here rather than the missing-view error.
      PayHalfLaterInstallmentOptionView payHalfLater = ViewBindings.findChildViewById(rootView, id);
      if (payHalfLater == null) {
        break missingId;
      }

      id = R.id.klarna;
      KlarnaInstallmentsStructure klarna = ViewBindings.findChildViewById(rootView, id);
      if (klarna == null) {
        break missingId;
      }

      id = R.id.paypal;
      PaypalInstallmentsStructure paypal = ViewBindings.findChildViewById(rootView, id);
      if (paypal == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. rootView stays typed as View because the root
      // is whatever parent inflate received.
      return new InstallmentOptionsBinding2(rootView, afterpay, header, payFull, payHalfLater,
          klarna, paypal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static InstallmentOptionsBinding2 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is mandatory because the layout is attached into it and it becomes the binding root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this inflate overload attaches the views to parent, so the following
    // bind searches parent for them.
    inflater.inflate(R.layout.installment_options, parent);
    return bind(parent);
  }
}
