package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.ui.text.ThemedTextView;
import com.selviren.mobile.sdk.api.payments.KlarnaPaymentView;
import com.afterpay.android.view.AfterpayWidgetView;

/**
 * A pay-in-four installment option: title, icon, checkbox and subtext, inflated into the option view,
 * with the partner's own title, subtitle, learn-more logo, details and Klarna payment view, and the
 * pay-half-later due date and learn-more link.
 */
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

  @NonNull
  public final ThemedTextView title;

  @NonNull
  public final ThemedTextView subtitle;

  @NonNull
  public final ImageView learnMore;

  @NonNull
  public final LinearLayout detailsContainer;

  @NonNull
  public final KlarnaPaymentView KlarnaPaymentView;

  @NonNull
  public final FrameLayout afterpayWidgetContainer;

  @NonNull
  public final AfterpayWidgetView afterpayWidgetView;

  @NonNull
  public final ThemedTextView cartPayHalfDueDate;

  @NonNull
  public final ThemedTextView cartPayHalfLearnMoreLink;

  private AfterpayInstallmentsBinding(@NonNull View rootView, @NonNull ThemedTextView cartPayInFourOptionTitle, @NonNull ImageView cartPayInFourOptionIcon, @NonNull CheckBox cartPayInFourOptionCheckbox, @NonNull ThemedTextView cartPayInFourOptionSubtext, @NonNull ThemedTextView title, @NonNull ThemedTextView subtitle, @NonNull ImageView learnMore, @NonNull LinearLayout detailsContainer, @NonNull KlarnaPaymentView KlarnaPaymentView, @NonNull FrameLayout afterpayWidgetContainer, @NonNull AfterpayWidgetView afterpayWidgetView, @NonNull ThemedTextView cartPayHalfDueDate, @NonNull ThemedTextView cartPayHalfLearnMoreLink) {
    this.rootView = rootView;
    this.cartPayInFourOptionTitle = cartPayInFourOptionTitle;
    this.cartPayInFourOptionIcon = cartPayInFourOptionIcon;
    this.cartPayInFourOptionCheckbox = cartPayInFourOptionCheckbox;
    this.cartPayInFourOptionSubtext = cartPayInFourOptionSubtext;
    this.title = title;
    this.subtitle = subtitle;
    this.learnMore = learnMore;
    this.detailsContainer = detailsContainer;
    this.KlarnaPaymentView = KlarnaPaymentView;
    this.afterpayWidgetContainer = afterpayWidgetContainer;
    this.afterpayWidgetView = afterpayWidgetView;
    this.cartPayHalfDueDate = cartPayHalfDueDate;
    this.cartPayHalfLearnMoreLink = cartPayHalfLearnMoreLink;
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

      id = R.id.title;
      ThemedTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.subtitle;
      ThemedTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.learn_more;
      ImageView learnMore = ViewBindings.findChildViewById(rootView, id);
      if (learnMore == null) {
        break missingId;
      }

      id = R.id.details_container;
      LinearLayout detailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailsContainer == null) {
        break missingId;
      }

      id = R.id.klarna_payment_view;
      KlarnaPaymentView KlarnaPaymentView = ViewBindings.findChildViewById(rootView, id);
      if (KlarnaPaymentView == null) {
        break missingId;
      }

      id = R.id.afterpay_widget_container;
      FrameLayout afterpayWidgetContainer = ViewBindings.findChildViewById(rootView, id);
      if (afterpayWidgetContainer == null) {
        break missingId;
      }

      id = R.id.afterpay_widget_view;
      AfterpayWidgetView afterpayWidgetView = ViewBindings.findChildViewById(rootView, id);
      if (afterpayWidgetView == null) {
        break missingId;
      }

      id = R.id.cart_pay_half_due_date;
      ThemedTextView cartPayHalfDueDate = ViewBindings.findChildViewById(rootView, id);
      if (cartPayHalfDueDate == null) {
        break missingId;
      }

      id = R.id.cart_pay_half_learn_more_link;
      ThemedTextView cartPayHalfLearnMoreLink = ViewBindings.findChildViewById(rootView, id);
      if (cartPayHalfLearnMoreLink == null) {
        break missingId;
      }

      return new AfterpayInstallmentsBinding(rootView, cartPayInFourOptionTitle, cartPayInFourOptionIcon, cartPayInFourOptionCheckbox, cartPayInFourOptionSubtext, title, subtitle, learnMore, detailsContainer, KlarnaPaymentView, afterpayWidgetContainer, afterpayWidgetView, cartPayHalfDueDate, cartPayHalfLearnMoreLink);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
