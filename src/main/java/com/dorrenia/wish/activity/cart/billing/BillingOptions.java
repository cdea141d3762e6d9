package com.dorrenia.wish.activity.cart.billing;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrenia.wish.api.model.WishUserBillingInfo;

/**
 * The cart's choice of payment method. Each method the cart can bill through is a BillingChannel,
 * shown as a section that can be visible and selected.
 */
public abstract class BillingOptions extends LinearLayout {
    /** Told when the selected section changes. */
    public interface SectionChangedListener {
        void onSectionChanged(@NonNull BillingChannel section, @Nullable BillingChannel oldSection);
    }

    @Nullable
    private SectionChangedListener sectionChangedListener;

    public BillingOptions(Context context) {
        super(context);
    }

    public abstract boolean isSectionSelected(@NonNull BillingChannel section);

    public abstract boolean isSectionVisible(@NonNull BillingChannel section);

    public abstract void setSectionVisible(@NonNull BillingChannel section, boolean visible);

    /** Selects the section; with alertCallbacks the choice also goes to the cart. */
    public abstract void selectSection(@NonNull BillingChannel section, boolean alertCallbacks);

    public void setSectionChangedListener(@Nullable SectionChangedListener listener) {
        sectionChangedListener = listener;
    }

    /** A section the user picked: it is selected and the cart is told. */
    protected void onSectionSelected(@Nullable BillingChannel section) {
        if (section != null) {
            selectSection(section, true);
        }
    }

    /** A section that shows the user's saved billing data (such as a card) fills it in; by default none does. */
    protected void applySectionData(@NonNull BillingChannel section, @Nullable WishUserBillingInfo billingInfo) {
    }

    protected void notifySectionChanged(@NonNull BillingChannel section, @Nullable BillingChannel oldSection) {
        if (sectionChangedListener != null) {
            sectionChangedListener.onSectionChanged(section, oldSection);
        }
    }

    @Nullable
    public BillingChannel getSelectedSection() {
        for (BillingChannel section : BillingChannel.values()) {
            if (isSectionSelected(section)) {
                return section;
            }
        }
        return null;
    }

    /** How many payment methods are shown. */
    public int getNumActivePaymentMethods() {
        int count = 0;
        for (BillingChannel section : BillingChannel.values()) {
            if (isSectionVisible(section)) {
                count++;
            }
        }
        return count;
    }

    public enum BillingChannel {
        CREDIT_CARD,
        KLARNA,
        GOOGLE_PAY,
        BOLETO,
        PIX,
        OXXO,
        PAYPAL,
        IDEAL,
        COMMERCE_LOAN,
        KLARNA_PAY_IN_FOUR,
        AFTERPAY_PAY_IN_FOUR,
        CLEARPAY_PAY_IN_FOUR,
        ADYEN_BANKING,
        VENMO,
        ACH_BANK_TRANSFER,
        Cashapp
    }
}
