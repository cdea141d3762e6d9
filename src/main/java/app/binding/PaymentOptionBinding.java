/*
 * Binds the payment-option views after they are inflated straight into an existing parent: inflate
 * adds the layout's views to parent and binds parent itself, so getRoot returns that parent, not a
 * new view. bind needs four children by id and throws on the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.cart.newcart.features.billing.PaymentPreviewItem;

public final class PaymentOptionBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final PaymentPreviewItem item;

  @NonNull
  public final AppCompatRadioButton radioButton;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  private PaymentOptionBinding(@NonNull View rootView, @NonNull PaymentPreviewItem item,
      @NonNull AppCompatRadioButton radioButton, @NonNull TextView text1, @NonNull TextView text2) {
    this.rootView = rootView;
    this.item = item;
    this.radioButton = radioButton;
    this.text1 = text1;
    this.text2 = text2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentOptionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time, so this check fails fast with the
    // message parent before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches the inflated views to parent, which is why bind searches
    // parent rather than the returned view.
    inflater.inflate(R.layout.pay_list_view, parent);
    return PaymentOptionBinding.bind(parent);
  }

  /**
   * Unlike the row bindings, bind keeps rootView as a plain View with no cast, so any View that
   * holds these four ids can be bound.
   */
  @NonNull
  public static PaymentOptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item;
      PaymentPreviewItem item = ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }

      id = R.id.radio_button;
      AppCompatRadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      // text1 reads R.id.secondary_text and text2 reads R.id.price_text.
      id = R.id.secondary_text;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.price_text;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      return new PaymentOptionBinding(rootView, item, radioButton, text1, text2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
