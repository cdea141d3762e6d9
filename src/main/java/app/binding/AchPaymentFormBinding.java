/*
 * Wraps a layout whose root view is itself the ACH payment form view, so the binding holds that
 * one object twice: as rootView and as the public achForm field. bind casts the given view, and
 * both inflate overloads create the view detached and then pass it to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.cart.billing.paymentform.achbanktransfer.AchPaymentFormView;

public final class AchPaymentFormBinding implements ViewBinding {
  @NonNull
  private final AchPaymentFormView rootView;

  @NonNull
  public final AchPaymentFormView achForm;

  private AchPaymentFormBinding(@NonNull AchPaymentFormView rootView,
      @NonNull AchPaymentFormView achForm) {
    this.rootView = rootView;
    this.achForm = achForm;
  }

  @Override
  @NonNull
  public AchPaymentFormView getRoot() {
    return rootView;
  }

  @NonNull
  public static AchPaymentFormBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    AchPaymentFormView achForm = (AchPaymentFormView) rootView;

    return new AchPaymentFormBinding((AchPaymentFormView) rootView, achForm);
  }

  @NonNull
  public static AchPaymentFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AchPaymentFormBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets a non-null parent supply layout params. When
    // attachToParent is true, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.ach_payment_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
