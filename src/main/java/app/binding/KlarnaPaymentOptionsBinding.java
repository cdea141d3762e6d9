/*
 * Collects four payment option views and a title text view from a layout added under a caller's
 * parent. inflate attaches the layout's views to the parent and binds the parent itself as root,
 * which is why the root is held as a plain View. bind checks the four options in order, first to
 * fourth, then the title, and builds the binding only if all five exist. Otherwise it throws a
 * NullPointerException naming the first missing id.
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

import com.dorrenia.wish.activity.cart.newcart.features.billing.KlarnaCheckoutPaymentOptionView;

public final class KlarnaPaymentOptionsBinding implements ViewBinding {
  /**
   * Equals the parent given to inflate on that path, so its type is whatever the caller supplied.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final KlarnaCheckoutPaymentOptionView payOptionFirst;

  @NonNull
  public final KlarnaCheckoutPaymentOptionView payOptionSecond;

  @NonNull
  public final KlarnaCheckoutPaymentOptionView payOptionThird;

  @NonNull
  public final KlarnaCheckoutPaymentOptionView payOptionFourth;

  @NonNull
  public final TextView titleText;

  private KlarnaPaymentOptionsBinding(@NonNull View rootView,
      @NonNull KlarnaCheckoutPaymentOptionView payOptionFirst,
      @NonNull KlarnaCheckoutPaymentOptionView payOptionSecond,
      @NonNull KlarnaCheckoutPaymentOptionView payOptionThird,
      @NonNull KlarnaCheckoutPaymentOptionView payOptionFourth, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.payOptionFirst = payOptionFirst;
    this.payOptionSecond = payOptionSecond;
    this.payOptionThird = payOptionThird;
    this.payOptionFourth = payOptionFourth;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static KlarnaPaymentOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // An explicit null check is needed because @NonNull is not enforced at runtime; the message
    // names the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views join parent immediately, so this inflate has no attach flag and always changes
    // parent.
    inflater.inflate(R.layout.klarna_payment_options, parent);
    return bind(parent);
  }

  @NonNull
  public static KlarnaPaymentOptionsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Options are checked in declared order. For example, if only the third option and the title
    // are missing, the error names klarna_payment_options_binding_id_3 and the title is never
    // looked up.
    missingId: {
      id = R.id.klarna_payment_options_binding_id;
      KlarnaCheckoutPaymentOptionView payOptionFirst = ViewBindings.findChildViewById(rootView, id);
      if (payOptionFirst == null) {
        break missingId;
      }

      id = R.id.klarna_payment_options_binding_id_2;
      KlarnaCheckoutPaymentOptionView payOptionSecond = ViewBindings.findChildViewById(rootView, id);
      if (payOptionSecond == null) {
        break missingId;
      }

      id = R.id.klarna_payment_options_binding_id_3;
      KlarnaCheckoutPaymentOptionView payOptionThird = ViewBindings.findChildViewById(rootView, id);
      if (payOptionThird == null) {
        break missingId;
      }

      id = R.id.klarna_payment_options_binding_id_4;
      KlarnaCheckoutPaymentOptionView payOptionFourth = ViewBindings.findChildViewById(rootView, id);
      if (payOptionFourth == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new KlarnaPaymentOptionsBinding(rootView, payOptionFirst, payOptionSecond,
          payOptionThird, payOptionFourth, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
