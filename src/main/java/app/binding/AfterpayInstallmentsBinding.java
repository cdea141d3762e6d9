package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.text.ThemedTextView;

/** A pay-in-four installment option: title, icon, checkbox and subtext, inflated into the option view. */
public final class AfterpayInstallmentsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ThemedTextView cartPayInFourOptionTitle;

  @NonNull
  public final ImageView cartPayInFourOptionIcon;

  @NonNull
  public final CheckBox cartPayInFourOptionCheckbox;

  @NonNull
  public final ThemedTextView cartPayInFourOptionSubtext;

  private AfterpayInstallmentsBinding(@NonNull View rootView, @NonNull ThemedTextView cartPayInFourOptionTitle, @NonNull ImageView cartPayInFourOptionIcon, @NonNull CheckBox cartPayInFourOptionCheckbox, @NonNull ThemedTextView cartPayInFourOptionSubtext) {
    this.rootView = rootView;
    this.cartPayInFourOptionTitle = cartPayInFourOptionTitle;
    this.cartPayInFourOptionIcon = cartPayInFourOptionIcon;
    this.cartPayInFourOptionCheckbox = cartPayInFourOptionCheckbox;
    this.cartPayInFourOptionSubtext = cartPayInFourOptionSubtext;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AfterpayInstallmentsBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.afterpay_installments, parent);
    return bind(parent);
  }

  @NonNull
  public static AfterpayInstallmentsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cart_pay_in_four_option_title;
      ThemedTextView cartPayInFourOptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (cartPayInFourOptionTitle == null) {
        break missingId;
      }

      id = R.id.cart_pay_in_four_option_icon;
      ImageView cartPayInFourOptionIcon = ViewBindings.findChildViewById(rootView, id);
      if (cartPayInFourOptionIcon == null) {
        break missingId;
      }

      id = R.id.cart_pay_in_four_option_checkbox;
      CheckBox cartPayInFourOptionCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (cartPayInFourOptionCheckbox == null) {
        break missingId;
      }

      id = R.id.cart_pay_in_four_option_subtext;
      ThemedTextView cartPayInFourOptionSubtext = ViewBindings.findChildViewById(rootView, id);
      if (cartPayInFourOptionSubtext == null) {
        break missingId;
      }

      return new AfterpayInstallmentsBinding((View) rootView, cartPayInFourOptionTitle, cartPayInFourOptionIcon, cartPayInFourOptionCheckbox, cartPayInFourOptionSubtext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
