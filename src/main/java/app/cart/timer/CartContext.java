package app.cart.timer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.checkout.payment.CheckoutAction;
import app.checkout.payment.CheckoutManager;
import app.checkout.payment.PaymentModeCheckoutAction;
import com.dorrenia.wish.activity.cart.newcart.features.billing.PaymentPreviewItemData;
import com.dorrenia.wish.api.model.WishCreditCardInfo;

import com.dorrenia.wish.activity.cart.CartServiceFragment;
import com.dorrenia.wish.api.model.BrInstallmentsSpec;
import com.dorrenia.wish.api.model.InstallmentsDropdownEntry;
import com.dorrenia.wish.api.model.PaylaterMultipleInstallment;
import com.dorrenia.wish.api.model.PaymentMode;
import com.dorrenia.wish.api.model.PaymentProcessor;
import com.dorrenia.wish.api.model.WishCart;
import com.dorrenia.wish.api.model.WishCartSummaryItem;
import com.dorrenia.wish.api.model.WishCommerceCashCart;
import com.dorrenia.wish.api.model.WishCommerceLoanCart;
import com.dorrenia.wish.api.model.WishCommerceLoanTabSpec;
import com.dorrenia.wish.api.model.WishLocalizedCurrencyValue;
import com.dorrenia.wish.api.model.WishShippingInfo;
import com.dorrenia.wish.api.model.WishUserBillingInfo;

import config.ExperimentDataCenter;
import app.device.LoginPreferences;
import session.UserSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The state of one checkout: the cart, its shipping and billing info, and the payment mode picked
 * for it. The regular cart uses this class as is; CommerceCashPayment and CommerceLoanPayment keep
 * their own carts and override the cart-specific getters.
 */
public class CartContext {
    public static final String DEFAULT_PAYMENT_MODE = "PaymentModeCC";

    /** Whether the partner pay-in-four style applies to the checkout button. */
    public static boolean partnerPayInFourEnabled;
    /** Whether PayPal may be preselected when the card option is not. */
    public static boolean paypalPreselectEnabled;
    /** Whether the pay-in-four option was picked in the payment structure. */
    public static boolean sPayInFourSelected;

    public enum PaymentCategory {
        COMMERCE_GOODS(1),
        COMMERCE_CASH(2),
        COMMERCE_LOAN(3);

        private final int value;

        PaymentCategory(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private WishCart cart;
    private WishShippingInfo shippingInfo;
    private WishUserBillingInfo billingInfo;
    private String paymentMode;
    private String previousPaymentMode;
    private String initialPayment;
    private String installmentsSession;
    private boolean updatingCart;
    private boolean reloadCartOnReenter;
    private boolean billingUpdated;
    private boolean requiresAddressReview;
    private boolean bouncerCardVerified;
    private boolean multipleInstallmentsSelected;
    private boolean payHalfLaterSelected;
    private boolean shouldRunServiceOnView;
    private int shippingRate;
    private int selectedInstallmentsIndex = -1;
    @Nullable
    private CartServiceFragment serviceFragment;
    @Nullable
    private WishCommerceLoanTabSpec commerceLoanTabSpec;
    private final CartAbandonOfferTimer cartAbandonOfferManager = new CartAbandonOfferTimer();

    /**
     * Takes the data of a loaded cart. A null cart keeps the current one, as the commerce cash and
     * loan carts are kept by their subclasses. isUpdating tells whether another update is still on
     * its way.
     */
    public void updateData(@Nullable WishCart cart, @Nullable WishShippingInfo shippingInfo,
                           @Nullable WishUserBillingInfo billingInfo, boolean isUpdating) {
        if (cart != null) {
            this.cart = cart;
            UserSession.getInstance().setCartId(cart.getCartId());
            cartAbandonOfferManager.setSpec(cart.getCartAbandonOfferClaimedTimerSpec());
            List<InstallmentsDropdownEntry> entries = cart.getInstallmentsDropdownEntries();
            if (selectedInstallmentsIndex >= entries.size()) {
                selectedInstallmentsIndex = -1;
            }
        }
        this.shippingInfo = shippingInfo;
        this.billingInfo = billingInfo;
        this.updatingCart = isUpdating;
    }

    public void updateData(@Nullable WishCart cart, @Nullable WishShippingInfo shippingInfo,
                           @Nullable WishUserBillingInfo billingInfo) {
        updateData(cart, shippingInfo, billingInfo, false);
    }

    public void updateCart(@Nullable WishCart cart, @Nullable WishShippingInfo shippingInfo,
                           @Nullable WishUserBillingInfo billingInfo) {
        updateData(cart, shippingInfo, billingInfo, false);
    }

    public void updateCart(@Nullable WishCart cart) {
        updateData(cart, shippingInfo, billingInfo, false);
    }

    /** Drops everything this context holds, as when the user leaves the checkout. */
    public void clear() {
        cart = null;
        shippingInfo = null;
        billingInfo = null;
        paymentMode = null;
        previousPaymentMode = null;
        initialPayment = null;
        installmentsSession = null;
        updatingCart = false;
        billingUpdated = false;
        requiresAddressReview = false;
        bouncerCardVerified = false;
        multipleInstallmentsSelected = false;
        payHalfLaterSelected = false;
        shippingRate = 0;
        selectedInstallmentsIndex = -1;
        cartAbandonOfferManager.setSpec(null);
    }

    @Nullable
    public WishCart getCart() {
        return cart;
    }

    /** Klarna is offered when the cart's installments carry a Klarna spec. */
    public boolean isKlarnaEnabled() {
        return cart != null && cart.getInstallmentsSpec() != null && cart.getInstallmentsSpec().getKlarnaSpec() != null;
    }

    @Nullable
    public WishCommerceCashCart getCommerceCashCart() {
        return null;
    }

    @Nullable
    public WishCommerceLoanCart getLoanCart() {
        return null;
    }

    @Nullable
    public WishCommerceLoanCart getCommerceLoanCart() {
        return getLoanCart();
    }

    public boolean isCommerceLoan() {
        return false;
    }

    /** The pay-later tab that came with the cart, if the cart may be paid with a commerce loan. */
    @Nullable
    public WishCommerceLoanTabSpec getCommerceLoanTabSpec() {
        return commerceLoanTabSpec;
    }

    public void setCommerceLoanTabSpec(@Nullable WishCommerceLoanTabSpec commerceLoanTabSpec) {
        this.commerceLoanTabSpec = commerceLoanTabSpec;
    }

    /** A regular cart that came with a commerce loan tab can be paid with a loan. */
    public boolean canPayWithCommerceLoan(@NonNull CartContext context) {
        return context.getCommerceCashCart() == null && !context.isCommerceLoan()
                && context.getCommerceLoanTabSpec() != null;
    }

    /** Paying half later charges a saved card on the due date, so the loan needs one on file. */
    public boolean canUseCommerceLoan() {
        return canPayWithCommerceLoan(this) && billingInfo != null
                && billingInfo.getDefaultCreditCardInfo(getPaymentProcessor()) != null;
    }

    @NonNull
    public PaymentCategory getPaymentType() {
        return PaymentCategory.COMMERCE_GOODS;
    }

    @NonNull
    public PaymentCategory getCartType() {
        return getPaymentType();
    }

    @NonNull
    public PaymentProcessor getPaymentProcessor() {
        return cart != null ? cart.getPaymentProcessor() : PaymentProcessor.Unknown;
    }

    public boolean requiresFullBillingAddress() {
        return cart != null && cart.getRequiresFullBillingAddress();
    }

    @Nullable
    public List<WishCartSummaryItem> getSummaryItems(@NonNull String selectedPaymentModeId) {
        return cart != null ? cart.getSummaryItems(selectedPaymentModeId) : null;
    }

    /** The order-total line of the summary for the payment mode in effect, or null. */
    @Nullable
    public WishCartSummaryItem getOrderTotalItem() {
        List<WishCartSummaryItem> items = getSummaryItems(getEffectivePaymentMode());
        if (items != null) {
            for (WishCartSummaryItem item : items) {
                if (item.getId() == WishCartSummaryItem.ID.ORDER_TOTAL.getValue()) {
                    return item;
                }
            }
        }
        return null;
    }

    @Nullable
    public WishLocalizedCurrencyValue getAmount() {
        return cart != null ? cart.getTotal() : null;
    }

    /** The id of the cart's checkout offer, sent with the payment; null without one. */
    @Nullable
    public String getCheckoutOfferId() {
        return cart != null && cart.getCheckoutOffer() != null ? cart.getCheckoutOffer().getId() : null;
    }

    /** The signed-in user's country, sent with a card order; null when unknown. */
    @Nullable
    public String getCountryCode() {
        return UserSession.getInstance().countryCode();
    }

    /** The promo code applied to the cart, sent with a card order; null without one. */
    @Nullable
    public String getPromoCode() {
        return cart != null && cart.getPromoCodesApplied() != null && !cart.getPromoCodesApplied().isEmpty()
                ? cart.getPromoCodesApplied().get(0).getPromoCode() : null;
    }

    /** The amount to pay, in the cart's currency; 0 without a cart. */
    public double getTotal() {
        WishLocalizedCurrencyValue amount = getAmount();
        return amount != null ? amount.getValue() : 0.0;
    }

    /** Tooltips and totals show over a loaded cart that is not being updated. */
    public boolean canShowTooltips() {
        return cart != null && !isUpdatingCart();
    }

    public boolean hasTotalOrderPrice() {
        return getTotal() > 0.0;
    }

    /** The approximate total shown for the effective payment mode, when the cart gives one. */
    @Nullable
    public WishLocalizedCurrencyValue getApproxTotal() {
        return cart != null ? cart.getApproxTotal(getEffectivePaymentMode()) : null;
    }

    public double getSubtotal() {
        return cart != null ? cart.getSubtotalField() : 0.0;
    }

    @NonNull
    public String getCurrencyCode() {
        WishLocalizedCurrencyValue amount = getAmount();
        if (amount == null || amount.getLocalizedCurrencyCode() == null
                || ExperimentDataCenter.getInstance().isPseudoLocalizedCurrencyEnabled()) {
            return "USD";
        }
        return amount.getLocalizedCurrencyCode();
    }

    @NonNull
    public ArrayList<PaymentMode> getPaymentModes() {
        List<PaymentMode> modes = cart != null ? cart.getCheckoutSupportedPaymentModes() : null;
        return modes != null ? new ArrayList<>(modes) : new ArrayList<>();
    }

    @NonNull
    public ArrayList<PaymentMode> getSupportedPaymentModes() {
        return getPaymentModes();
    }

    @Nullable
    public String getCartId() {
        return cart != null ? cart.getCartId() : null;
    }

    /** The checkout session of the cart, which billing updates are tied to. */
    @Nullable
    public String getSessionId() {
        return cart != null ? cart.getCheckoutSessionId() : null;
    }

    @Nullable
    public String getCartToken() {
        return getSessionId();
    }

    /** A cart whose items come in groupings (one per seller or shipment). */
    /** A picked pay-in-four option keeps its partner type: other options' setup must not replace it. */
    public boolean getPaymentTypeLocked() {
        return sPayInFourSelected;
    }

    public boolean isSplitCart() {
        return cart != null && cart.getCartGroupings() != null && !cart.getCartGroupings().isEmpty();
    }

    public boolean hasOutOfStockItems() {
        // The server sends the out-of-stock review dialog only for a cart with such items.
        return cart != null && cart.getCartToOrderReviewPageDialogSpec() != null;
    }

    public boolean isUpdatingCart() {
        return updatingCart;
    }

    @Nullable
    public WishShippingInfo getShippingInfo() {
        return shippingInfo;
    }

    public boolean hasShippingInfo() {
        return shippingInfo != null;
    }

    @Nullable
    public WishUserBillingInfo getBillingInfo() {
        return billingInfo;
    }

    @Nullable
    public WishUserBillingInfo getUserBillingInfo() {
        return billingInfo;
    }

    /** A free order needs no payment, so checkout goes on without billing info. */
    public boolean isBillingSkippable() {
        return cart != null && getTotal() <= 0;
    }

    public boolean hasBillingInfo() {
        return billingInfo != null;
    }

    /**
     * Takes billing info saved for a cart and checkout session. Info saved for another cart than
     * the current one is dropped.
     */
    public void setBillingInfo(@Nullable String cartId, @Nullable String sessionId,
                               @Nullable WishUserBillingInfo billingInfo) {
        String currentId = getCartId();
        if (currentId != null && cartId != null && !currentId.equals(cartId)) {
            return;
        }
        this.billingInfo = billingInfo;
        this.billingUpdated = true;
    }

    public boolean isBillingUpdated() {
        return billingUpdated;
    }

    public void setBillingUpdated(boolean billingUpdated) {
        this.billingUpdated = billingUpdated;
    }

    @NonNull
    public String defaultPaymentMode() {
        return DEFAULT_PAYMENT_MODE;
    }

    /** The payment mode picked by the user, else the default one (the checkout action compares it); never null. */
    @Nullable
    public String getPaymentMode() {
        return getEffectivePaymentMode();
    }

    public void setPaymentMode(@Nullable String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public void updatePaymentMode(@Nullable String paymentMode) {
        setPaymentMode(paymentMode);
    }

    /** An installment option is preselected only while the user has picked no payment mode. */
    public boolean shouldPreselectInstallment() {
        return paymentMode == null;
    }

    /** The picked payment mode, else the default one. */
    @NonNull
    public String getEffectivePaymentMode() {
        return paymentMode != null ? paymentMode : defaultPaymentMode();
    }

    public void setEffectivePaymentMode(@NonNull String paymentMode) {
        setPaymentMode(paymentMode);
    }

    /** Keeps the mode in effect before the user picks another one. */
    public void saveEffectivePaymentMode(@Nullable String paymentMode) {
        savePreviousPaymentMode(paymentMode);
    }

    @NonNull
    public String getSelectedPaymentMode() {
        return getEffectivePaymentMode();
    }

    /**
     * The payment mode to check out with. With fallbackToDefault, a cart with no picked mode
     * resolves to the default one; otherwise to null.
     */
    @Nullable
    public String resolvePaymentMode(boolean fallbackToDefault) {
        return fallbackToDefault ? getEffectivePaymentMode() : paymentMode;
    }

    /** Remembers the mode that was in use before a temporary one (Venmo, pay-in-four) is set. */
    public void savePreviousPaymentMode(@Nullable String paymentMode) {
        this.previousPaymentMode = paymentMode;
    }

    public void setPreviousPaymentMode(@Nullable String paymentMode) {
        savePreviousPaymentMode(paymentMode);
    }

    @Nullable
    public String getPreviousPaymentMode() {
        return previousPaymentMode;
    }

    @Nullable
    public String getInitialPayment() {
        return initialPayment;
    }

    public void setInitialPayment(@Nullable String initialPayment) {
        this.initialPayment = initialPayment;
    }

    public void setInstallmentsSession(@Nullable String installmentsSession) {
        this.installmentsSession = installmentsSession;
    }

    @Nullable
    public String getInstallmentsSession() {
        return installmentsSession;
    }

    public boolean getReloadCartOnReenter() {
        return reloadCartOnReenter;
    }

    public void setReloadCartOnReenter(boolean reloadCartOnReenter) {
        this.reloadCartOnReenter = reloadCartOnReenter;
    }

    public boolean getRequiresAddressReview() {
        return requiresAddressReview;
    }

    public void setRequiresAddressReview(boolean requiresAddressReview) {
        this.requiresAddressReview = requiresAddressReview;
    }

    public boolean isBouncerCardVerified() {
        return bouncerCardVerified;
    }

    public void setBouncerCardVerified(boolean bouncerCardVerified) {
        this.bouncerCardVerified = bouncerCardVerified;
    }

    public boolean isMultipleInstallmentsSelected() {
        return multipleInstallmentsSelected;
    }

    public void setMultipleInstallmentsSelected(boolean selected) {
        this.multipleInstallmentsSelected = selected;
    }

    public boolean isPayHalfLaterSelected() {
        return payHalfLaterSelected;
    }

    /** The pay-half-later split (today's amount, then the rest on the due date) shows while that option is picked. */
    public boolean shouldShowPayInFourInstallments() {
        return payHalfLaterSelected;
    }

    /** The pay-in-four row (what is due today) shows while a pay-in-four option is picked. */
    public boolean shouldShowPayInFourRow() {
        return sPayInFourSelected;
    }

    public void setPayHalfLaterSelected(boolean selected) {
        this.payHalfLaterSelected = selected;
    }

    public boolean shouldRunServiceOnView() {
        return shouldRunServiceOnView;
    }

    public void setShouldRunServiceOnView(boolean shouldRunServiceOnView) {
        this.shouldRunServiceOnView = shouldRunServiceOnView;
    }

    public int getShippingRate() {
        return shippingRate;
    }

    public void setShippingRate(int shippingRate) {
        this.shippingRate = shippingRate;
    }

    @Nullable
    public PaylaterMultipleInstallment getMultipleInstallment() {
        return cart != null ? cart.getPaylaterMultipleInstallment() : null;
    }

    @Nullable
    public BrInstallmentsSpec getBrInstallmentsSpec() {
        return cart != null ? cart.getBrInstallmentsSpec() : null;
    }

    @NonNull
    public List<InstallmentsDropdownEntry> getInstallmentsDropdownEntries() {
        return cart != null ? cart.getInstallmentsDropdownEntries() : Collections.emptyList();
    }

    @Nullable
    public String getMinInstallmentsText() {
        return cart != null ? cart.getMinCartAmountForInstallmentsFormatted() : null;
    }

    /** Installments are offered when the cart has entries to choose from. */
    public boolean isInstallmentsEnabled() {
        return cart != null && cart.isBrMxInstallmentsAvailable() && !getInstallmentsDropdownEntries().isEmpty();
    }

    /** The cart total reaches the minimum amount for installments. */
    public boolean isInstallmentsEligible() {
        if (!isInstallmentsEnabled()) {
            return false;
        }
        Double minAmount = cart.getMinCartAmountForInstallments();
        return minAmount == null || getTotal() >= minAmount;
    }

    /**
     * The user's saved cards that the cart's processor can charge in installments. With none, the
     * installments row asks for a card first (its dropdown and learn-more).
     */
    public int getInstallmentCount() {
        return billingInfo != null ? billingInfo.getCreditCardInfoList(getPaymentProcessor()).size() : 0;
    }

    public int getSelectedInstallmentsIndex() {
        return selectedInstallmentsIndex;
    }

    public void selectInstallments(int index) {
        selectedInstallmentsIndex = index >= 0 && index < getInstallmentsDropdownEntries().size() ? index : -1;
    }

    public void setSelectedDropdownIndex(int index) {
        selectInstallments(index);
    }

    /** Picks the first entry the cart is eligible for; none when no entry is. */
    public void selectDefaultInstallment() {
        List<InstallmentsDropdownEntry> entries = getInstallmentsDropdownEntries();
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i).getEligible()) {
                selectInstallments(i);
                return;
            }
        }
        selectInstallments(-1);
    }

    @Nullable
    public InstallmentsDropdownEntry getSelectedInstallmentsEntry() {
        return selectedInstallmentsIndex >= 0 ? getInstallmentsDropdownEntries().get(selectedInstallmentsIndex) : null;
    }

    @Nullable
    public InstallmentsDropdownEntry getInstallmentsDropdownEntry() {
        return getSelectedInstallmentsEntry();
    }

    /** The highest installments choice that the cart's total has unlocked. */
    @Nullable
    public InstallmentsDropdownEntry getUnlockedInstallmentsEntry() {
        InstallmentsDropdownEntry unlocked = null;
        for (InstallmentsDropdownEntry entry : getInstallmentsDropdownEntries()) {
            if (entry.getEligible() && !entry.getFormattedUnlockValue().isEmpty()) {
                unlocked = entry;
            }
        }
        return unlocked;
    }

    /** The next installments choice (financing) that a higher cart total would unlock. */
    @Nullable
    public InstallmentsDropdownEntry getFinancingInstallmentsEntry() {
        for (InstallmentsDropdownEntry entry : getInstallmentsDropdownEntries()) {
            if (!entry.getEligible() && !entry.getFormattedUnlockValue().isEmpty()) {
                return entry;
            }
        }
        return null;
    }

    /** The installments pickers and their learn-more sheet take the new (split) cart's look. */
    public boolean getInstallmentsFlag() {
        return ExperimentDataCenter.getInstance().isCartSplitEnabled();
    }

    public boolean isInstallmentsSelected() {
        return getSelectedInstallmentsEntry() != null;
    }

    public boolean getInstallmentsSelected() {
        return isInstallmentsSelected();
    }

    /** Counts down the cart's claimed abandon offer. */
    @NonNull
    public CartAbandonOfferTimer getCartAbandonOfferManager() {
        return cartAbandonOfferManager;
    }

    /** The services of the screen that shows this cart. */
    @Nullable
    public CartServiceFragment getServiceFragment() {
        return serviceFragment;
    }

    public void setServiceFragment(@Nullable CartServiceFragment serviceFragment) {
        this.serviceFragment = serviceFragment;
    }

    /** What the checkout button does: it follows the selected payment mode. */
    @NonNull
    public CheckoutAction getCheckoutAction() {
        return new PaymentModeCheckoutAction(this);
    }

    /**
     * The commerce loan can pay this cart. With requireCard, a saved card must be on file too, as
     * paying half later charges it on the due date.
     */
    public boolean isLoanEnabled(boolean requireCard) {
        return requireCard ? canUseCommerceLoan() : canPayWithCommerceLoan(this);
    }

    /**
     * A payment is still to be given: the order costs something, no billing info is on file and the user has
     * settled on no payment in this checkout (billingUpdated: a mode with nothing to save, such as Boleto).
     */
    public boolean hasPendingPayment() {
        return !isBillingSkippable() && !hasBillingInfo() && !billingUpdated;
    }

    /** An online-banking issuer was picked (by the Adyen banking form) for the user's country. */
    public boolean isAdyenBankingReady() {
        String country = UserSession.getInstance().countryCode();
        return LoginPreferences.getJsonObject("AdyenBankingIssuer") != null
                && country != null && country.equals(LoginPreferences.getString("AdyenBankingCountryCode"));
    }

    /** Checkout is a slide to order once the cart has its checkout session, in which the order is placed. */
    public boolean isCartSliderEnabled() {
        return isCheckoutMode();
    }

    /** Paying by card with no saved card for the cart's processor: a card has to be added first. */
    public boolean needsPaymentUpdate() {
        return DEFAULT_PAYMENT_MODE.equals(getEffectivePaymentMode())
                && (billingInfo == null || billingInfo.getDefaultCreditCardInfo(getPaymentProcessor()) == null);
    }

    /** No checkout while there is no cart or while it is being updated. */
    public boolean shouldDisableCheckout() {
        return cart == null || updatingCart;
    }

    public boolean isPayPalEnabled() {
        return getPaymentModes().contains(PaymentMode.PayPal);
    }

    public boolean isPayPalCheckoutOnly() {
        ArrayList<PaymentMode> modes = getPaymentModes();
        return modes.size() == 1 && modes.get(0) == PaymentMode.PayPal;
    }

    /** A pay-in-four partner's checkout, which goes on under the cart's checkout session. */
    public boolean isPartnerCheckout() {
        return "PaymentModePartnerPayInFour".equals(getPaymentMode()) && getCheckoutId() != null;
    }

    /** A checkout session is open for the cart: its order summary and promo codes are settled. */
    public boolean isCheckoutMode() {
        return getCheckoutId() != null;
    }

    /** Without a refund policy text of its own for the footnote, the return policy goes in the summary's header. */
    public boolean showsReturnPolicyInHeader() {
        return cart != null && cart.getRefundPolicyText() == null;
    }

    @Nullable
    public String getCheckoutId() {
        return cart != null ? cart.getCheckoutSessionId() : null;
    }

    /** A checkout to retry goes on under the cart's checkout session (its id) when there is one. */
    public boolean hasCheckoutParams() {
        return getCheckoutId() != null;
    }

    @Nullable
    public String getCheckoutParams() {
        return getCheckoutId();
    }

    @NonNull
    public CheckoutManager getCheckoutManager() {
        return new CheckoutManager();
    }

    /** Whether the cart takes the payment mode (a preference string such as "PaymentModePayPal"). */
    public boolean canUsePaymentMode(boolean fallbackToDefault, @Nullable String paymentMode) {
        if (paymentMode == null) {
            return fallbackToDefault;
        }
        return getPaymentModes().contains(PaymentMode.Companion.getPaymentModeFromPreference(paymentMode));
    }

    /** The preview of the selected payment: its mode and, for a card, the default card. */
    @NonNull
    public PaymentPreviewItemData getPaymentPreviewItemData() {
        String mode = getEffectivePaymentMode();
        WishCreditCardInfo card = billingInfo != null ? billingInfo.getDefaultCreditCardInfo(getPaymentProcessor()) : null;
        String text = card != null && card.getLastFourDigits() != null ? card.getLastFourDigits() : mode;
        return new PaymentPreviewItemData(text, 0, card, mode);
    }

    /** The payment mode the billing section shows as selected; the payment mode itself is set apart. */
    @Nullable
    public String getBillingSelection() {
        return billingSelection != null ? billingSelection : getPaymentMode();
    }

    public void setBillingSelection(@Nullable String billingSelection) {
        this.billingSelection = billingSelection;
        setBillingUpdated(true);
    }

    @Nullable
    private String billingSelection;
}
