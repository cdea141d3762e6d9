/*
 * Shows the user's saved credit cards for the billing payment type and lets them add, edit, delete
 * or pick one as primary. On the first onShown it fetches billing details; the response is stored
 * and turned into CreditCardItem rows in a CompositeAdapter, with a spacer header and an add-new
 * footer. Whether rows are selectable with a use button, or deletable instead, depends on fromCart
 * and selectPrimaryOption, which must be set before initializeUi and before the list is built. Add
 * and edit open AddEditPaymentsActivity for a result; delete asks for confirmation, removes the
 * row at once and then calls the delete service; use makes the selected card primary and then
 * closes the screen or refreshes the cart.
 */
package com.dorrenia.wish.activity.managepayments;

import app.binding.NestedTextBinding;
import app.binding.LinearTextBinding5;

import app.device.LoginPreferences;

import analytics.EventLogger;

import app.popup.CartStateHolder;

import app.fonts.DrawableUtil;

import app.ui.adapter.CompositeAdapter;

import config.ExperimentDataCenter;

import app.api.request.ApiServiceBase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.cart.CartActivity;
import com.dorrenia.wish.activity.cart.billing.paymentform.PaymentFormView;
import com.dorrenia.wish.api.model.BillingAddressTipsSpec;
import com.dorrenia.wish.api.model.BillingDetailsResponse;
import com.dorrenia.wish.api.model.PaymentProcessor;
import com.dorrenia.wish.api.model.WishCreditCardInfo;
import com.dorrenia.wish.api.model.WishUserBillingInfo;
import com.dorrenia.wish.api.service.standalone.UpdatePrimaryCardService;
import com.dorrenia.wish.api.service.standalone.DeleteCreditCardService;
import com.dorrenia.wish.api.service.standalone.BillingDetailsService;
import com.dorrenia.wish.dialog.BaseDialogFragment;
import com.dorrenia.wish.dialog.multibutton.MultiButtonDialogFragment;
import com.dorrenia.wish.dialog.multibutton.MultiButtonItem;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.google.android.gms.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class ManagePaymentsView extends PaymentFormView {
    /**
     * One instance of each service per view; cancelRequests cancels all three.
     */
    private BillingDetailsService billingService = new BillingDetailsService();
    private UpdatePrimaryCardService defaultCardService = new UpdatePrimaryCardService();
    private DeleteCreditCardService deleteCardService = new DeleteCreditCardService();

    /**
     * Last fetched billing details; taps on the add button do nothing until this has been set.
     */
    private BillingDetailsResponse billingDetails;
    /**
     * Guards onShown so billing details are fetched only the first time the view is shown.
     */
    private boolean initialized;

    private RecyclerView recyclerView;
    private Button useButton;
    private CompositeAdapter<CreditCardItem> adapter;

    private boolean fromCart;
    private boolean selectPrimaryOption;

    public void setFromCart(boolean fromCart) {
        this.fromCart = fromCart;
    }

    public void setSelectPrimaryOption(boolean selectPrimaryOption) {
        this.selectPrimaryOption = selectPrimaryOption;
    }

    public ManagePaymentsView(@NonNull Context context) {
        super(context);
    }

    public ManagePaymentsView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ManagePaymentsView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Registers onAddEditResult with the hosting BaseActivity on every call and uses the returned
     * value as the request code, so the context must be a BaseActivity.
     */
    private int getRequestCode() {
        return ((BaseActivity) getContext()).registerActivityResultListener(this::onAddEditResult);
    }

    @NonNull
    private View createAddButtonView() {
        NestedTextBinding binding =
                NestedTextBinding.inflateDefault(LayoutInflater.from(getContext()));
        // Runs after adapter.setItems in buildCardItems, so the size check already sees the new
        // card list.
        updateHeaderVisibility(binding);
        DrawableUtil.tintCompoundDrawables(
                binding.textView,
                ContextCompat.getColor(getContext(), R.color.cart_item_added_style_text_color));
        binding.textView.setOnClickListener(this::onAddNewClicked);
        return binding.getRoot();
    }

    @NonNull
    private View createSpacerView() {
        return LinearTextBinding5
                .inflate(LayoutInflater.from(getContext()))
                .getRoot();
    }

    private void removeCard(@NonNull CreditCardItem item) {
        // The row is removed locally before the server call, so the list updates at once; on a
        // failed delete only an error dialog is shown.
        adapter.getItems().remove(item);
        if (adapter.getFooter() != null) {
            // Rebinds the footer view so its inner layout hides once the last card is gone.
            updateHeaderVisibility(NestedTextBinding.bind(adapter.getFooter()));
        }
        adapter.notifyDataSetChanged();

        deleteCardService.deleteCreditCard(
                item.getCreditCard().getId(),
                response -> onDeleteResponse(item, response),
                this::onDeleteError);
    }

    private void loadCardList(@NonNull BillingDetailsResponse response) {
        WishUserBillingInfo wishUserBillingInfo = response.getWishUserBillingInfo();
        List<WishCreditCardInfo> creditCardInfoList = wishUserBillingInfo.getCreditCardInfoList(response.getPaymentType());

        // The empty case is handed to the UI connector only when one is attached.
        if (CollectionUtils.isEmpty(creditCardInfoList) && getUiConnector() != null) {
            getUiConnector().onNoSavedCards();
            return;
        }

        buildCardItems(wishUserBillingInfo.getDefaultCardId(), creditCardInfoList);
    }

    private void openEditCard(@NonNull CreditCardItem item) {
        EventLogger.TrackingEvent.CLICK_MOBILE_NATIVE_PAYMENT_CELL_EDIT_BUTTON.send();

        // billingDetails is non-null here because card rows only exist after onBillingLoaded has
        // stored it.
        PaymentProcessor paymentType = billingDetails.getPaymentType();
        BillingAddressTipsSpec billingAddressTipsSpec = billingDetails.getBillingAddressTipsSpec();
        Intent intent = AddEditPaymentsActivity.createIntentWithCreditCard(
                getContext(),
                paymentType,
                item.getCreditCard(),
                billingAddressTipsSpec);
        ((BaseActivity) getContext()).startActivityForResult(intent, getRequestCode());
    }

    @NonNull
    private CreditCardItem.CreditCardListener createCardListener() {
        return new CreditCardItem.CreditCardListener() {
            @Override
            public void onEdit(@NonNull CreditCardItem item) {
                openEditCard(item);
            }

            @Override
            public void onSelect(@NonNull CreditCardItem item) {
                markSelected(item);
            }

            @Override
            public void onDelete(@NonNull CreditCardItem item) {
                showDeleteDialog(item);
            }
        };
    }

    private void showDeleteDialog(@NonNull final CreditCardItem item) {
        // The dialog has this single button, and any result reaching onResult below is taken as
        // confirmation.
        MultiButtonItem deleteButton = new MultiButtonItem(
                0,
                getContext().getString(R.string.manage_payments_view_text),
                R.color.background_resource,
                R.drawable.manage_payments_view_drawable,
                MultiButtonItem.IconType.DRAWABLE,
                MultiButtonItem.ButtonStyle.DEFAULT);
        ArrayList<MultiButtonItem> buttons = new ArrayList<>();
        buttons.add(deleteButton);
        MultiButtonDialogFragment fragment = new MultiButtonDialogFragment.Builder<>()
                .setTitle(getContext().getString(R.string.manage_payments_view_title))
                .setSubtitle(getContext().getString(R.string.subtitle))
                .setButtons(buttons)
                .build();
        EventLogger.logEventType(EventLogger.TrackingEvent.IMPRESSION_MOBILE_MANAGE_PAYMENTS_DELETE_DIALOG);

        ((BaseActivity) getContext()).startDialog(fragment, new BaseDialogFragment.ResultListener() {
            @Override
            public void onResult(@NonNull BaseDialogFragment dialog, int resultCode, @NonNull Bundle data) {
                EventLogger.logEventType(EventLogger.TrackingEvent.CLICK_MOBILE_NATIVE_MANAGE_PAYMENTS_DELETE_CONFIRM);
                removeCard(item);
            }

            @Override
            public void onDismissed(@NonNull BaseDialogFragment dialog) {
                EventLogger.logEventType(EventLogger.TrackingEvent.CLICK_MOBILE_NATIVE_MANAGE_PAYMENTS_DELETE_CANCEL);
            }
        });
    }

    /**
     * Keeps exactly one row selected: clears every flag, sets this one, then rebinds all rows so
     * badges and radios update.
     */
    private void markSelected(@NonNull CreditCardItem item) {
        for (CreditCardItem card : adapter.getItems()) {
            card.setSelected(false);
        }
        item.setSelected(true);
        adapter.notifyDataSetChanged();
    }

    private void onAddEditResult(final BaseActivity activity, final int requestCode, final int resultCode, final Intent data) {
        // Only result code 1001 triggers an update; any other result leaves the list as it is.
        if (resultCode == 1001) {
            // Three exits in priority order: a CartActivity host that finishes on payment change
            // closes; otherwise, when opened from the cart with a connector, the cached cart state
            // is cleared and the cart refreshed; otherwise this view reloads its own card list.
            if (getContext() instanceof CartActivity && ((CartActivity) getContext()).shouldFinishOnPaymentChange()) {
                ((CartActivity) getContext()).closeScreen();
            } else if (fromCart && getUiConnector() != null) {
                CartStateHolder.INSTANCE.clear();
                getUiConnector().getCartContext().setBillingUpdated(true);
                getUiConnector().refreshCart();
            } else {
                refreshBillingDetails();
            }
        }
    }

    private void onAddNewClicked(View view) {
        EventLogger.TrackingEvent.CLICK_MOBILE_NATIVE_MANAGE_PAYMENTS_ADD_NEW.send();
        if (fromCart) {
            EventLogger.TrackingEvent.CLICK_MOBILE_ADD_NEW_PAYMENT_FROM_CART_NO_ADDRESS.send();
        } else {
            EventLogger.TrackingEvent.IMPRESSION_MOBILE_ADD_NEW_PAYMENT_WITH_NO_ADDRESS.send();
        }

        // Taps before the first billing load finishes are logged but open nothing.
        if (billingDetails != null) {
            Intent intent = AddEditPaymentsActivity.createIntentRequiringFullAddress(
                    getContext(),
                    billingDetails.getPaymentType(),
                    billingDetails.requireFullBillingAddress(),
                    billingDetails.getBillingAddressTipsSpec());
            ((BaseActivity) getContext()).startActivityForResult(intent, getRequestCode());
        }
    }

    private void onDeleteResponse(CreditCardItem item, BillingDetailsResponse response) {
        // Deleting the selected card triggers a fresh load, so selection is rebuilt from the
        // server's default card or the first card; other deletions need no reload.
        if (item.isSelected()) {
            refreshBillingDetails();
        }
    }

    private void onDeleteError(String errorMessage) {
        showErrorDialog(errorMessage);
    }

    private void onBillingLoaded(BillingDetailsResponse response) {
        if (getContext() != null) {
            ((BaseActivity) getContext()).hideLoadingDialog();
        }

        // Stored before rows are built so the edit handlers created in buildCardItems can read it.
        billingDetails = response;
        loadCardList(response);
    }

    private void onBillingError(String errorMessage) {
        if (getContext() != null) {
            ((BaseActivity) getContext()).hideLoadingDialog();
        }
        showErrorDialog(errorMessage);
    }

    private void onUseButtonClicked(View view) {
        useSelectedPayment();
    }

    private void onSetDefaultSuccess(BillingDetailsResponse response) {
        // Records credit card as the payment mode, using the same string the cart context receives
        // below.
        LoginPreferences.setString("payment_mode", "PaymentModeCC");
        // Same host check as onAddEditResult; otherwise, with a UI connector, the cart is
        // refreshed with the new mode, and as a last resort a BaseActivity host returns RESULT_OK
        // and closes.
        if (getContext() instanceof CartActivity && ((CartActivity) getContext()).shouldFinishOnPaymentChange()) {
            ((CartActivity) getContext()).closeScreen();
        } else if (getUiConnector() != null) {
            CartStateHolder.INSTANCE.clear();
            getUiConnector().getCartContext().setBillingUpdated(true);
            getUiConnector().getCartContext().setPaymentMode("PaymentModeCC");
            getUiConnector().refreshCart();
        } else if (getContext() instanceof BaseActivity) {
            BaseActivity context = (BaseActivity) getContext();
            context.setResult(Activity.RESULT_OK);
            context.closeScreen();
        }
    }

    /**
     * Shows the host's loading dialog; both onBillingLoaded and onBillingError hide it again.
     */
    private void refreshBillingDetails() {
        BaseActivity activity = (BaseActivity) getContext();
        activity.showLoadingDialog();

        billingService.fetchBillingDetails(this::onBillingLoaded, this::onBillingError);
    }

    private void buildCardItems(String defaultCardId, @NonNull List<WishCreditCardInfo> creditCardInfoList) {
        // Records whether the server's default card id matched any card.
        boolean found = false;
        List<CreditCardItem> cardItems = new ArrayList<>();
        for (int i = 0; i < creditCardInfoList.size(); i++) {
            WishCreditCardInfo creditCardInfo = creditCardInfoList.get(i);
            CreditCardItem creditCardItem = new CreditCardItem(creditCardInfo, createCardListener());
            // Selectable and deletable never both hold: in selection mode (from cart or picking a
            // primary) rows show the radio, otherwise they show delete.
            creditCardItem.setSelectable(fromCart || selectPrimaryOption);
            creditCardItem.setDeletable(!fromCart && !selectPrimaryOption);
            if (TextUtils.equals(defaultCardId, creditCardInfo.getId())) {
                found = true;
                creditCardItem.setSelected(true);
            }
            // Only the last row hides its divider; with three cards that is index 2.
            creditCardItem.setDividerHidden(i == creditCardInfoList.size() - 1);

            cardItems.add(creditCardItem);
        }

        // Example: ids [a, b, c] with default b selects only b; with default z nothing matches and
        // this fallback selects a.
        if (!found && cardItems.size() > 0) {
            cardItems.get(0).setSelected(true);
        }

        // Items are set before the footer is built, because createAddButtonView reads the item
        // count.
        adapter.setItems(cardItems);
        adapter.setHeader(createSpacerView());
        adapter.setFooter(createAddButtonView());
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CompositeAdapter<>();
        recyclerView.setAdapter(adapter);
    }

    private void setupUseButton() {
        // In selection mode the bottom padding leaves space below the last row, and clipToPadding
        // false lets rows still scroll into that space.
        if (fromCart || selectPrimaryOption) {
            int padding = getResources().getDimensionPixelSize(R.dimen.manage_payments_view_padding);
            recyclerView.setPadding(0, 0, 0, padding);
            recyclerView.setClipToPadding(false);

            if (ExperimentDataCenter.getInstance().isNewCheckoutUiEnabled()) {
                useButton.setBackgroundResource(R.drawable.background_resource);
            }

            useButton.setVisibility(View.VISIBLE);
            useButton.setOnClickListener(this::onUseButtonClicked);
        } else {
            useButton.setVisibility(View.GONE);
        }
    }

    private void showErrorDialog(String message) {
        BaseActivity activity = (BaseActivity) getContext();
        if (activity != null) {
            activity.startDialog(MultiButtonDialogFragment.createErrorDialog(message));
        }
    }

    private void updateHeaderVisibility(@NonNull NestedTextBinding binding) {
        // Shows the inner layout only while at least one card remains.
        binding.innerLayout.setVisibility(adapter.getItems().size() > 0 ? View.VISIBLE : View.GONE);
    }

    private void useSelectedPayment() {
        EventLogger.logEventType(EventLogger.TrackingEvent.CLICK_MOBILE_NATIVE_USE_THIS_PAYMENT_BUTTON);
        // Only the first selected card is used; with none selected nothing happens.
        for (CreditCardItem item : adapter.getItems()) {
            if (item.isSelected()) {
                setDefaultCard(item.getCreditCard().getId());
                break;
            }
        }
    }

    @Override
    public void restoreImages() {
        // Do Nothing.
    }

    @Override
    public void releaseImages() {
        // Do Nothing.
    }

    public void cancelRequests() {
        billingService.cancel();
        defaultCardService.cancel();
        deleteCardService.cancel();
    }

    /**
     * Also reached from useSelectedPayment; success runs onSetDefaultSuccess and failure shows the
     * message in an error dialog.
     */
    public void setDefaultCard(@NonNull String cardId) {
        defaultCardService.updatePrimaryCard(
                cardId,
                response -> onSetDefaultSuccess(response),
                new ApiServiceBase.FailureCallback() {
                    @Override
                    public void onFailure(String errorMessage) {
                        showErrorDialog(errorMessage);
                    }
                });
    }

    @Override
    public void initializeUi() {
        // Views are inflated and looked up before setup, and setupUseButton reads fromCart and
        // selectPrimaryOption here, so those setters must run earlier.
        inflate(getContext(), R.layout.manage_payments_view, this);
        recyclerView = findViewById(R.id.manage_payments_view_recycler_view);
        useButton = findViewById(R.id.manage_payments_view_use_button);
        setupRecyclerView();
        setupUseButton();
    }

    @Override
    public boolean restoreState(Bundle args) {
        return false;
    }

    @Override
    public void onShown() {
        // The first show loads billing details; later shows keep the current list.
        if (!initialized) {
            refreshBillingDetails();
            initialized = true;
        }
    }

    @Override
    public void onHidden() {
        // Do Nothing.
    }

    @Override
    public boolean handleBackPressed() {
        return false;
    }

    @Override
    public void saveState(@NonNull Bundle args) {
        // Do Nothing.
    }

    @Override
    public void cleanup() {
        // Do Nothing.
    }
}
