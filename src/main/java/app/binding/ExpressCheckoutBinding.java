package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;

/**
 * The cart's express checkout buttons. The root is the parent passed to inflate.
 */
public final class ExpressCheckoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButton paypalButton;

  @NonNull
  public final ImageButton googlePayButton;

  private ExpressCheckoutBinding(@NonNull View rootView, @NonNull ImageButton paypalButton,
      @NonNull ImageButton googlePayButton) {
    this.rootView = rootView;
    this.paypalButton = paypalButton;
    this.googlePayButton = googlePayButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpressCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    inflater.inflate(R.layout.express_checkout, parent);
    return bind(parent);
  }

  @NonNull
  public static ExpressCheckoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.express_checkout_paypal_button;
      ImageButton paypalButton = ViewBindings.findChildViewById(rootView, id);
      if (paypalButton == null) {
        break missingId;
      }
      id = R.id.express_checkout_google_pay_button;
      ImageButton googlePayButton = ViewBindings.findChildViewById(rootView, id);
      if (googlePayButton == null) {
        break missingId;
      }
      return new ExpressCheckoutBinding(rootView, paypalButton, googlePayButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
