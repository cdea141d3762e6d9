/*
 * Binds one order-confirmation detail item into its layout, deciding section by section what to
 * show: title, email, shipping address, extra message, product rows, installments, payment and
 * repayment details, a text-with-button or boleto block, a linkable text box, receipt button,
 * conformity guarantee, order-details link and two banners. Most sections show only when the item
 * supplies their data and hide otherwise. Button handlers open web views or deeplinks built from
 * the item's transaction ids. The impressionLogged flag, set at the end of the first bind, limits
 * several impression events and the auto-open deeplink to one firing per instance, while later
 * binds still refresh the views.
 */
package app.orderconfirmed.ui;

import androidx.viewbinding.ViewBinding;

import analytics.EventLogger;

import app.address.AddressHelper;
import app.binding.OrderConfirmedDetailBinding;
import app.device.SpanTextUtils;
import app.feed.adapters.BindingViewHolder;
import app.featurelink.Deeplink;
import app.featurelink.DeeplinkNavigator;
import app.fonts.DrawableUtil;
import app.text2.ViewExtensionsKt;
import app.ui.adapter.BaseModelAdapterFactory;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import com.dorrenia.wish.R;

import com.dorrenia.wish.activity.webview.WebViewActivity;
import com.dorrenia.wish.api.model.IconedBannerSpec;
import com.dorrenia.wish.api.model.WishOrderConfirmedProductSummary;
import com.dorrenia.wish.api.model.WishRectangularPropSpec;
import com.dorrenia.wish.api.model.WishTextViewSpec;
import com.dorrenia.wish.api_models.ppcx.orderconfirmed.OrderConfirmedDetailItem;
import com.dorrenia.wish.api_models.ppcx.orderconfirmed.OrderConfirmedTextWithButtonSpec;
import com.dorrenia.wish.application.main.WishApplication;
import com.dorrenia.wish.ui.activities.common.BaseActivity;

import session.UserSession;

import java.util.List;

public class OrderConfirmedDetailItemView extends BaseModelAdapterFactory<OrderConfirmedDetailBinding> {
    /**
     * Holds the binding from the latest bind; bindSilentRetryBanner reads it, so it must be set
     * before that call.
     */
    private OrderConfirmedDetailBinding binding;

    @NonNull
    private final OrderConfirmedDetailItem item;
    /**
     * False until the first bind finishes; gates the pay-later, repayment, boleto and overall
     * impressions and the auto-open deeplink so each fires at most once per instance.
     */
    private boolean impressionLogged;

    /**
     * The item is fixed for the life of this factory, and every bind redraws from it.
     */
    public OrderConfirmedDetailItemView(@NonNull OrderConfirmedDetailItem item) {
        this.item = item;
    }

    @NonNull
    public static OrderConfirmedDetailItemView create(@NonNull OrderConfirmedDetailItem item) {
        return new OrderConfirmedDetailItemView(item);
    }

    @NonNull
    @Override
    public ViewBinding createItemBinding(@NonNull ViewGroup parent, boolean addAsNew) {
        return OrderConfirmedDetailBinding.inflate(LayoutInflater.from(parent.getContext()), parent, addAsNew);
    }

    @Override
    public int getItemType() {
        return R.layout.order_confirmed_detail_item_view;
    }

    @Override
    public void bindViewHolder(@NonNull BindingViewHolder<OrderConfirmedDetailBinding> holder) {
        // Captured by the click lambdas, so handlers start activities from the context the view
        // had at bind time.
        final Context context = holder.itemView.getContext();

        binding = holder.getBinding();
        // The email comes from the session, not from the item.
        binding.emailText.setText(UserSession.getInstance().getEmail());
        // Both listeners are set even when their buttons end up hidden further down.
        binding.viewOrderDetailsButton.setOnClickListener((view) -> onDetailClicked(context, view));
        binding.viewReceiptButton.setOnClickListener((view) -> onReceiptClicked(context, view));
        List<WishOrderConfirmedProductSummary> productSummaryList = item.getProductSummaries();

        // A null title hides the title here, but bindSilentRetryBanner sets the final title
        // visibility at the end of bind.
        if (item.getTitle() != null) {
            DrawableUtil.tintCompoundDrawables(
                    binding.titleText,
                    ContextCompat.getColor(context, R.color.order_confirmed_detail_item_view_get_color));
            binding.titleText.setText(item.getTitle());
        } else {
            binding.titleText.setVisibility(View.GONE);
        }
        // With no email title the view keeps whatever text it already has.
        if (item.getEmailTitleText() != null) {
            binding.emailTitleText.setText(item.getEmailTitleText());
        }

        // The address shows only with shipping info, no boleto due date, and a product summary
        // list that is null or empty.
        if (item.checkShouldShowShippingInfo() &&
                item.getShippingInfo() != null &&
                item.getBoletoDueDate() == null &&
                (productSummaryList == null ||
                productSummaryList.size() == 0)) {
            // Ex: shipping info present, no boleto date and an empty summary list show the
            // address; add one product summary and the container hides.
            binding.shippingInfoContainer.setVisibility(View.VISIBLE);
            binding.shippingInfoText.setText(AddressHelper.formatShippingAddress(item.getShippingInfo()));
        } else {
            binding.shippingInfoContainer.setVisibility(View.GONE);
        }

        // Only shown here; nothing in this method hides the container when the message is null.
        if (item.getExtraMessage() != null) {
            binding.extraMessageContainer.setVisibility(View.VISIBLE);
            binding.extraMessageText.setText(item.getExtraMessage());
        }

        // Clears rows from a previous bind so rebinding the same view does not duplicate them.
        binding.productSummariesContainer.removeAllViews();
        if (productSummaryList != null && productSummaryList.size() > 0) {
            // Zero-based position of each row, passed on for click logging.
            int index = 0;
            for (WishOrderConfirmedProductSummary productSummary : productSummaryList) {
                ProductSummaryRow row = new ProductSummaryRow(
                        context,
                        productSummary.getProductId(),
                        productSummary.getTitle(),
                        productSummary.getInstructions(),
                        productSummary.getInstructionsLink(),
                        productSummary.getStoreName(),
                        productSummary.getProductImage(),
                        productSummary.getQRImage(),
                        index);
                binding.productSummariesContainer.addView(row);
                index++;
            }
        }

        if (item.getInstallmentsScheduleSpec() != null) {
            binding.installmentsScheduleView.setup(item.getInstallmentsScheduleSpec(), "orderConfirmation");
            binding.installmentsScheduleView.setVisibility(View.VISIBLE);
        }

        // Precedence is the payment text spec, then the loan due date, else the container hides.
        // Ex: with both spec and due date set, only the spec shows and no pay-later impression is
        // sent.
        if (item.getPaymentDetailsTextSpec() != null) {
            binding.paymentDetailsContainer.setVisibility(View.VISIBLE);
            // The label hides only for the spec; the loan-date branch leaves its visibility as it
            // was.
            binding.paymentDetailsLabel.setVisibility(View.GONE);
            WishTextViewSpec.applyTextViewSpec(binding.paymentDetailsText, item.getPaymentDetailsTextSpec());
        } else if (item.getCommerceLoanDueDate() != null) {
            if (!impressionLogged) {
                EventLogger.TrackingEvent.IMPRESSION_MOBILE_ORDER_CONFIRMED_PAY_LATER.send();
            }
            binding.paymentDetailsContainer.setVisibility(View.VISIBLE);
            binding.paymentDetailsText.setText(item.getCommerceLoanDueDate());
        } else {
            binding.paymentDetailsContainer.setVisibility(View.GONE);
        }

        // Independent of the payment block, so repayment can show alongside either payment branch.
        if (item.getCommerceLoanProcessedDate() != null) {
            if (!impressionLogged) {
                EventLogger.logEventType(EventLogger.TrackingEvent.IMPRESSION_MOBILE_ORDER_CONFIRMED_PAY_LATER_REPAYMENT);
            }
            binding.repaymentContainer.setVisibility(View.VISIBLE);
            binding.repaymentText.setText(item.getCommerceLoanProcessedDate());
        } else {
            binding.repaymentContainer.setVisibility(View.GONE);
        }

        // The text-with-button block and the boleto block share actionButton; only one of them
        // wires it in a given bind.
        final OrderConfirmedTextWithButtonSpec textWithButtonSpec = item.getTextWithButtonSpec();
        if (textWithButtonSpec != null) {
            WishTextViewSpec.applyTextViewSpec(binding.textWithButtonTitle, textWithButtonSpec.getTitle());
            // boletoDueDateText is hidden, while boletoContainer's visibility is left untouched in
            // this branch.
            binding.boletoDueDateText.setVisibility(View.GONE);
            binding.actionButton.setText(textWithButtonSpec.getButtonText());
            binding.actionButton.setOnClickListener((view) -> onTextButtonClicked(context, textWithButtonSpec, view));
            // Auto-open navigates during bind, and does so on the first bind only.
            if (textWithButtonSpec.getAutoOpen() && !impressionLogged) {
                openDeeplink(context, textWithButtonSpec);
            }
            // Sent on every bind, not gated by impressionLogged.
            EventLogger.logEvent(textWithButtonSpec.getImpressionEventId());
        } else {
            // Checked only when there is no text-with-button spec.
            if (item.getBoletoDueDate() != null) {
                if (!impressionLogged) {
                    EventLogger.logEventType(EventLogger.TrackingEvent.IMPRESSION_ORDER_CONFIRMED_BOLETO);
                }
                binding.boletoContainer.setVisibility(View.VISIBLE);
                // Formats R.string.s with the due date, then bolds the part of that text matching
                // the due date.
                SpannableString s = SpanTextUtils.boldSubstring(context.getString(R.string.s, item.getBoletoDueDate()), item.getBoletoDueDate());
                binding.actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(@NonNull View v) {
                        onBoletoClick(OrderConfirmedDetailItemView.this, context);
                    }
                });
                binding.boletoDueDateText.setText(s);
            } else {
                binding.boletoContainer.setVisibility(View.GONE);
            }
        }

        // Comes after the other gated events so they still see false on the first bind.
        if (!impressionLogged) {
            EventLogger.logEventType(EventLogger.TrackingEvent.IMPRESSION_MOBILE_ORDER_CONFIRMED);
        }
        // Set on every bind; only the change after the first bind matters.
        impressionLogged = true;

        // Ex: message "Need help?" and link text "Contact us" give "Need help? Contact us", 21
        // chars; the span runs from 21 - 10 = 11 to 21, covering the link text alone.
        if (item.getTextBoxMessage() != null) {
            SpannableStringBuilder message = new SpannableStringBuilder();
            message.append(item.getTextBoxMessage());
            // The link is added only when both link text and URL are present; otherwise the
            // message stays plain.
            if (item.getTextBoxLinkText() != null && item.getTextBoxDeepLinkUrl() != null) {
                message.append(" ");
                final ClickableSpan linkSpan = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        // The URL is read from the item at tap time, not when the span is created.
                        final Intent intent = DeeplinkNavigator.createIntent(new Deeplink(Uri.parse(item.getTextBoxDeepLinkUrl())), true, null);
                        context.startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                    }
                };
                message.append(item.getTextBoxLinkText());
                message.setSpan(linkSpan, message.length() - item.getTextBoxLinkText().length(), message.length(), 0);
                // Without LinkMovementMethod a ClickableSpan receives no taps.
                binding.textBoxMessage.setMovementMethod(LinkMovementMethod.getInstance());
                binding.textBoxMessage.setLinkTextColor(WishApplication.getApplication().getResources().getColor(R.color.cart_item_added_style_text_color));
            }
            binding.textBoxMessage.setText(message);
            binding.textBoxMessage.setVisibility(View.VISIBLE);
        } else {
            binding.textBoxMessage.setVisibility(View.GONE);
        }

        // The receipt button shows only when checkIsOXXOTransaction is true.
        if (item.checkIsOXXOTransaction()) {
            binding.viewReceiptButton.setVisibility(View.VISIBLE);
        } else {
            binding.viewReceiptButton.setVisibility(View.GONE);
        }

        WishTextViewSpec.applyTextViewSpec(binding.conformityGuaranteeText, item.getConformityGuaranteeSpec());
        // The section copies whatever visibility applyTextViewSpec left on the text, so both show
        // or hide together.
        binding.conformityGuaranteeSection.setVisibility(binding.conformityGuaranteeText.getVisibility());

        // The spec text replaces the plain view-details button; without a spec the button shows.
        if (item.getViewOrderDetailsSpec() != null) {
            binding.viewOrderDetailsSpecContainer.setVisibility(View.VISIBLE);
            binding.viewOrderDetailsButton.setVisibility(View.GONE);
            WishTextViewSpec.applyTextViewSpec(binding.viewOrderDetailsSpecText, item.getViewOrderDetailsSpec());
        } else {
            binding.viewOrderDetailsSpecContainer.setVisibility(View.GONE);
            binding.viewOrderDetailsButton.setVisibility(View.VISIBLE);
        }

        if (item.getDetailItemBannerSpec() != null) {
            binding.detailItemBanner.bindDefaults(item.getDetailItemBannerSpec());
            ViewExtensionsKt.setVisible(binding.detailItemBanner);
        } else {
            ViewExtensionsKt.setGone(binding.detailItemBanner);
        }

        // Runs last because it overrides the title visibility set earlier in this bind.
        bindSilentRetryBanner(item.getSilentRetrySpec());
    }

    @Override
    public void unbindViewHolder(@NonNull BindingViewHolder<OrderConfirmedDetailBinding> holder) {

    }

    /**
     * Static bridge the anonymous boleto listener calls to reach the private openBoletoReceipt.
     */
    static void onBoletoClick(OrderConfirmedDetailItemView orderConfirmedDetailItemView, Context context) {
        orderConfirmedDetailItemView.openBoletoReceipt(context);
    }

    private void onDetailClicked(Context context, View v) {
        openOrderDetail(context);
    }

    private void onReceiptClicked(Context context, View v) {
        openTransactionReceipt(context);
    }

    private void onTextButtonClicked(Context context, OrderConfirmedTextWithButtonSpec spec, View v) {
        openDeeplink(context, spec);
    }

    /**
     * Logs the click, then opens the boleto receipt URL for the item's transaction id in a web
     * view with a fixed action bar title.
     */
    private void openBoletoReceipt(@NonNull Context context) {
        EventLogger.logEventType(EventLogger.TrackingEvent.CLICK_MOBILE_ORDER_CONFIRMATION_VIEW_BOLETO_RECEIPT);

        Intent intent = new Intent();
        intent.setClass(context, WebViewActivity.class);
        intent.putExtra("ExtraUrl", WebViewActivity.getBoletoReceiptUrl(item.getTransactionId()));
        intent.putExtra(
                "ExtraActionBarTitle",
                context.getString(R.string.order_confirmed_detail_item_view_get_string));
        context.startActivity(intent);
    }

    private void openOrderDetail(@NonNull Context context) {
        EventLogger.logEventType(EventLogger.TrackingEvent.CLICK_MOBILE_ORDER_CONFIRMATION_VIEW_DETAIL);
        Intent intent = new Intent();
        intent.setClass(context, WebViewActivity.class);
        // Ex: loan original id "A" and transaction id "B" build the detail URL from "A"; with no
        // original id it uses "B".
        intent.putExtra("ExtraUrl", WebViewActivity.getOrderDetailUrl(item.getCommerceLoanOriginalTransactionId() != null
                ? item.getCommerceLoanOriginalTransactionId() : item.getTransactionId()));
        intent.putExtra(
                "ExtraActionBarTitle",
                context.getString(R.string.order_confirmed_detail_item_view_get_string));
        context.startActivity(intent);
    }

    /**
     * Unlike the other openers, this one logs no click event.
     */
    private void openTransactionReceipt(@NonNull Context context) {
        Intent intent = new Intent();
        intent.setClass(context, WebViewActivity.class);
        intent.putExtra("ExtraUrl", WebViewActivity.getTransactionReceiptUrl(item.getTransactionId()));
        intent.putExtra(
                "ExtraActionBarTitle",
                context.getString(R.string.order_confirmed_detail_item_view_get_string_2));
        context.startActivity(intent);
    }

    /**
     * Casts context to BaseActivity, so any other context throws ClassCastException; the click
     * event id is logged after the deeplink is handed off.
     */
    private void openDeeplink(@NonNull Context context, @NonNull OrderConfirmedTextWithButtonSpec spec) {
        ((BaseActivity) context).handleDeeplink(spec.getDeeplink());
        EventLogger.logEvent(spec.getClickEventId());
    }

    private void bindSilentRetryBanner(IconedBannerSpec silentRetrySpec) {
        // With a banner the title is hidden. Without one the title is visible only when the item
        // has a title.
        if (silentRetrySpec != null) {
            // The banner impression logs on every bind when an id is present.
            if (silentRetrySpec.getImpressionEventId() != null) {
                EventLogger.logEvent(silentRetrySpec.getImpressionEventId());
            }
            binding.silentRetryBanner.bindDefaults(silentRetrySpec);
            // Fixed dp paddings from fromDpUnits(12, 10, 10, 10), with the last two arguments
            // null.
            binding.silentRetryBanner.setTextPaddings(
                    WishRectangularPropSpec.Companion.fromDpUnits(
                            12,
                            10,
                            10,
                            10,
                            null,
                            null));
            binding.silentRetryBanner.setVisibility(View.VISIBLE);
            binding.titleText.setVisibility(View.GONE);
        } else {
            binding.silentRetryBanner.setVisibility(View.GONE);
            binding.titleText.setVisibility(item.getTitle() != null ? View.VISIBLE : View.GONE);
        }
    }
}
