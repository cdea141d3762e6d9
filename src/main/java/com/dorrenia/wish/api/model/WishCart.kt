/*
 * WishCart holds one cart as the client sees it: cart items, saved-for-later items, money amounts
 * with their localized forms, installment and payment-mode data, and many optional UI specs. Its
 * getters derive values from those fields, such as summary rows for a payment mode, an item's
 * position, a grouping's matching item, and the express checkout options. The class writes itself
 * into an Android Parcel by hand, and the companion CREATOR reads the fields back in exactly the
 * same order. The writer and reader share one layout: integer presence flags, counts written
 * before list elements, and booleans stored as 0/1 integers. Any change to one side must be
 * mirrored at the same position in the other.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import com.dorrenia.wish.api.model.AddToCartDialogSpec.AddToCartUpsellSpec
import com.dorrenia.wish.api.model.AddToCartDialogSpec.AddToCartUpsellSpecV2
import com.dorrenia.wish.api.model.payments.CartGenericBannerSpec
import com.dorrenia.wish.api_models.cartsplit.RecommendationSpec
import com.dorrenia.wish.api_models.cartsplit.WishLocalizedCurrencyDict

/**
 * Defaults such as emptyList() or false apply only when a caller leaves the argument out, because
 * CREATOR passes every argument by position. The var properties (cartId, checkoutButtonText,
 * minCartAmountForInstallments, several banner specs, vatCustomsLegal,
 * cartAbandonOfferClaimedTimerSpec and the additional-fees fields) can be reassigned after
 * construction. Because they are constructor properties, a new value takes part in equals,
 * hashCode and copy, and writeToParcel writes it.
 */
data class WishCart(
    var cartId: String?,
    val requiresFullBillingAddress: Boolean = false,
    val taxText: String?,
    val items: List<WishCartItem> = emptyList(),
    var checkoutButtonText: String?,
    val refundPolicyText: String?,
    val paymentTabCcImageUrl: String?,
    val creditCardProcessor: Int,
    val totalItemCount: Int,
    val shippingField: Double = 0.0,
    val localizedShipping: WishLocalizedCurrencyDict?,
    val subtotalField: Double = 0.0,
    val localizedSubtotal: WishLocalizedCurrencyDict?,
    val totalField: Double = 0.0,
    val localizedTotal: WishLocalizedCurrencyDict?,
    val appliedCodeMessage: String?,
    val appliedCodeSubtitle: String?,
    val promoCodeDeeplink: String?,
    var minCartAmountForInstallments: Double?,
    val minCartAmountForInstallmentsFormatted: String?,
    val installmentsDropdownEntries: List<InstallmentsDropdownEntry> = emptyList(),
    val brInstallmentsSpec: BrInstallmentsSpec?,
    val isBrMxInstallmentsAvailable: Boolean = false,
    val installmentsSpec: InstallmentsSpec?,
    val multipleBnplUnavailableMessage: String?,
    val partnerOnsiteMessage: PartnerOnsiteMessage?,
    val cartSummaryByPaymentMode: Map<String, List<WishCartSummaryItem>>?,
    val cartSubscriptionSavingsBannerSpec: WishTextViewSpec?,
    val subscriptionDashboardDeeplink: String?,
    val cartAbandonOffer: WishCartAbandonOffer?,
    val flatRateShippingSpec: FlatRateShippingSpec?,
    var payHalfNewUserBannerSpec: PayHalfNewUserBannerSpec?,
    var cartGenericBannerSpec: CartGenericBannerSpec?,
    val cartLegalAgreements: CartLegalAgreements?,
    val signupGiftAbandonModalSpec: WishSignupFreeGiftsModalSpec?,
    val cartEvents: WishCartEvents?,
    val addPromoCodeSectionSpec: CartPromoV2AddSpec? = null,
    val editPromoCodeSectionSpec: CartPromoV2EditSpec? = null,
    val addToCartOfferApplied: WishAddToCartOfferApplied?,
    var urgentInfoBannerSpec: UrgentInfoBannerSpec?,
    val switchPaymentMethodCouponHeaderSpec: SwitchPaymentMethodCouponHeaderSpec?,
    val didRedeemGiftCard: Boolean = false,
    val addToCartUpsellSpec: AddToCartUpsellSpec?,
    val paylaterMultipleInstallment: PaylaterMultipleInstallment?,
    var vatCustomsLegal: VatCustomsLegal?,
    val vatCustomsLegalModal: VatCustomsLegal?,
    val summaryModalButtonText: WishTextViewSpec?,
    val cartItemCountSpec: CartItemCountSpec?,
    val addToCartRedirect: AddToCartRedirectSpec?,
    val collectTaxIdSpec: CollectTaxIdSpec?,
    val addToCartUpsellSpecV2: AddToCartUpsellSpecV2?,
    val customerFirstPolicySpec: CustomerFirstPolicyBannerSpec?,
    val checkoutSupportedPaymentModes: List<PaymentMode>?,
    var cartAbandonOfferClaimedTimerSpec: CartAbandonOfferClaimedTimerSpec?,
    val addToCartDialogSpec: AddToCartDialogSpecV2? = null,
    val cartToOrderReviewPageDialogSpec: OOSReviewDialogSpec? = null,
    val freeAndFlatRateShippingSpec: FreeAndFlatRateShippingSpec? = null,
    val addToCartModalData: ATCModalDataSpec? = null,
    val flatRateShippingUpdateSpec: InfoProgressUpdateSpec? = null,
    val cartSessionId: String? = null,
    val checkoutSessionId: String? = null,
    val promoCodesApplied: List<AppliedPromoCodeSpec>? = null,
    val promoCodesRemoveButtonTextSpec: WishTextViewSpec? = null,
    val installmentDropdownCTA: WishTextViewSpec? = null,
    val shouldShowEuVat: Boolean? = false,
    val shouldShowNorwayVat: Boolean? = false,
    var additionalFeesText: String? = null,
    var additionalFeesModal: AdditionalFeesModal? = null,
    val cartGroupings: List<CartGrouping>? = null,
    val checkoutGroupings: List<CheckoutGrouping>? = null,
    val updateShippingOptionOnReview: UpdateShippingOptionSpec? = null,
    val savedItems: List<WishCartItem>? = emptyList(),
    val alnoRoSpec: AlnoRoSpec? = null,
    val estimatedCartSummarySpec: List<CartSummaryItemSpec>? = null,
    val finalizedCartSummarySpec: List<CartSummaryItemSpec>? = null,
    val isEligibleForPayPalExpressCheckout: Boolean? = false,
    val couponSpec: WishCouponSpec? = null,
    val isEligibleForGooglePayExpressCheckout: Boolean? = false,
    val cashAppSpec: CashAppSpec? = null,
) : Parcelable {

    // These two properties are declared in the body, not in the constructor, so data-class equals,
    // hashCode, copy and toString ignore them. writeToParcel does not write them either, so a cart
    // rebuilt by CREATOR starts with both set to null.
    var checkoutOffer: WishCheckoutOffer? = null
    var recommendationSpec: RecommendationSpec? = null

    // Gets the rows from getSummaryItems, so it uses the same Default-mode fallback and returns
    // null when cartSummaryByPaymentMode is null. It returns the currency value of the first row
    // whose id equals the APPROX_TOTAL id, or null when there is no such row or the row has no
    // value.
    fun getApproxTotal(paymentMode: String): WishLocalizedCurrencyValue? {
        return getSummaryItems(paymentMode)
                .firstOrNull { it.id == WishCartSummaryItem.ID.APPROX_TOTAL.value }
                ?.currencyValue
    }

    // Linear scan that compares productId only, so when two variations of one product are in the
    // cart, the index of the first is returned. It returns -1 when the product is absent or items
    // is empty, and never returns null, unlike the saved-for-later counterpart.
    fun getCartItemClickedPosition(pid: String): Int {
        items.forEachIndexed { index, item ->
            if (item.productId == pid) {
                return index
            }
        }
        return -1
    }

    // Resolves a grouping entry to the cart item it refers to. It first tries the index stored in
    // the grouping and then falls back to a search by product and variation. Example: a grouping
    // with index 2, productId "a" and variationId "x", where items[2] is product "b", fails the
    // fast path; the search then returns the first item with "a"/"x", for instance items[0], or
    // null if none matches.
    fun getCartItemInGrouping(groupingItem: GroupingItem): WishCartItem? {
        // first try to grab the item via the index
        items.getOrNull(groupingItem.index)?.takeIf {
                    it.productId == groupingItem.productId &&
                            it.variationId == groupingItem.variationId
                }
                ?.apply {
                    return this
                }
        // the item is not found at the grouping at the item index so
        // fall back onto search based on pid and vid
        return items
            .firstOrNull {
                it.productId == groupingItem.productId &&
                    it.variationId == groupingItem.variationId
            }
    }

    // Looks up the entry under the literal key "default" in the legal agreements map. The result
    // is null when cartLegalAgreements, its messageMap or that entry is missing, or when the entry
    // has no textSpec.
    fun getDefaultPolicy(): WishTextViewSpec? {
        return cartLegalAgreements?.messageMap?.get("default")?.textSpec
    }

    // Same lookup as getDefaultPolicy, but returns the entry's position. Callers pair the two
    // getters to place the default policy text.
    fun getDefaultPolicyPosition(): Position? {
        return cartLegalAgreements?.messageMap?.get("default")?.position
    }

    // Builds a fresh mutable list on each call, so a caller may change it without affecting the
    // cart. PayPal is always listed before Google Pay when both apply. Each flag is a Boolean?
    // compared with true, so null and false both leave the option out, and the list is empty when
    // neither is eligible.
    fun getExpressCheckoutOptions(): MutableList<ExpressCheckoutMode> {
        val expressCheckoutMode = mutableListOf<ExpressCheckoutMode>()
        if (isEligibleForPayPalExpressCheckout == true) {
            expressCheckoutMode.add(ExpressCheckoutMode.EXPRESS_PAYPAL)
        }
        if (isEligibleForGooglePayExpressCheckout == true) {
            expressCheckoutMode.add(ExpressCheckoutMode.GOOGLE_PAY)
        }
        return expressCheckoutMode
    }

    // Returns only the first item flagged as a free gift, in items order. Null means no item has
    // the flag.
    fun getFreeGift(): WishCartItem? {
        return items.firstOrNull { it.isFreeGift }
    }

    // Returns the summary rows for the preferred payment mode. When the selected installment count
    // has credit-card-specific rows and the preferred mode has no entry of its own for that count,
    // the Default mode's rows are appended. Example: base rows [subtotal, total],
    // selectedInstallmentNumber 3, and an entry "3" whose map has only the Default key with
    // [installment row], give [subtotal, total, installment row]. If the "3" entry also had the
    // preferred mode's key, only [subtotal, total] would come back.
    fun getInstallmentSummaryItems(
        preferredPaymentMode: String,
        selectedInstallmentNumber: Int,
    ): List<WishCartSummaryItem> {
        // The rows are copied into a new ArrayList so that addAll below appends to the copy and
        // never to the list held inside cartSummaryByPaymentMode.
        val summaryItems = ArrayList(getSummaryItems(preferredPaymentMode))
        // An empty base list is returned as is, so installment rows are never shown without
        // ordinary summary rows.
        if (summaryItems.isEmpty()) {
            return summaryItems
        }

        // With no installments spec or no per-installment summary, the base rows are returned
        // unchanged.
        val cartSummary = installmentsSpec?.cartSummaryByCreditCardInstallments ?: return summaryItems
        // Keys are strings, so the Int is turned into its decimal text (3 becomes "3") and matched
        // exactly. A key written another way, such as "03", does not match and the base rows are
        // returned.
        val installmentNumberStr = cartSummary.keys.firstOrNull {
            it == selectedInstallmentNumber.toString()
        } ?: return summaryItems

        // The inner map is keyed by a payment mode's value as a string, the same key form that
        // getSummaryItems uses.
        val paymentModes = cartSummary[installmentNumberStr] ?: return summaryItems

        // Nothing is added when the preferred payment mode has its own entry
        if (paymentModes[PaymentMode.getPaymentModeFromPreference(preferredPaymentMode).value.toString()] != null) {
            return summaryItems
        }

        // Only the Default mode's rows are appended. When that key is missing, summaryItems goes
        // back holding just the base rows.
        val summaryItemsByCreditCard = paymentModes[PaymentMode.Default.value.toString()]
        summaryItemsByCreditCard?.let { summaryItems.addAll(it) }
        return summaryItems
    }

    // Null when the cart has no paylaterMultipleInstallment data or that data has no promoSpec.
    fun getInstallmentsPromoSpec(): PromoSpec? {
        return paylaterMultipleInstallment?.promoSpec
    }

    // The raw integer received with the cart is turned into a PaymentProcessor each time through
    // the enum-side lookup. Nothing is cached here.
    fun getPaymentProcessor(): PaymentProcessor {
        return PaymentProcessor.getCreditCardProcessor(creditCardProcessor)
    }

    // A new WishImage wraps the URL on every call. A null URL gives null rather than an image with
    // no address.
    fun getPaymentTabCcImage(): WishImage? {
        return if (paymentTabCcImageUrl != null) WishImage(paymentTabCcImageUrl) else null
    }

    // Counts how many distinct pickup stores the items use. Items with no selected shipping
    // option, no pickup location or no storeId are skipped. Example: items picked up at stores s1,
    // s1 and s2 give 2. A cart with no pickup items gives 0.
    fun getPickupLocationCount(): Int {
        val storeList = ArrayList<String>()
        items.forEach { item ->
            item.selectedShippingOption?.selectedPickupLocation?.storeId?.let { storeId ->
                storeList.add(storeId)
            }
        }
        // distinct() removes repeated store ids, so several items sent to one store count once.
        return storeList.distinct().size
    }

    // Same index-then-search lookup as getCartItemInGrouping, but over savedItems. It returns null
    // at once when savedItems is null, and also when neither the index nor the search finds a
    // productId/variationId match.
    fun getS4LItemInGrouping(groupingItem: GroupingItem): WishCartItem? {
        val originalSavedItems = savedItems ?: return null
        // first try to grab the item via the index
        originalSavedItems.getOrNull(groupingItem.index)?.takeIf {
                it.productId == groupingItem.productId &&
                    it.variationId == groupingItem.variationId
            }
            ?.apply {
                return this
            }
        // the item is not found at the grouping at the item index so
        // fall back onto search based on pid and vid
        return originalSavedItems.firstOrNull {
            it.productId == groupingItem.productId &&
                it.variationId == groupingItem.variationId
        }
    }

    // Three outcomes: null when savedItems is null, -1 when no saved item has this productId,
    // otherwise the first matching index. Callers have to tell null apart from -1;
    // getCartItemClickedPosition only ever uses -1.
    fun getSaveForLaterItemClickedPosition(pid: String): Int? {
        // The local copy holds the list as non-null for the loop. The early return gives null
        // rather than -1 when there is no list at all.
        val savedItems = this.savedItems ?: return null
        savedItems.forEachIndexed { index, item ->
            if (item.productId == pid) {
                return index
            }
        }
        return -1
    }

    // Pairs the raw shipping amount with its localized form in a new value object on each call.
    // localizedShipping may be null, and the raw double, 0.0 by default, is still passed.
    fun getShippingPrice(): WishLocalizedCurrencyValue {
        return WishLocalizedCurrencyValue(shippingField, localizedShipping)
    }

    // Same pairing for the subtotal. A new object is built per call, so identity comparisons
    // between calls never hold.
    fun getSubtotal(): WishLocalizedCurrencyValue {
        return WishLocalizedCurrencyValue(subtotalField, localizedSubtotal)
    }

    // The preference string is mapped to a PaymentMode, and that mode's value, as text, is the
    // key; a mode whose value were 7 would look up "7". If that key is missing, the Default mode's
    // key is tried, then an empty list. A null map also gives an empty list, so callers never get
    // null.
    fun getSummaryItems(preferredPaymentMode: String): List<WishCartSummaryItem> {
        val summary = cartSummaryByPaymentMode ?: return listOf()

        val summaryKey = PaymentMode.getPaymentModeFromPreference(preferredPaymentMode).value.toString()
        return summary[summaryKey] ?: summary[PaymentMode.Default.value.toString()] ?: listOf()
    }

    // Same pairing for the total, built from totalField and localizedTotal.
    fun getTotal(): WishLocalizedCurrencyValue {
        return WishLocalizedCurrencyValue(totalField, localizedTotal)
    }

    // Returns the first item flagged wasJustAdded. If several carry the flag, later ones are
    // ignored.
    fun getJustAddedItem(): WishCartItem? {
        return items.firstOrNull { it.wasJustAdded }
    }

    // The V2 upsell spec takes precedence. The older spec is returned only when V2 is null, and
    // the result is null when both are.
    fun getAddToCartSpec(): AddToCartDialogSpec? {
        return addToCartUpsellSpecV2 ?: addToCartUpsellSpec
    }

    // Counts entries in items, not totalItemCount, so a single entry is false whatever amount that
    // entry covers.
    fun hasMultipleItems(): Boolean {
        return items.size > 1
    }

    // Both flags are nullable, and only an explicit true turns on VAT display. Null counts as
    // false.
    fun shouldShowVatForEuOrNorway(): Boolean {
        return shouldShowEuVat == true || shouldShowNorwayVat == true
    }

    // Returns Boolean?, so callers see three states: null when there is no redirect spec,
    // otherwise the spec's flag.
    fun shouldTriggerAddToCartRedirect(): Boolean? {
        return addToCartRedirect?.shouldRedirect
    }

    // False when either installmentsSpec or its afterpaySpec is null. Otherwise the spec's
    // shouldUseClearpay flag decides.
    fun shouldUseClearPay(): Boolean {
        val afterpaySpec = installmentsSpec?.afterpaySpec ?: return false
        return afterpaySpec.shouldUseClearpay
    }

    // 0 says the parcel holds no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Parcel data has no field names, so this method and createFromParcel must use the same order
    // and the same primitive types. Nullable objects are written as an int flag, 0 for null or 1
    // followed by the object's own writeToParcel. Lists are written as a size followed by the
    // elements, and booleans as 0/1 ints.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(cartId)
        // Boolean stored as an int. The reader treats any nonzero value as true.
        dest.writeInt(if (requiresFullBillingAddress) 1 else 0)
        dest.writeString(taxText)
        // The count comes first so the reader knows how many WishCartItem records to read. An
        // empty list writes just 0.
        dest.writeInt(items.size)
        items.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeString(checkoutButtonText)
        dest.writeString(refundPolicyText)
        dest.writeString(paymentTabCcImageUrl)
        dest.writeInt(creditCardProcessor)
        dest.writeInt(totalItemCount)
        dest.writeDouble(shippingField)
        // Presence flag pattern: 0 alone for null, or 1 followed by the dict's own fields. The
        // reader checks this int before it calls the creator.
        if (localizedShipping == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            localizedShipping.writeToParcel(dest, flags)
        }
        dest.writeDouble(subtotalField)
        if (localizedSubtotal == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            localizedSubtotal.writeToParcel(dest, flags)
        }
        dest.writeDouble(totalField)
        if (localizedTotal == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            localizedTotal.writeToParcel(dest, flags)
        }
        dest.writeString(appliedCodeMessage)
        dest.writeString(appliedCodeSubtitle)
        dest.writeString(promoCodeDeeplink)
        // Nullable Double: flag 0, or flag 1 then the value. It is a var, so Kotlin cannot
        // smart-cast it after the null check, and !! reads it again as non-null.
        if (minCartAmountForInstallments == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(minCartAmountForInstallments!!)
        }
        dest.writeString(minCartAmountForInstallmentsFormatted)
        // This list is never null, so only a size and elements are written, with no presence flag.
        // The reader matches that with a plain count.
        dest.writeInt(installmentsDropdownEntries.size)
        installmentsDropdownEntries.forEach {
            it.writeToParcel(dest, flags)
        }
        if (brInstallmentsSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            brInstallmentsSpec.writeToParcel(dest, flags)
        }
        dest.writeInt(if (isBrMxInstallmentsAvailable) 1 else 0)
        if (installmentsSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            installmentsSpec.writeToParcel(dest, flags)
        }
        dest.writeString(multipleBnplUnavailableMessage)
        if (partnerOnsiteMessage == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            partnerOnsiteMessage.writeToParcel(dest, flags)
        }
        // Nested layout: presence flag, entry count, then for each entry the key string, the list
        // size and each summary item. Entries come in the map's iteration order, which the reader
        // keeps by using a linked map.
        if (cartSummaryByPaymentMode == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(cartSummaryByPaymentMode.size)
            cartSummaryByPaymentMode.forEach {
                dest.writeString(it.key)
                dest.writeInt(it.value.size)
                it.value.forEach { summaryItem ->
                    summaryItem.writeToParcel(dest, flags)
                }
            }
        }
        // writeParcelable records the object's class name before its content and handles null
        // itself, so no separate flag is written. The reader must use readParcelable with a class
        // loader for these fields.
        dest.writeParcelable(cartSubscriptionSavingsBannerSpec, flags)
        dest.writeString(subscriptionDashboardDeeplink)
        if (cartAbandonOffer == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            cartAbandonOffer.writeToParcel(dest, flags)
        }
        dest.writeParcelable(flatRateShippingSpec, flags)
        // payHalfNewUserBannerSpec is a var, so !! is used after the null check; the same applies
        // to the other var specs written below.
        if (payHalfNewUserBannerSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            payHalfNewUserBannerSpec!!.writeToParcel(dest, flags)
        }
        if (cartGenericBannerSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            cartGenericBannerSpec!!.writeToParcel(dest, flags)
        }
        if (cartLegalAgreements == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            cartLegalAgreements.writeToParcel(dest, flags)
        }
        // Another self-describing field. The class name written here is what readParcelable
        // resolves at the matching spot.
        dest.writeParcelable(signupGiftAbandonModalSpec, flags)
        if (cartEvents == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            cartEvents.writeToParcel(dest, flags)
        }
        if (addPromoCodeSectionSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            addPromoCodeSectionSpec.writeToParcel(dest, flags)
        }
        if (editPromoCodeSectionSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            editPromoCodeSectionSpec.writeToParcel(dest, flags)
        }
        // Like the other writeParcelable fields, a null here is encoded by the Parcel itself.
        dest.writeParcelable(addToCartOfferApplied, flags)
        if (urgentInfoBannerSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            urgentInfoBannerSpec!!.writeToParcel(dest, flags)
        }
        if (switchPaymentMethodCouponHeaderSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            switchPaymentMethodCouponHeaderSpec.writeToParcel(dest, flags)
        }
        // didRedeemGiftCard is a non-null Boolean, so it takes one int with no presence flag.
        dest.writeInt(if (didRedeemGiftCard) 1 else 0)
        if (addToCartUpsellSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            addToCartUpsellSpec.writeToParcel(dest, flags)
        }
        if (paylaterMultipleInstallment == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            paylaterMultipleInstallment.writeToParcel(dest, flags)
        }
        if (vatCustomsLegal == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            vatCustomsLegal!!.writeToParcel(dest, flags)
        }
        if (vatCustomsLegalModal == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            vatCustomsLegalModal.writeToParcel(dest, flags)
        }
        dest.writeParcelable(summaryModalButtonText, flags)
        if (cartItemCountSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            cartItemCountSpec.writeToParcel(dest, flags)
        }
        if (addToCartRedirect == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            addToCartRedirect.writeToParcel(dest, flags)
        }
        if (collectTaxIdSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            collectTaxIdSpec.writeToParcel(dest, flags)
        }
        if (addToCartUpsellSpecV2 == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            addToCartUpsellSpecV2.writeToParcel(dest, flags)
        }
        if (customerFirstPolicySpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            customerFirstPolicySpec.writeToParcel(dest, flags)
        }
        // Each PaymentMode is written with writeParcelable, so every element carries its class
        // name. The reader therefore reads elements with readParcelable, not through a creator.
        if (checkoutSupportedPaymentModes == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(checkoutSupportedPaymentModes.size)
            checkoutSupportedPaymentModes.forEach {
                dest.writeParcelable(it, flags)
            }
        }
        if (cartAbandonOfferClaimedTimerSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            cartAbandonOfferClaimedTimerSpec!!.writeToParcel(dest, flags)
        }
        if (addToCartDialogSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            addToCartDialogSpec.writeToParcel(dest, flags)
        }
        if (cartToOrderReviewPageDialogSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            cartToOrderReviewPageDialogSpec.writeToParcel(dest, flags)
        }
        if (freeAndFlatRateShippingSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            freeAndFlatRateShippingSpec.writeToParcel(dest, flags)
        }
        if (addToCartModalData == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            addToCartModalData.writeToParcel(dest, flags)
        }
        if (flatRateShippingUpdateSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            flatRateShippingUpdateSpec.writeToParcel(dest, flags)
        }
        // Plain strings need no flag, because writeString encodes null itself and readString
        // returns it.
        dest.writeString(cartSessionId)
        dest.writeString(checkoutSessionId)
        // The promo code list uses flag, size, then elements, so null and an empty list stay
        // distinct after the round trip.
        if (promoCodesApplied == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(promoCodesApplied.size)
            promoCodesApplied.forEach {
                it.writeToParcel(dest, flags)
            }
        }
        dest.writeParcelable(promoCodesRemoveButtonTextSpec, flags)
        dest.writeParcelable(installmentDropdownCTA, flags)
        // Nullable boolean as two ints: null gives 0; false gives 1 then 0; true gives 1 then 1.
        // The reader reads the second int only when the first is nonzero.
        if (shouldShowEuVat == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(
                if (shouldShowEuVat) 1 else 0
            )
        }
        // Same two-int layout as shouldShowEuVat.
        if (shouldShowNorwayVat == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(
                if (shouldShowNorwayVat) 1 else 0
            )
        }
        // additionalFeesText is a var string and is written as its current value.
        dest.writeString(additionalFeesText)
        if (additionalFeesModal == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            additionalFeesModal!!.writeToParcel(dest, flags)
        }
        // Groupings keep their order, and GroupingItem indexes in them refer to positions in items
        // and savedItems. Both lists are written in list order, so those indexes still hold after
        // reading.
        if (cartGroupings == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(cartGroupings.size)
            cartGroupings.forEach {
                it.writeToParcel(dest, flags)
            }
        }
        if (checkoutGroupings == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(checkoutGroupings.size)
            checkoutGroupings.forEach {
                it.writeToParcel(dest, flags)
            }
        }
        if (updateShippingOptionOnReview == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            updateShippingOptionOnReview.writeToParcel(dest, flags)
        }
        // A null list writes 0, and an empty list writes 1 then 0, so the reader rebuilds exactly
        // what was held.
        if (savedItems == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(savedItems.size)
            savedItems.forEach {
                it.writeToParcel(dest, flags)
            }
        }
        if (alnoRoSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            alnoRoSpec.writeToParcel(dest, flags)
        }
        // The estimated and finalized summary lists share the same flag/size/elements layout but
        // are written as separate blocks in this order.
        if (estimatedCartSummarySpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(estimatedCartSummarySpec.size)
            estimatedCartSummarySpec.forEach {
                it.writeToParcel(dest, flags)
            }
        }
        if (finalizedCartSummarySpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(finalizedCartSummarySpec.size)
            finalizedCartSummarySpec.forEach {
                it.writeToParcel(dest, flags)
            }
        }
        // Tri-state boolean again: 0 for null, otherwise 1 followed by 0 or 1.
        if (isEligibleForPayPalExpressCheckout == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(
                if (isEligibleForPayPalExpressCheckout) 1 else 0
            )
        }
        if (couponSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            couponSpec.writeToParcel(dest, flags)
        }
        // Same tri-state encoding as the PayPal flag.
        if (isEligibleForGooglePayExpressCheckout == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(
                if (isEligibleForGooglePayExpressCheckout) 1 else 0
            )
        }
        // This is the last field written. A new field must be appended after it here and read
        // after cashAppSpec in createFromParcel.
        if (cashAppSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            cashAppSpec.writeToParcel(dest, flags)
        }
    }

    // The companion holds the creator that rebuilds a WishCart from the layout writeToParcel
    // produces.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WishCart> = object : Parcelable.Creator<WishCart> {
            // Reads every field in the order writeToParcel wrote it, then builds a WishCart with
            // all arguments passed by position. Reading one value too many or too few shifts every
            // later field.
            override fun createFromParcel(source: Parcel): WishCart {
                val cartId = source.readString()
                val requiresFullBillingAddress = source.readInt() != 0
                val taxText = source.readString()
                // The count written before the items controls the loop. A count of 0 leaves items
                // empty.
                val itemsCount = source.readInt()
                val items = mutableListOf<WishCartItem>()
                for (i in 0 until itemsCount) {
                    // The writer called each item's writeToParcel directly, without a class name,
                    // so the items are read straight through WishCartItem's creator from
                    // kotlinx.parcelize rather than with readParcelable.
                    items.add(parcelableCreator<WishCartItem>().createFromParcel(source))
                }
                val checkoutButtonText = source.readString()
                val refundPolicyText = source.readString()
                val paymentTabCcImageUrl = source.readString()
                val creditCardProcessor = source.readInt()
                val totalItemCount = source.readInt()
                val shippingField = source.readDouble()
                // Flag 0 gives null and nothing more is read. Any other value means the dict's
                // fields follow.
                val localizedShipping: WishLocalizedCurrencyDict? =
                    if (source.readInt() == 0) {
                        null
                    } else WishLocalizedCurrencyDict.CREATOR.createFromParcel(source)
                val subtotalField = source.readDouble()
                val localizedSubtotal: WishLocalizedCurrencyDict? =
                    if (source.readInt() == 0) {
                        null
                    } else WishLocalizedCurrencyDict.CREATOR.createFromParcel(source)
                val totalField = source.readDouble()
                val localizedTotal: WishLocalizedCurrencyDict? =
                    if (source.readInt() == 0) {
                        null
                    } else WishLocalizedCurrencyDict.CREATOR.createFromParcel(source)
                val appliedCodeMessage = source.readString()
                val appliedCodeSubtitle = source.readString()
                val promoCodeDeeplink = source.readString()
                // Mirrors the flag-then-double encoding. The double is read only when the flag is
                // nonzero.
                val minCartAmountForInstallments: Double? =
                    if (source.readInt() == 0) {
                        null
                    } else source.readDouble()
                val minCartAmountForInstallmentsFormatted = source.readString()
                val installmentsDropdownEntriesCount = source.readInt()
                val installmentsDropdownEntries =
                    mutableListOf<InstallmentsDropdownEntry>()
                for (i in 0 until installmentsDropdownEntriesCount) {
                    installmentsDropdownEntries.add(InstallmentsDropdownEntry.CREATOR.createFromParcel(source))
                }
                val brInstallmentsSpec: BrInstallmentsSpec? =
                    if (source.readInt() == 0) {
                        null
                    } else BrInstallmentsSpec.CREATOR.createFromParcel(source)
                // Any nonzero int gives true, mirroring the 0/1 write.
                val isBrMxInstallmentsAvailable = source.readInt() != 0
                val installmentsSpec: InstallmentsSpec? =
                    if (source.readInt() == 0) {
                        null
                    } else InstallmentsSpec.CREATOR.createFromParcel(source)
                val multipleBnplUnavailableMessage = source.readString()
                val partnerOnsiteMessage: PartnerOnsiteMessage? =
                    if (source.readInt() == 0) {
                        null
                    } else PartnerOnsiteMessage.CREATOR.createFromParcel(source)
                // A LinkedHashMap keeps entries in the order they were written, so iteration order
                // is the same as in the original map.
                var cartSummaryByPaymentMode: LinkedHashMap<String, MutableList<WishCartSummaryItem>>? = null
                if (source.readInt() != 0) {
                    val cartSummaryByPaymentModeCount = source.readInt()
                    cartSummaryByPaymentMode = linkedMapOf()
                    for (i in 0 until cartSummaryByPaymentModeCount) {
                        val key = source.readString()
                        val cartSummaryByPaymentModeValueCount = source.readInt()
                        val cartSummaryByPaymentModeValue = mutableListOf<WishCartSummaryItem>()
                        for (j in 0 until cartSummaryByPaymentModeValueCount) {
                            cartSummaryByPaymentModeValue.add(WishCartSummaryItem.CREATOR.createFromParcel(source))
                        }
                        // Keys came from a Map<String, …>, so writeToParcel never writes a null
                        // key, and !! asserts that.
                        cartSummaryByPaymentMode[key!!] = cartSummaryByPaymentModeValue
                    }
                }
                // readParcelable uses the class name stored by writeParcelable, resolved through
                // WishCart's class loader. A null written there comes back as null.
                val cartSubscriptionSavingsBannerSpec: WishTextViewSpec? =
                    source.readParcelable(WishCart::class.java.classLoader)
                val subscriptionDashboardDeeplink = source.readString()
                val cartAbandonOffer: WishCartAbandonOffer? =
                    if (source.readInt() == 0) {
                        null
                    } else WishCartAbandonOffer.CREATOR.createFromParcel(source)
                val flatRateShippingSpec: FlatRateShippingSpec? =
                    source.readParcelable(WishCart::class.java.classLoader)
                val payHalfNewUserBannerSpec: PayHalfNewUserBannerSpec? =
                    if (source.readInt() == 0) {
                        null
                    } else PayHalfNewUserBannerSpec.CREATOR.createFromParcel(source)
                val cartGenericBannerSpec: CartGenericBannerSpec? =
                    if (source.readInt() == 0) {
                        null
                    } else CartGenericBannerSpec.CREATOR.createFromParcel(source)
                val cartLegalAgreements: CartLegalAgreements? =
                    if (source.readInt() == 0) {
                        null
                    } else CartLegalAgreements.CREATOR.createFromParcel(source)
                val signupGiftAbandonModalSpec: WishSignupFreeGiftsModalSpec? =
                    source.readParcelable(WishCart::class.java.classLoader)
                val cartEvents: WishCartEvents? =
                    if (source.readInt() == 0) {
                        null
                    } else WishCartEvents.CREATOR.createFromParcel(source)
                val addPromoCodeSectionSpec: CartPromoV2AddSpec? =
                    if (source.readInt() == 0) {
                        null
                    } else CartPromoV2AddSpec.CREATOR.createFromParcel(source)
                val editPromoCodeSectionSpec: CartPromoV2EditSpec? =
                    if (source.readInt() == 0) {
                        null
                    } else CartPromoV2EditSpec.CREATOR.createFromParcel(source)
                val addToCartOfferApplied: WishAddToCartOfferApplied? =
                    source.readParcelable(WishCart::class.java.classLoader)
                val urgentInfoBannerSpec: UrgentInfoBannerSpec? =
                    if (source.readInt() == 0) {
                        null
                    } else UrgentInfoBannerSpec.CREATOR.createFromParcel(source)
                val switchPaymentMethodCouponHeaderSpec: SwitchPaymentMethodCouponHeaderSpec? =
                    if (source.readInt() == 0) {
                        null
                    } else SwitchPaymentMethodCouponHeaderSpec.CREATOR.createFromParcel(
                        source
                    )
                val didRedeemGiftCard = source.readInt() != 0
                val addToCartUpsellSpec: AddToCartUpsellSpec? =
                    if (source.readInt() == 0) {
                        null
                    } else AddToCartUpsellSpec.CREATOR.createFromParcel(source)
                val paylaterMultipleInstallment: PaylaterMultipleInstallment? =
                    if (source.readInt() == 0) {
                        null
                    } else PaylaterMultipleInstallment.CREATOR.createFromParcel(source)
                val vatCustomsLegal: VatCustomsLegal? =
                    if (source.readInt() == 0) {
                        null
                    } else VatCustomsLegal.CREATOR.createFromParcel(source)
                val vatCustomsLegalModal: VatCustomsLegal? =
                    if (source.readInt() == 0) {
                        null
                    } else VatCustomsLegal.CREATOR.createFromParcel(source)
                val summaryModalButtonText: WishTextViewSpec? =
                    source.readParcelable(WishCart::class.java.classLoader)
                val cartItemCountSpec: CartItemCountSpec? =
                    if (source.readInt() == 0) {
                        null
                    } else CartItemCountSpec.CREATOR.createFromParcel(source)
                val addToCartRedirect: AddToCartRedirectSpec? =
                    if (source.readInt() == 0) {
                        null
                    } else AddToCartRedirectSpec.CREATOR.createFromParcel(source)
                val collectTaxIdSpec: CollectTaxIdSpec? =
                    if (source.readInt() == 0) {
                        null
                    } else CollectTaxIdSpec.CREATOR.createFromParcel(source)
                val addToCartUpsellSpecV2: AddToCartUpsellSpecV2? =
                    if (source.readInt() == 0) {
                        null
                    } else AddToCartUpsellSpecV2.CREATOR.createFromParcel(source)
                val customerFirstPolicySpec: CustomerFirstPolicyBannerSpec? =
                    if (source.readInt() == 0) {
                        null
                    } else CustomerFirstPolicyBannerSpec.CREATOR.createFromParcel(source)

                // The ArrayList is sized from the written count before the elements are read.
                var checkoutSupportedPaymentModes: ArrayList<PaymentMode>? = null
                if (source.readInt() != 0) {
                    val checkoutSupportedPaymentModesCount = source.readInt()
                    checkoutSupportedPaymentModes =
                        ArrayList<PaymentMode>(checkoutSupportedPaymentModesCount)
                    for (i in 0 until checkoutSupportedPaymentModesCount) {
                        // Each element is read with readParcelable to match the per-element
                        // writeParcelable. The !! asserts that the writer stored no null elements.
                        checkoutSupportedPaymentModes.add(source.readParcelable(WishCart::class.java.classLoader)!!)
                    }
                }

                val cartAbandonOfferClaimedTimerSpec: CartAbandonOfferClaimedTimerSpec? =
                    if (source.readInt() == 0) {
                        null
                    } else CartAbandonOfferClaimedTimerSpec.CREATOR.createFromParcel(source)
                val addToCartDialogSpec: AddToCartDialogSpecV2? =
                    if (source.readInt() == 0) {
                        null
                    } else AddToCartDialogSpecV2.CREATOR.createFromParcel(source)
                val cartToOrderReviewPageDialogSpec: OOSReviewDialogSpec? =
                    if (source.readInt() == 0) {
                        null
                    } else OOSReviewDialogSpec.CREATOR.createFromParcel(source)
                val freeAndFlatRateShippingSpec: FreeAndFlatRateShippingSpec? =
                    if (source.readInt() == 0) {
                        null
                    } else FreeAndFlatRateShippingSpec.CREATOR.createFromParcel(source)
                val addToCartModalData: ATCModalDataSpec? =
                    if (source.readInt() == 0) {
                        null
                    } else ATCModalDataSpec.CREATOR.createFromParcel(source)
                val flatRateShippingUpdateSpec: InfoProgressUpdateSpec? =
                    if (source.readInt() == 0) {
                        null
                    } else InfoProgressUpdateSpec.CREATOR.createFromParcel(source)
                val cartSessionId = source.readString()
                val checkoutSessionId = source.readString()

                // Null and empty stay distinct: no flag gives null, and a flag with count 0 gives
                // an empty list.
                var promoCodesApplied: ArrayList<AppliedPromoCodeSpec>? = null
                if (source.readInt() != 0) {
                    val promoCodesAppliedCount = source.readInt()
                    promoCodesApplied =
                        ArrayList<AppliedPromoCodeSpec>(promoCodesAppliedCount)
                    for (i in 0 until promoCodesAppliedCount) {
                        // += on the ArrayList adds one element, the same as add.
                        promoCodesApplied += AppliedPromoCodeSpec.CREATOR.createFromParcel(source)
                    }
                }

                val promoCodesRemoveButtonTextSpec: WishTextViewSpec? =
                    source.readParcelable(WishCart::class.java.classLoader)
                val installmentDropdownCTA: WishTextViewSpec? =
                    source.readParcelable(WishCart::class.java.classLoader)
                // Tri-state read: the first int is the presence flag, and only when it is nonzero
                // is the second int read as the value.
                val shouldShowEuVat: Boolean? =
                    if (source.readInt() == 0) {
                        null
                    } else source.readInt() != 0
                val shouldShowNorwayVat: Boolean? =
                    if (source.readInt() == 0) {
                        null
                    } else source.readInt() != 0
                val additionalFeesText = source.readString()
                val additionalFeesModal: AdditionalFeesModal? =
                    if (source.readInt() == 0) {
                        null
                    } else AdditionalFeesModal.CREATOR.createFromParcel(source)

                // Groupings are read in their written order, which keeps their item indexes lined
                // up with items and savedItems.
                var cartGroupings: ArrayList<CartGrouping>? = null
                if (source.readInt() != 0) {
                    val cartGroupingsCount = source.readInt()
                    cartGroupings = ArrayList<CartGrouping>(cartGroupingsCount)
                    for (i in 0 until cartGroupingsCount) {
                        cartGroupings.add(CartGrouping.CREATOR.createFromParcel(source))
                    }
                }
                var checkoutGroupings: ArrayList<CheckoutGrouping>? = null
                if (source.readInt() != 0) {
                    val checkoutGroupingsCount = source.readInt()
                    checkoutGroupings =
                        ArrayList<CheckoutGrouping>(checkoutGroupingsCount)
                    for (i in 0 until checkoutGroupingsCount) {
                        checkoutGroupings.add(CheckoutGrouping.CREATOR.createFromParcel(source))
                    }
                }
                val updateShippingOptionOnReview: UpdateShippingOptionSpec? =
                    if (source.readInt() == 0) {
                        null
                    } else UpdateShippingOptionSpec.CREATOR.createFromParcel(source)

                // A saved-items list is rebuilt only when the presence flag is set. Otherwise the
                // value stays null, which getS4LItemInGrouping and
                // getSaveForLaterItemClickedPosition treat as "no saved items".
                var savedItems: ArrayList<WishCartItem>? = null

                if (source.readInt() != 0) {
                    val savedItemsCount = source.readInt()
                    savedItems = ArrayList<WishCartItem>(savedItemsCount)
                    for (i in 0 until savedItemsCount) {
                        savedItems.add(parcelableCreator<WishCartItem>().createFromParcel(source))
                    }
                }
                val alnoRoSpec: AlnoRoSpec? =
                    if (source.readInt() == 0) {
                        null
                    } else AlnoRoSpec.CREATOR.createFromParcel(source)

                // Estimated rows are read before finalized rows, the same order writeToParcel
                // uses.
                var estimatedCartSummarySpec: ArrayList<CartSummaryItemSpec>? = null

                if (source.readInt() != 0) {
                    val estimatedCartSummarySpecCount = source.readInt()
                    estimatedCartSummarySpec =
                        ArrayList<CartSummaryItemSpec>(estimatedCartSummarySpecCount)
                    for (i in 0 until estimatedCartSummarySpecCount) {
                        estimatedCartSummarySpec.add(CartSummaryItemSpec.CREATOR.createFromParcel(source))
                    }
                }

                var finalizedCartSummarySpec: ArrayList<CartSummaryItemSpec>? = null

                if (source.readInt() != 0) {
                    val finalizedCartSummarySpecCount = source.readInt()
                    finalizedCartSummarySpec =
                        ArrayList<CartSummaryItemSpec>(finalizedCartSummarySpecCount)
                    for (i in 0 until finalizedCartSummarySpecCount) {
                        finalizedCartSummarySpec.add(CartSummaryItemSpec.CREATOR.createFromParcel(source))
                    }
                }

                // The first int is the presence flag. When it is zero, no value int follows and
                // the result is null.
                val isEligibleForPayPalExpressCheckoutNullable = source.readInt() != 0
                val isEligibleForPayPalExpressCheckout: Boolean? =
                    if (isEligibleForPayPalExpressCheckoutNullable) {
                        source.readInt() != 0
                    } else {
                        null
                    }

                val couponSpec: WishCouponSpec? =
                    if (source.readInt() == 0) {
                        null
                    } else WishCouponSpec.CREATOR.createFromParcel(source)

                // Same tri-state decoding as the PayPal eligibility flag.
                val isEligibleForGooglePayExpressCheckoutNullable = source.readInt() != 0
                val isEligibleForGooglePayExpressCheckout: Boolean? =
                    if (isEligibleForGooglePayExpressCheckoutNullable) {
                        source.readInt() != 0
                    } else {
                        null
                    }

                val cashAppSpec: CashAppSpec? =
                    if (source.readInt() == 0) {
                        null
                    } else CashAppSpec.CREATOR.createFromParcel(source)
                // Arguments are positional and must follow the constructor's parameter order.
                // Adding or reordering a constructor parameter means updating this call along with
                // both parcel methods.
                return WishCart(
                    cartId,
                    requiresFullBillingAddress,
                    taxText,
                    items,
                    checkoutButtonText,
                    refundPolicyText,
                    paymentTabCcImageUrl,
                    creditCardProcessor,
                    totalItemCount,
                    shippingField,
                    localizedShipping,
                    subtotalField,
                    localizedSubtotal,
                    totalField,
                    localizedTotal,
                    appliedCodeMessage,
                    appliedCodeSubtitle,
                    promoCodeDeeplink,
                    minCartAmountForInstallments,
                    minCartAmountForInstallmentsFormatted,
                    installmentsDropdownEntries,
                    brInstallmentsSpec,
                    isBrMxInstallmentsAvailable,
                    installmentsSpec,
                    multipleBnplUnavailableMessage,
                    partnerOnsiteMessage,
                    cartSummaryByPaymentMode,
                    cartSubscriptionSavingsBannerSpec,
                    subscriptionDashboardDeeplink,
                    cartAbandonOffer,
                    flatRateShippingSpec,
                    payHalfNewUserBannerSpec,
                    cartGenericBannerSpec,
                    cartLegalAgreements,
                    signupGiftAbandonModalSpec,
                    cartEvents,
                    addPromoCodeSectionSpec,
                    editPromoCodeSectionSpec,
                    addToCartOfferApplied,
                    urgentInfoBannerSpec,
                    switchPaymentMethodCouponHeaderSpec,
                    didRedeemGiftCard,
                    addToCartUpsellSpec,
                    paylaterMultipleInstallment,
                    vatCustomsLegal,
                    vatCustomsLegalModal,
                    summaryModalButtonText,
                    cartItemCountSpec,
                    addToCartRedirect,
                    collectTaxIdSpec,
                    addToCartUpsellSpecV2,
                    customerFirstPolicySpec,
                    checkoutSupportedPaymentModes,
                    cartAbandonOfferClaimedTimerSpec,
                    addToCartDialogSpec,
                    cartToOrderReviewPageDialogSpec,
                    freeAndFlatRateShippingSpec,
                    addToCartModalData,
                    flatRateShippingUpdateSpec,
                    cartSessionId,
                    checkoutSessionId,
                    promoCodesApplied,
                    promoCodesRemoveButtonTextSpec,
                    installmentDropdownCTA,
                    shouldShowEuVat,
                    shouldShowNorwayVat,
                    additionalFeesText,
                    additionalFeesModal,
                    cartGroupings,
                    checkoutGroupings,
                    updateShippingOptionOnReview,
                    savedItems,
                    alnoRoSpec,
                    estimatedCartSummarySpec,
                    finalizedCartSummarySpec,
                    isEligibleForPayPalExpressCheckout,
                    couponSpec,
                    isEligibleForGooglePayExpressCheckout,
                    cashAppSpec,
                )
            }

            // Used by the Parcel framework when it reads arrays of WishCart. Every slot starts as
            // null.
            override fun newArray(size: Int): Array<WishCart?> {
                return arrayOfNulls(size)
            }
        }
    }
}
