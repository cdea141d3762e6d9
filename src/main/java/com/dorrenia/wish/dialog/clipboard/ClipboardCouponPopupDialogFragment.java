/*
 * Builds a coupon popup from a WishClipboardCouponPopupDialogSpec, which the caller supplies
 * through setSpec before the content view is created. The layout has an optional header section
 * with a close button, header text and product cards over a background image. Below it come body
 * text, a primary button and an optional clickable footer, each text block built from a list of
 * text specs. The primary button shows loading and then acts on the spec's action type: it claims
 * the coupon through the service fragment, follows a deeplink, or just closes. Each handled
 * outcome restores the content view and dismisses the dialog.
 */
package com.dorrenia.wish.dialog.clipboard;

import app.featurelink.Deeplink;

import analytics.EventLogger;

import app.api.request.ApiServiceBase;

import products.AddressVerificationResponse;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorrenia.wish.R;
import com.dorrenia.wish.api.model.WishClipboardCouponPopupDialogSpec;
import com.dorrenia.wish.api.model.WishProduct;
import com.dorrenia.wish.api.model.WishTextViewSpec;
import com.dorrenia.wish.api.service.standalone.ClipboardCouponService;
import com.dorrenia.wish.application.main.WishApplication;
import com.dorrenia.wish.dialog.BaseDialogFragment;
import com.dorrenia.wish.dialog.multibutton.MultiButtonDialogFragment;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.BaseFragment;
import com.dorrenia.wish.ui.activities.common.ServiceFragment;
import com.dorrenia.wish.ui.button.ThemedButton;
import com.dorrenia.wish.ui.image.AutoReleasableImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;

import java.util.List;

import app.featurelink.DeeplinkNavigator;

import app.fonts.ScreenUtils;

public class ClipboardCouponPopupDialogFragment<A extends BaseActivity>
    extends BaseDialogFragment<A> {

  /**
   * Applies the shared popup style first: centered horizontally, the given color, a bottom padding
   * of dialog_product_details_row_height, and the body text size in pixels. The spec is applied
   * after these, on top of the defaults.
   */
  private static void styleTextView(
      @NonNull TextView textView, @NonNull WishTextViewSpec textViewSpec, int color) {
    textView.setGravity(Gravity.CENTER_HORIZONTAL);
    textView.setTextColor(color);
    textView.setPadding(
        0,
        0,
        0,
        WishApplication.getApplication()
            .getResources()
            .getDimensionPixelSize(R.dimen.dialog_product_details_row_height));
    textView.setTextSize(
        TypedValue.COMPLEX_UNIT_PX,
        WishApplication.getApplication()
            .getResources()
            .getDimensionPixelSize(R.dimen.text_size_body));
    // setLineSpacing takes extra pixels and a multiplier; a multiplier of 1.0 keeps the normal
    // line height and adds the lineheight_body offset to it.
    textView.setLineSpacing(
        WishApplication.getApplication()
            .getResources()
            .getDimensionPixelOffset(R.dimen.lineheight_body),
        1.0f);
    WishTextViewSpec.applyTextViewSpec(textView, textViewSpec);
  }

  /**
   * Adds one styled ThemedTextView per spec in list order and skips null entries; an empty list
   * adds nothing.
   */
  private static void addTextViews(
      @NonNull List<WishTextViewSpec> specs, @NonNull LinearLayout container, int color) {
    for (WishTextViewSpec spec : specs) {
      if (spec == null) {
        continue;
      }

      ThemedTextView view = new ThemedTextView(container.getContext());
      styleTextView(view, spec, color);
      container.addView(view);
    }
  }

  /**
   * Must be set through setSpec before createContentView runs or the button is tapped, because
   * both read it without a null check.
   */
  private WishClipboardCouponPopupDialogSpec spec;

  public void performButtonAction() {
    showLoading();

    // An event id of -1 means no event is logged.
    if (spec.getActionButtonEventId() != -1) {
      EventLogger.logEvent(spec.getActionButtonEventId());
    }

    switch (spec.getButtonActionType()) {
      case CLAIM_COUPON:
        runWithActivityAndService(
            new BaseFragment.ServiceFragmentCallback<BaseActivity, ServiceFragment>() {
              @Override
              public void accept(
                  @NonNull BaseActivity baseActivity, @NonNull ServiceFragment serviceFragment) {
                // A no-action result just closes the dialog. A follow-up spec goes to the service
                // fragment to show a new popup before this one closes. A deeplink result closes
                // this dialog and then navigates. A failure opens an error dialog with the message
                // and then dismisses this one.
                serviceFragment.applyClipboardCoupon(
                    spec.getCouponCode(),
                    new ClipboardCouponService.ClipboardCouponCallback() {
                      @Override
                      public void onNoAction() {
                        showContent();
                        dismissFromUser();
                      }

                      @Override
                      public void onShowDialog(
                          @NonNull WishClipboardCouponPopupDialogSpec dialogSpec) {
                        showContent();
                        serviceFragment.showClipboardCouponPopup(dialogSpec);
                        dismissFromUser();
                      }

                      @Override
                      public void onDeepLink(@NonNull Deeplink deeplink) {
                        showContent();
                        dismissFromUser();
                        DeeplinkNavigator.navigate(baseActivity, deeplink);
                      }
                    },
                    new ApiServiceBase.FailureCallback() {
                      @Override
                      public void onFailure(String message) {
                        showContent();
                        baseActivity.startDialog(MultiButtonDialogFragment.createErrorDialog(message));
                        dismissFromUser();
                      }
                    });
              }
            });
        break;
      case DEEPLINK:
        runWithActivity(
            new BaseFragment.ActivityCallback<A>() {
              @Override
              public void accept(@NonNull A baseActivity) {
                showContent();
                dismissFromUser();
                // The button deeplink string is wrapped in a new Deeplink and opened after the
                // dialog is dismissed.
                DeeplinkNavigator.navigate(baseActivity, new Deeplink(spec.getButtonDeeplink()));
              }
            });
        break;
      default:
        // Any other action type only clears the loading state and closes the dialog.
        showContent();
        dismissFromUser();
        break;
    }
  }

  public void setSpec(@NonNull WishClipboardCouponPopupDialogSpec spec) {
    this.spec = spec;
  }

  @NonNull
  @Override
  public View createContentView(
      @NonNull LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
    View view = inflater.inflate(R.layout.clipboard_coupon_popup_dialog, viewGroup, false);
    AutoReleasableImageView closeButton = view.findViewById(R.id.clipboard_coupon_close_button);
    FrameLayout productsContainer = view.findViewById(R.id.clipboard_coupon_products_frame_layout);
    LinearLayout productsContainerContainer =
        view.findViewById(R.id.clipboard_coupon_products_container_linear_layout);
    AutoReleasableImageView productsBackgroundImage =
        view.findViewById(R.id.clipboard_coupon_products_background);
    LinearLayout headerContainer =
        view.findViewById(R.id.clipboard_coupon_header_text_linear_layout);
    LinearLayout productsListContainer =
        view.findViewById(R.id.clipboard_coupon_products_linear_layout);
    LinearLayout bodyContainer = view.findViewById(R.id.clipboard_coupon_body_text_linear_layout);
    ThemedButton primaryButton = view.findViewById(R.id.clipboard_coupon_primary_button);
    LinearLayout footerContainer =
        view.findViewById(R.id.clipboard_coupon_footer_text_linear_layout);
    if (spec.shouldShowHeader()) {
      if (spec.shouldShowXButton()) {
        closeButton.setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(@NonNull View view) {
                dismissFromUser();
              }
            });
      } else {
        // When the X is turned off, the close button is INVISIBLE rather than GONE, so it still
        // takes up space in the header.
        closeButton.setVisibility(View.INVISIBLE);
      }

      // header text
      if (spec.getHeaderText() != null) {
        addTextViews(
            spec.getHeaderText(), headerContainer, getResources().getColor(R.color.white));
      }

      // products view
      int productHeight;
      if (spec.getProducts() != null && spec.getProducts().size() > 0) {
        // A single product uses product_discovery_card_block_height; two or more products use
        // product_details_grid_item_height for every card.
        productHeight =
            spec.getProducts().size() == 1
                ? getResources().getDimensionPixelSize(R.dimen.product_discovery_card_block_height)
                : getResources().getDimensionPixelSize(R.dimen.product_details_grid_item_height);
        // One AddressVerificationResponse card is built for each product with the chosen height
        // and appended in list order.
        for (WishProduct product : spec.getProducts()) {
          AddressVerificationResponse cardView =
              new AddressVerificationResponse(
                  productsListContainer.getContext(), product, productHeight);
          productsListContainer.addView(cardView);
        }
        // measure(0, 0) passes unspecified specs, so the container is measured at its natural size
        // before layout. The background image is then sized to that height minus the first card's
        // background padding. For example, a 600 px container and 40 px of padding give a 560 px
        // background. The first child is read only in this branch, where at least one card exists.
        productsContainerContainer.measure(0, 0);
        productsBackgroundImage.setLayoutParams(
            new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                productsContainerContainer.getMeasuredHeight()
                    - ((AddressVerificationResponse) productsListContainer.getChildAt(0))
                        .getBackgroundPadding()));
      } else {
        productsContainerContainer.measure(0, 0);
        // set products background image view to match the measured container so that it is
        // sized appropriately even without products underneath
        productsBackgroundImage.setLayoutParams(
            new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, productsContainerContainer.getMeasuredHeight()));
      }

    } else {
      // Without a header the products frame is hidden, and the body container's top padding
      // becomes dialog_coupon_popup_margin while its other paddings stay the same.
      productsContainer.setVisibility(View.GONE);
      bodyContainer.setPadding(
          bodyContainer.getPaddingLeft(),
          WishApplication.getApplication()
              .getResources()
              .getDimensionPixelOffset(R.dimen.dialog_coupon_popup_margin),
          bodyContainer.getPaddingRight(),
          bodyContainer.getPaddingBottom());
    }

    // body text
    if (spec.getBodyText() != null) {
      // Body text uses almost_grey, the header above uses white, and the footer below uses
      // normal_grey.
      addTextViews(
          spec.getBodyText(),
          bodyContainer,
          WishApplication.getApplication().getResources().getColor(R.color.almost_grey));
    }

    primaryButton.setText(spec.getButtonText());
    primaryButton.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(@NonNull View view) {
            performButtonAction();
          }
        });

    if (spec.getFooterText() != null) {
      addTextViews(
          spec.getFooterText(),
          footerContainer,
          WishApplication.getApplication().getResources().getColor(R.color.normal_grey));
      // The footer becomes clickable only when its deeplink is not the empty string.
      if (!spec.getFooterDeeplink().equals("")) {
        footerContainer.setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(@NonNull View view) {
                // Navigation uses getBaseActivity() at tap time, and this listener does not
                // dismiss the dialog.
                DeeplinkNavigator.navigate(getBaseActivity(), new Deeplink(spec.getFooterDeeplink()));
              }
            });
      }
    } else {
      footerContainer.setVisibility(View.GONE);
    }

    // The impression is logged on each content view creation unless the id is -1.
    if (spec.getDialogImpressionEventId() != -1) {
      EventLogger.logEvent(spec.getDialogImpressionEventId());
    }

    return view;
  }

  @NonNull
  @Override
  public ContentMargins getContentMargins() {
    // Only the top margin is non-zero, and it is set to the status bar height.
    return new ContentMargins(0, ScreenUtils.getStatusBarHeight(), 0, 0);
  }

  @Override
  public int getContentWidth() {
    // The width is the display width minus dialog_coupon_popup_margin on each side, capped at
    // dialog_coupon_popup_max_width. For example, a 1080 px display with 48 px margins gives 984,
    // which a 900 px cap reduces to 900.
    int contentWidth =
        ScreenUtils.getDisplayWidth(getContext())
            - 2 * getResources().getDimensionPixelSize(R.dimen.dialog_coupon_popup_margin);
    int maxWidth = getResources().getDimensionPixelSize(R.dimen.dialog_coupon_popup_max_width);
    if (contentWidth > maxWidth) {
      return maxWidth;
    } else {
      return contentWidth;
    }
  }
}
