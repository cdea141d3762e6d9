/*
 * Activity for adding or editing a credit card. Two static factories build its launch intent: one
 * edits an existing card, the other adds a card with a flag for requiring a full billing address.
 * Both store the payment processor and billing address tips, which may be null. The getters read
 * these extras back, and the presence of card info decides whether analytics see the edit or the
 * add screen.
 */
package com.dorrenia.wish.activity.managepayments;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import analytics.events.ScreenId;

import app.fonts.IntentExtras;

import com.dorrenia.wish.api.model.BillingAddressTipsSpec;
import com.dorrenia.wish.api.model.PaymentProcessor;
import com.dorrenia.wish.api.model.WishCreditCardInfo;
import com.dorrenia.wish.ui.activities.common.DrawerActivity;
import com.dorrenia.wish.ui.activities.common.ServiceFragment;
import com.dorrenia.wish.ui.activities.common.UiFragment;

public class AddEditPaymentsActivity extends DrawerActivity {
    @NonNull
    public static Intent createIntentWithCreditCard(@NonNull Context context, @NonNull PaymentProcessor paymentProcessor, @NonNull WishCreditCardInfo creditCardInfo, BillingAddressTipsSpec spec) {
        // No full-address flag is put here, so isFullBillingAddressRequired reads false for an
        // edit.
        Intent intent = new Intent(context, AddEditPaymentsActivity.class);
        IntentExtras.putExtra(intent, "payment_type", paymentProcessor);
        IntentExtras.putExtra(intent, "credit_card_info", creditCardInfo);
        IntentExtras.putNullableExtra(intent, "billing_address_tips", spec);
        return intent;
    }

    @NonNull
    public static Intent createIntentRequiringFullAddress(@NonNull Context context, @NonNull PaymentProcessor paymentProcessor, boolean feedMode, BillingAddressTipsSpec spec) {
        Intent intent = new Intent(context, AddEditPaymentsActivity.class);
        IntentExtras.putExtra(intent, "payment_type", paymentProcessor);
        // The feedMode argument is stored as the full-billing-address flag.
        intent.putExtra("require_full_billing_address", feedMode);
        IntentExtras.putNullableExtra(intent, "billing_address_tips", spec);
        return intent;
    }

    public BillingAddressTipsSpec getBillingAddressTips() {
        return (BillingAddressTipsSpec) IntentExtras.getParcelableExtra(getIntent(), "billing_address_tips");
    }

    public WishCreditCardInfo getCreditCardInfo() {
        return IntentExtras.getTypedExtra(getIntent(), "credit_card_info", WishCreditCardInfo.class);
    }

    public boolean hasCreditCardInfo() {
        // Reads the intent extra again on each call; true only when the intent carries card info,
        // as those from createIntentWithCreditCard do.
        return getCreditCardInfo() != null;
    }

    @NonNull
    public PaymentProcessor getPaymentProcessor() {
        PaymentProcessor requestedPaymentProcessor = IntentExtras.getTypedExtra(getIntent(), "payment_type", PaymentProcessor.class);
        // An intent without a processor extra falls back to PaymentProcessor.Unknown, so the
        // NonNull return holds.
        if (requestedPaymentProcessor == null) {
            requestedPaymentProcessor = PaymentProcessor.Unknown;
        }
        return requestedPaymentProcessor;
    }

    public boolean isFullBillingAddressRequired() {
        return getIntent().getBooleanExtra("require_full_billing_address", false);
    }

    @NonNull
    @Override
    protected UiFragment createMainContentFragment() {
        return new AddEditPaymentsFragment();
    }

    @NonNull
    @Override
    protected ServiceFragment createServiceFragment() {
        return new AddEditPaymentsServiceFragment();
    }

    @Override
    @NonNull
    public ScreenId getScreenId() {
        // Card info present means an existing card is being edited; otherwise the add screen is
        // reported.
        if (getCreditCardInfo() != null) {
            return ScreenId.EDIT_CREDIT_CARD;
        }
        return ScreenId.ADD_CREDIT_CARD;
    }
}
