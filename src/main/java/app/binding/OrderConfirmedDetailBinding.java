package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.cart.installments.InstallmentsScheduleBox;
import com.dorrenia.wish.dialog.payments.IconedBannerView;
import com.dorrenia.wish.ui.button.ThemedButton;
import com.dorrenia.wish.ui.text.ThemedTextView;

/** The order-confirmed detail row (layout order_confirmed_detail_item_view). */
public final class OrderConfirmedDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThemedTextView titleText;

  @NonNull
  public final IconedBannerView silentRetryBanner;

  @NonNull
  public final ThemedTextView emailTitleText;

  @NonNull
  public final ThemedTextView emailText;

  @NonNull
  public final LinearLayout shippingInfoContainer;

  @NonNull
  public final ThemedTextView shippingInfoText;

  @NonNull
  public final LinearLayout extraMessageContainer;

  @NonNull
  public final ThemedTextView extraMessageText;

  @NonNull
  public final LinearLayout productSummariesContainer;

  @NonNull
  public final InstallmentsScheduleBox installmentsScheduleView;

  @NonNull
  public final LinearLayout paymentDetailsContainer;

  @NonNull
  public final ThemedTextView paymentDetailsLabel;

  @NonNull
  public final ThemedTextView paymentDetailsText;

  @NonNull
  public final LinearLayout repaymentContainer;

  @NonNull
  public final ThemedTextView repaymentText;

  @NonNull
  public final LinearLayout boletoContainer;

  @NonNull
  public final ThemedTextView textWithButtonTitle;

  @NonNull
  public final ThemedTextView boletoDueDateText;

  @NonNull
  public final ThemedButton actionButton;

  @NonNull
  public final ThemedTextView textBoxMessage;

  @NonNull
  public final IconedBannerView detailItemBanner;

  @NonNull
  public final LinearLayout conformityGuaranteeSection;

  @NonNull
  public final ThemedTextView conformityGuaranteeText;

  @NonNull
  public final LinearLayout viewOrderDetailsSpecContainer;

  @NonNull
  public final ThemedTextView viewOrderDetailsSpecText;

  @NonNull
  public final ThemedButton viewOrderDetailsButton;

  @NonNull
  public final ThemedButton viewReceiptButton;

  private OrderConfirmedDetailBinding(@NonNull LinearLayout rootView, @NonNull ThemedTextView titleText, @NonNull IconedBannerView silentRetryBanner, @NonNull ThemedTextView emailTitleText, @NonNull ThemedTextView emailText, @NonNull LinearLayout shippingInfoContainer, @NonNull ThemedTextView shippingInfoText, @NonNull LinearLayout extraMessageContainer, @NonNull ThemedTextView extraMessageText, @NonNull LinearLayout productSummariesContainer, @NonNull InstallmentsScheduleBox installmentsScheduleView, @NonNull LinearLayout paymentDetailsContainer, @NonNull ThemedTextView paymentDetailsLabel, @NonNull ThemedTextView paymentDetailsText, @NonNull LinearLayout repaymentContainer, @NonNull ThemedTextView repaymentText, @NonNull LinearLayout boletoContainer, @NonNull ThemedTextView textWithButtonTitle, @NonNull ThemedTextView boletoDueDateText, @NonNull ThemedButton actionButton, @NonNull ThemedTextView textBoxMessage, @NonNull IconedBannerView detailItemBanner, @NonNull LinearLayout conformityGuaranteeSection, @NonNull ThemedTextView conformityGuaranteeText, @NonNull LinearLayout viewOrderDetailsSpecContainer, @NonNull ThemedTextView viewOrderDetailsSpecText, @NonNull ThemedButton viewOrderDetailsButton, @NonNull ThemedButton viewReceiptButton) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.silentRetryBanner = silentRetryBanner;
    this.emailTitleText = emailTitleText;
    this.emailText = emailText;
    this.shippingInfoContainer = shippingInfoContainer;
    this.shippingInfoText = shippingInfoText;
    this.extraMessageContainer = extraMessageContainer;
    this.extraMessageText = extraMessageText;
    this.productSummariesContainer = productSummariesContainer;
    this.installmentsScheduleView = installmentsScheduleView;
    this.paymentDetailsContainer = paymentDetailsContainer;
    this.paymentDetailsLabel = paymentDetailsLabel;
    this.paymentDetailsText = paymentDetailsText;
    this.repaymentContainer = repaymentContainer;
    this.repaymentText = repaymentText;
    this.boletoContainer = boletoContainer;
    this.textWithButtonTitle = textWithButtonTitle;
    this.boletoDueDateText = boletoDueDateText;
    this.actionButton = actionButton;
    this.textBoxMessage = textBoxMessage;
    this.detailItemBanner = detailItemBanner;
    this.conformityGuaranteeSection = conformityGuaranteeSection;
    this.conformityGuaranteeText = conformityGuaranteeText;
    this.viewOrderDetailsSpecContainer = viewOrderDetailsSpecContainer;
    this.viewOrderDetailsSpecText = viewOrderDetailsSpecText;
    this.viewOrderDetailsButton = viewOrderDetailsButton;
    this.viewReceiptButton = viewReceiptButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderConfirmedDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.order_confirmed_detail_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderConfirmedDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title_text;
      ThemedTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.silent_retry_banner;
      IconedBannerView silentRetryBanner = ViewBindings.findChildViewById(rootView, id);
      if (silentRetryBanner == null) {
        break missingId;
      }

      id = R.id.email_title_text;
      ThemedTextView emailTitleText = ViewBindings.findChildViewById(rootView, id);
      if (emailTitleText == null) {
        break missingId;
      }

      id = R.id.email_text;
      ThemedTextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.shipping_info_container;
      LinearLayout shippingInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (shippingInfoContainer == null) {
        break missingId;
      }

      id = R.id.shipping_info_text;
      ThemedTextView shippingInfoText = ViewBindings.findChildViewById(rootView, id);
      if (shippingInfoText == null) {
        break missingId;
      }

      id = R.id.extra_message_container;
      LinearLayout extraMessageContainer = ViewBindings.findChildViewById(rootView, id);
      if (extraMessageContainer == null) {
        break missingId;
      }

      id = R.id.extra_message_text;
      ThemedTextView extraMessageText = ViewBindings.findChildViewById(rootView, id);
      if (extraMessageText == null) {
        break missingId;
      }

      id = R.id.product_summaries_container;
      LinearLayout productSummariesContainer = ViewBindings.findChildViewById(rootView, id);
      if (productSummariesContainer == null) {
        break missingId;
      }

      id = R.id.installments_schedule_view;
      InstallmentsScheduleBox installmentsScheduleView = ViewBindings.findChildViewById(rootView, id);
      if (installmentsScheduleView == null) {
        break missingId;
      }

      id = R.id.payment_details_container;
      LinearLayout paymentDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailsContainer == null) {
        break missingId;
      }

      id = R.id.payment_details_label;
      ThemedTextView paymentDetailsLabel = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailsLabel == null) {
        break missingId;
      }

      id = R.id.payment_details_text;
      ThemedTextView paymentDetailsText = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailsText == null) {
        break missingId;
      }

      id = R.id.repayment_container;
      LinearLayout repaymentContainer = ViewBindings.findChildViewById(rootView, id);
      if (repaymentContainer == null) {
        break missingId;
      }

      id = R.id.repayment_text;
      ThemedTextView repaymentText = ViewBindings.findChildViewById(rootView, id);
      if (repaymentText == null) {
        break missingId;
      }

      id = R.id.boleto_container;
      LinearLayout boletoContainer = ViewBindings.findChildViewById(rootView, id);
      if (boletoContainer == null) {
        break missingId;
      }

      id = R.id.text_with_button_title;
      ThemedTextView textWithButtonTitle = ViewBindings.findChildViewById(rootView, id);
      if (textWithButtonTitle == null) {
        break missingId;
      }

      id = R.id.boleto_due_date_text;
      ThemedTextView boletoDueDateText = ViewBindings.findChildViewById(rootView, id);
      if (boletoDueDateText == null) {
        break missingId;
      }

      id = R.id.action_button;
      ThemedButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.text_box_message;
      ThemedTextView textBoxMessage = ViewBindings.findChildViewById(rootView, id);
      if (textBoxMessage == null) {
        break missingId;
      }

      id = R.id.detail_item_banner;
      IconedBannerView detailItemBanner = ViewBindings.findChildViewById(rootView, id);
      if (detailItemBanner == null) {
        break missingId;
      }

      id = R.id.conformity_guarantee_section;
      LinearLayout conformityGuaranteeSection = ViewBindings.findChildViewById(rootView, id);
      if (conformityGuaranteeSection == null) {
        break missingId;
      }

      id = R.id.conformity_guarantee_text;
      ThemedTextView conformityGuaranteeText = ViewBindings.findChildViewById(rootView, id);
      if (conformityGuaranteeText == null) {
        break missingId;
      }

      id = R.id.view_order_details_spec_container;
      LinearLayout viewOrderDetailsSpecContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewOrderDetailsSpecContainer == null) {
        break missingId;
      }

      id = R.id.view_order_details_spec_text;
      ThemedTextView viewOrderDetailsSpecText = ViewBindings.findChildViewById(rootView, id);
      if (viewOrderDetailsSpecText == null) {
        break missingId;
      }

      id = R.id.view_order_details_button;
      ThemedButton viewOrderDetailsButton = ViewBindings.findChildViewById(rootView, id);
      if (viewOrderDetailsButton == null) {
        break missingId;
      }

      id = R.id.view_receipt_button;
      ThemedButton viewReceiptButton = ViewBindings.findChildViewById(rootView, id);
      if (viewReceiptButton == null) {
        break missingId;
      }

      return new OrderConfirmedDetailBinding((LinearLayout) rootView, titleText, silentRetryBanner, emailTitleText, emailText, shippingInfoContainer, shippingInfoText, extraMessageContainer, extraMessageText, productSummariesContainer, installmentsScheduleView, paymentDetailsContainer, paymentDetailsLabel, paymentDetailsText, repaymentContainer, repaymentText, boletoContainer, textWithButtonTitle, boletoDueDateText, actionButton, textBoxMessage, detailItemBanner, conformityGuaranteeSection, conformityGuaranteeText, viewOrderDetailsSpecContainer, viewOrderDetailsSpecText, viewOrderDetailsButton, viewReceiptButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
