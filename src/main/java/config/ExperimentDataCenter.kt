package config

import android.os.Bundle

import com.dorrenia.wish.api.model.PaymentProcessor

import app.cart.timer.CartContext
import app.device.LoginPreferences
import analytics.ExperimentLogger
import analytics.LoginState
import app.startup.EventBus
import app.persistence.PersistentDataCache
import app.persistence.PersistentDataCache.SaveMode
import crashreporting.CrashReporter
import payments.PaymentFeatureFlags
import session.UserSession

import java.util.Locale

import org.json.JSONObject

/**
 * A single process-wide instance: the bucket maps, the loaded flag and the experiment list below
 * are shared by every caller, so writes to the maps go through lock.
 */
object ExperimentDataCenter : PersistentDataCache() {
    /**
     * Names that get an Experiment entry in initExperiments; any name here without a hand-coded
     * entry gets only the control and show buckets. Through experimentNames, the list also decides
     * which keys filterToKnown keeps.
     */
    private val knownNames = listOf(
        "mobile_localized_currency",
        "mobile_psuedo_localized_currency",
        "mobile_google_checkout",
        "mobile_boleto_checkout",
        "mobile_pix_checkout",
        "mobile_oxxo_checkout",
        "mobile_ideal_checkout",
        "mobile_klarna_checkout",
        "mobile_use_klarna_SDK",
        "mobile_hide_paypal",
        "mobile_hide_cc_checkout",
        "mobile_default_google_wallet",
        "mobile_default_android_pay",
        "android_venmo_checkout",
        "commerce_loan",
        "mobile_paynearme",
        "klarna_paypal_checkout",
        "mobile_related_pb_row_v4",
        "mobile_commerce_loan_pay_half",
        "android_vault_stripe_in_braintree",
        "android_vault_adyen_in_braintree",
        "android_cart_split",
        "android_ads",
        "android_toggle_title_translation",
        "android_adyen_banking_sea",
        "android_adyen_banking_pl",
        "mobile_gift_cards",
        "android_ach_checkout",
        "android_fusion_free_gift_in_feed",
        "android_recaptcha_user_v2",
        "android_local_in_home_feed",
        "android_a_a_experiment",
        "android_replace_horizontal_list_with_recycler",
        "android_show_video_first_pdp",
        "android_loux_blitz_buy",
        "android_inform_consumer",
        "android_new_bb_experience",
        "android_merch_view_all_design_iteration",
        "android_remove_auth_wall",
        "homepage_video_wishclips",
        "android_pdp_minitrust",
        "android_live_cart_v1_1",
        "android_video_atc",
        "android_homepage_cache",
        "android_pdp_hideshowbottomnav",
        "android_pdp_inline_quantity_selector",
        "ads_landing_page_android",
        "android_image_search",
        "android_image_search_on_tile",
        "android_frs_eligibility_ui_enhancement",
        "android_new_add_to_cart_flow_in_rest_of_app",
        "android_pdp_top_fold_optimization",
        "android_refurbished_v2",
        "android_passwordless_signup",
        "android_instant_add_to_cart",
        "android_show_unreviewed_items",
        "android_hide_filter_on_scroll_up",
        "android_product_tray_garrofen_mode",
        "android_pdp_reviews_sort_tabs",
        "android_font_mapping",
        "android_new_search_landing_page",
        "android_ad_badge_on_garrofen_mode",
        "android_user_review_image_variation",
        "wish_prod_aa_test",
        "android_refresh_current_tab",
        "android_live_cart_v1_2",
        "android_collapsed_checkout",
        "android_garrofen_pdp_video_format",
        "android_address_autocomplete_v2",
        "android_browsed_pdp_click_area",
        "andriod_pdp_show_some_lines_by_default",
        "android_pdp_collapse_inline_selector",
        "android_live_cart_logout",
        "android_order_for_menukey_reviews",
        "android_live_cart_condensed",
    )

    // Experiments whose buckets are also kept in preferences so they can be read before the data is loaded
    private val clientSideExperiments = setOf(
        "android_recaptcha_user_v2",
        "android_bottom_nav_reorder",
        "android_replace_horizontal_list_with_recycler",
        "android_new_tabbed_pages",
        "android_live_cart_v1_1",
        "ads_landing_page_android",
        "android_live_cart_logout",
        "android_live_cart_condensed"
    )

    /**
     * Filled lazily by initExperiments: hand-coded experiments come first, in their array order,
     * then the remaining knownNames in list order.
     */
    private val experiments = ArrayList<Experiment>()
    /**
     * Holds the same names as experiments, in the same order; filterToKnown tests membership
     * against it, so it is empty until initExperiments has run.
     */
    private val experimentNames = LinkedHashSet<String>()
    /**
     * Becomes true at the end of updateExperiments and false again in clearInMemory. While it is
     * false, lookupBucket reads client-side experiments from LoginPreferences instead of the
     * in-memory maps.
     */
    @JvmField
    var loaded = false

    /**
     * Replaced wholesale by updateExperiments(map, false); this is the map that pendingData
     * serializes, clientExperimentsCopy copies and clearInMemory empties.
     */
    private val loggedInExperiments = LinkedHashMap<String, String>()
    /**
     * Replaced by updateExperiments(map, true) and consulted only when loggedInExperiments has no
     * entry for a name; clearInMemory leaves it as it is.
     */
    private val loggedOutExperiments = LinkedHashMap<String, String>()
    /**
     * Filled by setExperimentOverride; an entry here wins over both maps and over
     * LoginPreferences, and nothing in this object removes it.
     */
    private val overrideExperiments = LinkedHashMap<String, String>()
    /**
     * Monitor for the three bucket maps and for the replace, mirror and mark-loaded steps of
     * updateExperiments; initExperiments synchronizes on the object itself instead.
     */
    private val lock = Any()

    private var filteredExperiments: Map<String, String>? = null

    /**
     * Lets Java callers reach the singleton through a static call; it returns the object itself.
     */
    @JvmStatic
    fun getInstance(): ExperimentDataCenter = this

    /**
     * The same object again, exposed to Java as instance(); Experiment.listBuckets reads the
     * current bucket through it.
     */
    val instance: ExperimentDataCenter
        @JvmName("instance") get() = this

    val isFreeGiftInFeedV2: Boolean
        get() = isShowV2("android_fusion_free_gift_in_feed")

    val isCollapsedCheckoutV2: Boolean
        get() = isShowV2("android_collapsed_checkout")

    /**
     * A session-level force short-circuits the experiment, so when the session forces cart split,
     * isShown and the bucket logging inside getBucketName are skipped.
     */
    val isCartSplitEnabled: Boolean
        get() = if (UserSession.getInstance().isCartSplitForced()) true else isShown(
            "android_cart_split"
        )

    val isCollapsedCheckoutV1: Boolean
        get() = isShown("android_collapsed_checkout")

    val isLoaded: Boolean
        get() = loaded

    val isImageSearchEnabled: Boolean
        get() = isShown("android_image_search")

    val isPdpImageSelectorV1: Boolean
        get() = isShowV1("android_pdp_image_selector")

    /**
     * Copies every top-level key of the JSON object into a string map and hands it to
     * setExperiments, which replaces the logged-in buckets. The maps are touched only after the
     * whole object has been read, so a failure while reading leaves the previous buckets in place.
     * Any throwable is passed to CrashReporter and reported as false.
     */
    override fun parseData(data: JSONObject, context: Bundle): Boolean {
        return try {
            val dataKeys = data?.keys()
            val parsedExperiments = HashMap<String, String>()
            while (dataKeys?.hasNext() == true) {
                val key = dataKeys.next() as String
                parsedExperiments[key] = data!!.getString(key)
            }
            setExperiments(parsedExperiments)
            true
        } catch (e: Throwable) {
            CrashReporter.recordException(e)
            false
        }
    }

    /**
     * A bucket counts as active when it is neither empty nor control: "" and "control" give false,
     * while "show" or "show-v3" give true.
     */
    fun isBucketActive(bucketName: String): Boolean {
        return bucketName.isNotEmpty() && bucketName != CONTROL_BUCKET
    }

    val isPdpImageSelectorV2: Boolean
        get() = isShowV2("android_pdp_image_selector")

    override fun performSave() {}

    val isInstantAddToCartEnabled: Boolean
        get() = isShown("android_instant_add_to_cart")

    /**
     * A prefix test, so show, show-v2 and show-v3 all count; only control or another bucket not
     * starting with show gives false.
     */
    val isAlnoRoV1Shown: Boolean
        get() = getBucketName("android_live_cart_v1_1").startsWith(SHOW_BUCKET)

    /**
     * True for the plain show bucket or for show-v2, unlike isAlnoRoV2, which accepts show-v2
     * only.
     */
    fun isAlnoRoV2Enabled(): Boolean {
        return isShown("android_live_cart_v1_2") || isShowV2("android_live_cart_v1_2")
    }

    fun isAlnoRoLogoutEnabled(): Boolean {
        return isShown("android_live_cart_logout")
    }

    /**
     * A reference comparison against three PaymentProcessor values; every other value gives false.
     */
    fun isSupportedProcessor(paymentProcessor: PaymentProcessor): Boolean {
        return (paymentProcessor === PaymentProcessor.Braintree
                || paymentProcessor === PaymentProcessor.Stripe
                || paymentProcessor === PaymentProcessor.Adyen)
    }

    val isVideoAtcEnabled: Boolean
        get() = isShown("android_video_atc")

    val isRefurbishedV2Enabled: Boolean
        get() = isShown("android_refurbished_v2")

    fun isLocalInHomeFeedShown(): Boolean {
        return getBucketName("android_local_in_home_feed").startsWith(SHOW_BUCKET)
    }

    val isAdsLandingPageShown: Boolean
        get() = getBucketName("ads_landing_page_android").startsWith(SHOW_BUCKET)

    val isNewAddToCartFlowEnabled: Boolean
        get() = isShown("android_new_add_to_cart_flow_in_rest_of_app")

    val isNewSearchLandingEnabled: Boolean
        get() = isShown("android_new_search_landing_page")

    /**
     * Accepts show or show-v3. A show-v2 bucket does not count here; isAlnoRoCondensedV2 reads
     * that one.
     */
    val isAlnoRoCondensedEnabled: Boolean
        get() = isShown("android_live_cart_condensed") || isShowV3("android_live_cart_condensed")

    val isSimilarItemsByImageSearchV2: Boolean
        get() = isShowV2("android_pdp_similar_items_by_image_search")

    val isSimilarItemsByImageSearchEnabled: Boolean
        get() = isShown("android_pdp_similar_items_by_image_search")

    val isProductTrayGarrofenEnabled: Boolean
        get() = isShown("android_product_tray_garrofen_mode")

    fun isLocalInHomeFeedV2(): Boolean {
        return isShowV2("android_local_in_home_feed")
    }

    val isCartSplitAvailable: Boolean
        get() = isCartSplitEnabled

    /**
     * The result is discarded. The call runs for its side effect, since getBucketName logs the
     * name through ExperimentLogger whenever a bucket is assigned.
     */
    fun triggerAaExperiment() {
        isShown("android_a_a_experiment")
    }

    val isNotificationSplashShown: Boolean
        get() = getBucketName("android_notification_splash").startsWith(SHOW_BUCKET)

    val isLouxWelreRaEnabled: Boolean
        get() = isShown("android_loux_blitz_buy")

    fun isAlwaysEnabled(): Boolean {
        return true
    }

    val isPdpInlineQuantitySelectorEnabled: Boolean
        get() = isShown("android_pdp_inline_quantity_selector")

    fun isNotificationSplashV1(): Boolean {
        return isShowV1("android_notification_splash")
    }

    fun isImageSearchOnTileEnabled(): Boolean {
        return isShown("android_image_search_on_tile")
    }

    val isShowUnreviewedItemsEnabled: Boolean get() {
        return isShown("android_show_unreviewed_items")
    }

    fun isAlnoRoV2(): Boolean {
        return isShowV2("android_live_cart_v1_2")
    }

    /**
     * Default means neither the show-v1 nor the show-v2 bucket, so control, show, any other bucket
     * or no bucket at all give true.
     */
    fun isPdpReviewsSortTabsDefault(): Boolean {
        return !isPdpReviewsSortTabsV1() && !isPdpReviewsSortTabsV2
    }

    /**
     * Needs a bucket starting with show, a positive cart total and both Plaid settings in the app
     * config. A null cart context skips the total check: with no context, bucket show-v2 and both
     * settings present, the result is true.
     */
    fun canUseAch(cartContext: CartContext?): Boolean {
        val hasCartTotal = cartContext?.let {
            hasCartTotal(it)
        } ?: true
        val appConfig = AppSession.getConfig()
        return (getBucketName("android_ach_checkout").startsWith(SHOW_BUCKET) && hasCartTotal &&
                appConfig.plaidInitializationUrl != null && appConfig.plaidPublicKey != null)
    }

    fun isBrowsedPdpClickAreaEnabled(): Boolean {
        return isShown("android_browsed_pdp_click_area")
    }

    fun isPdpReviewsSortTabsV1(): Boolean {
        return isShowV1("android_pdp_reviews_sort_tabs")
    }

    /**
     * True when either Adyen banking variant accepts the cart; each variant checks its own
     * experiment, currency and country.
     */
    fun isBankingEligible(cartContext: CartContext?): Boolean {
        return isAdyenBankingSeaEligible(cartContext) || isAdyenBankingPlEligible(cartContext)
    }

    /**
     * Either show or show-v2 turns the cache on; isHomepageCacheV2 singles out show-v2.
     */
    val isHomepageCacheEnabled: Boolean
        get() = isShown("android_homepage_cache") || isShowV2("android_homepage_cache")

    val isPdpReviewsSortTabsV2: Boolean
        get() = isShowV2("android_pdp_reviews_sort_tabs")

    /**
     * With the experiment shown but no cart context, the answer is true. With a context it also
     * needs no commerce cash cart, a positive total, PLN as the cart currency and PL as the
     * session country. A null country code never equals PL, so it gives false.
     */
    fun isAdyenBankingPlEligible(cartContext: CartContext?): Boolean {
        if (!isShown("android_adyen_banking_pl")) {
            return false
        }

        if (cartContext != null) {
            val userCountry: String? = UserSession.getInstance().getCountryCode()
            val currencyCode = cartContext.getCurrencyCode()
            return (cartContext.getCommerceCashCart() == null
                    && hasCartTotal(cartContext)
                    && CURRENCY_CODE_PLN == currencyCode && COUNTRY_CODE_PL == userCountry)
        }

        return true
    }

    /**
     * Disabled unless the bucket is exactly show-v2, whereas canUseAch accepts any bucket starting
     * with show.
     */
    val isAchCheckoutDisabled: Boolean
        get() = !isShowV2("android_ach_checkout")

    fun isPdpShowSomeLinesByDefault(): Boolean {
        return isShown("andriod_pdp_show_some_lines_by_default")
    }

    /**
     * Same shape as the Polish check, but accepts three currency and country pairs, each pair
     * matched together: a MYR cart from country MY passes, while a MYR cart from country TH fails.
     */
    fun isAdyenBankingSeaEligible(cartContext: CartContext?): Boolean {
        if (!isShown("android_adyen_banking_sea")) {
            return false
        }

        if (cartContext != null) {
            val userCountry: String? = UserSession.getInstance().getCountryCode()
            val currencyCode = cartContext.getCurrencyCode()
            return cartContext.getCommerceCashCart() == null && hasCartTotal(cartContext) && ((CURRENCY_CODE_MYR == currencyCode && COUNTRY_CODE_MY == userCountry) || (CURRENCY_CODE_VND == currencyCode && COUNTRY_CODE_VN == userCountry) || (CURRENCY_CODE_THB == currencyCode && COUNTRY_CODE_TH == userCountry))
        }

        return true
    }

    fun isPdpCollapseInlineSelectorEnabled(): Boolean {
        return isShown("android_pdp_collapse_inline_selector")
    }

    fun isPdpTopFoldOptimizationEnabled(): Boolean {
        return isShown("android_pdp_top_fold_optimization")
    }

    /**
     * A null context counts as having a total, so only the experiment decides; with a context, a
     * zero or missing total blocks boleto.
     */
    fun isBoletoCheckoutEnabled(cartContext: CartContext?): Boolean {
        val hasCartTotal = cartContext?.let {
            hasCartTotal(it)
        }?: true
        return isShown("mobile_boleto_checkout") && hasCartTotal
    }

    /**
     * A client-side experiment, so before the first load this is answered from LoginPreferences.
     */
    fun isRecaptchaUserV2Enabled(): Boolean {
        return isShown("android_recaptcha_user_v2")
    }

    fun isUserReviewImageVariationEnabled(): Boolean {
        return isShown("android_user_review_image_variation")
    }

    /**
     * Unlike the other payment checks, a null cart context gives false here. With a context it
     * needs a positive total and the context's own canPayWithCommerceLoan answer, which receives
     * that same context as its argument.
     */
    fun isCartLoanEligible(cartContext: CartContext?): Boolean {
        val hasCartTotal = cartContext?.let {
            hasCartTotal(it)
        } ?: true
        return cartContext?.let {
            (hasCartTotal && cartContext.canPayWithCommerceLoan(it))
        } ?: false
    }

    val isHomepageVideoWishclipsEnabled: Boolean
        get() = isShown("homepage_video_wishclips")

    val isPdpA2cVariantNameV2: Boolean
        get() = isShowV2("android_pdp_a2c_variation_name")

    /**
     * Starts from true, so with a null context only the commerce_loan experiment decides. Given a
     * context, pay-later is allowed only when there is no cash cart, the total is positive, and
     * the loan tab spec exists and reports canPayLater; any missing piece leaves it false.
     */
    fun isLoanPayLaterEligible(cartContext: CartContext?): Boolean {
        var hasPayLaterAmount = true
        cartContext?.let { context ->
            hasPayLaterAmount = false
            if (context.getCommerceCashCart() == null && hasCartTotal(context) && context.getCommerceLoanTabSpec() != null) {
                hasPayLaterAmount = context.getCommerceLoanTabSpec()?.let { it.canPayLater() } ?: false
            }
        }
        return isCommerceLoanEnabled && hasPayLaterAmount
    }

    fun isPdpHideShowBottomNavV2(): Boolean {
        return isShowV2("android_pdp_hideshowbottomnav")
    }

    fun isShowVideoFirstPdpEnabled(): Boolean {
        return isShown("android_show_video_first_pdp")
    }
    /**
     * The cart context is accepted but not read. Only the hide bucket matters, and every other
     * bucket, including the control default, keeps cards visible.
     */
    fun isCcCheckoutNotHidden(cartContext: CartContext?): Boolean {
        return !isHidden("mobile_hide_cc_checkout")
    }

    fun isHideFilterOnScrollUpEnabled(): Boolean {
        return isShown("android_hide_filter_on_scroll_up")
    }

    fun isMerchViewAllDesignEnabled(): Boolean {
        return isShown("android_merch_view_all_design_iteration")
    }

    /**
     * A null context leaves hasValidAmount false, so Google checkout needs a cart context. A
     * regular cart must total more than 0 and at most 1800, and a cash cart must also be in USD;
     * with neither cart present the amount test passes. For example, a cart total of 2000.0 fails
     * and 150.0 passes, and the experiment and Google Pay availability must still hold.
     */
    fun isGoogleCheckoutEligible(cartContext: CartContext?): Boolean {
        var hasValidAmount = false
        cartContext?.let { context ->
            val hasCartTotal = hasCartTotal(context)
            val cashCart = context.getCommerceCashCart()
            val cart = context.getCart()
            hasValidAmount = if (cart != null) {
                (hasCartTotal && cart.getTotal().value <= 1800.0)
            } else if (cashCart != null) {
                val total = cashCart.amount
                (hasCartTotal && CURRENCY_CODE_USD == total.localizedCurrencyCode && total.value <= 1800.0)
            } else {
                true
            }
        }

        return isShown("mobile_google_checkout") && hasValidAmount && PaymentFeatureFlags.getInstance().isGooglePayAvailable()
    }

    /** Whether a cached deferred deep link is logged (and cleared) when the app starts. */
    fun shouldLogDeferredDeepLink(): Boolean {
        return isShown("android_log_deferred_deep_link")
    }

    fun shouldUsePromoRedemptionStandalone(): Boolean {
        return isShown("android_promo_redemption_standalone")
    }

    /** The new (collapsed) checkout, in any of its variants. */
    fun isNewCheckoutUiEnabled(): Boolean {
        return isCollapsedCheckoutV1 || isCollapsedCheckoutV2 || isCollapsedCheckoutV3() || isCollapsedCheckoutV4()
    }

    fun isCollapsedCheckoutV4(): Boolean {
        return isShowV4("android_collapsed_checkout")
    }

    fun isMerchViewAllDesignShown(): Boolean {
        return isShown("android_merch_view_all_design_iteration")
    }

    /**
     * Reads the show-v2 bucket, not plain show; a null context skips the total check.
     */
    fun isIdealCheckoutEligible(cartContext: CartContext?): Boolean {
        val hasCartTotal = cartContext?.let {
            hasCartTotal(it)
        }?: true
        return isShowV2("mobile_ideal_checkout") && hasCartTotal
    }

    fun isCollapsedCheckoutV3(): Boolean {
        return isShowV3("android_collapsed_checkout")
    }

    val isCartSplitActive: Boolean
        get() = isCartSplitEnabled

    /**
     * Eligibility reads the show-v3 bucket, while isKlarnaCheckoutEnabled reads plain show.
     */
    fun isKlarnaCheckoutEligible(cartContext: CartContext?): Boolean {
        // Klarna is not offered for commerce cash carts
        var hasCartTotal = true
        // A null context keeps the initial true. Otherwise the total check runs first, and a cash
        // cart then forces the result to false.
        cartContext?.let { context ->
            hasCartTotal = hasCartTotal(context)
            val cashCart = context.getCommerceCashCart()
            if (cashCart != null) {
                hasCartTotal = false
            }
        }
        return isShowV3("mobile_klarna_checkout") && hasCartTotal
    }

    fun isPdpA2cVariantNameEnabled(): Boolean {
        return isShown("android_pdp_a2c_variation_name")
    }

    fun isPasswordlessSigninV1Shown(): Boolean {
        return getBucketName("android_passwordless_signin_v1").startsWith(SHOW_BUCKET)
    }

    /**
     * Uses the plain show bucket. A cash cart gives false before any total is checked, and a null
     * context leaves only the experiment to decide.
     */
    fun isKlarnaCheckoutEnabled(cartContext: CartContext?): Boolean {
        // Klarna is not offered for commerce cash carts
        val hasCartTotal = cartContext?.let { context ->
            if (context.getCommerceCashCart() != null)
                false
            else
                hasCartTotal(context)
        } ?: true

        return isShown("mobile_klarna_checkout") && hasCartTotal
    }

    /**
     * A prefix test on control, which is also what getBucketName returns when no bucket is
     * assigned, so an unassigned experiment counts as control.
     */
    fun isShowVideoFirstPdpControl(): Boolean {
        return getBucketName("android_show_video_first_pdp").startsWith(CONTROL_BUCKET)
    }

    fun isPasswordlessSignupEnabled(): Boolean {
        return isShown("android_passwordless_signup")
    }

    fun isKlarnaPaypalCheckoutEnabled(): Boolean {
        return isShown("klarna_paypal_checkout")
     }

    fun isHomepageCacheV2(): Boolean {
        return isShowV2("android_homepage_cache")
    }

    /**
     * An inverted test: only a hide bucket turns font mapping off, so the control default leaves
     * it on.
     */
    fun isFontMappingEnabled(): Boolean {
        return !isHidden("android_font_mapping")
    }

    fun isOxxoCheckoutEligible(cartContext: CartContext?): Boolean {
        val hasCartTotal = cartContext?.let {
            hasCartTotal(it)
        }?: true
        return isShown("mobile_oxxo_checkout") && hasCartTotal
    }

    fun isRefreshCurrentTabEnabled(): Boolean {
        return isShown("android_refresh_current_tab")
    }

    fun isPseudoLocalizedCurrencyEnabled(): Boolean {
        return isShown("mobile_psuedo_localized_currency")
    }

    /**
     * PayPal stays available unless the bucket is exactly hide; with a context it also needs a
     * positive total.
     */
    fun isPaypalCheckoutEligible(cartContext: CartContext?): Boolean {
        val hasCartTotal = cartContext?.let {
            hasCartTotal(it)
        }?: true
        return !isHidden("mobile_hide_paypal") && hasCartTotal
    }

    fun isFrsEligibilityUiEnabled(): Boolean {
        return isShown("android_frs_eligibility_ui_enhancement")
    }

    fun isAdyenInBraintreeVaultEnabled(): Boolean {
        return isShown("android_vault_adyen_in_braintree")
    }

    fun isPixCheckoutEligible(cartContext: CartContext?): Boolean {
        val hasCartTotal = cartContext?.let {
            hasCartTotal(it)
        }?: true
        return isShown("mobile_pix_checkout") && hasCartTotal
    }

    fun isRelatedPbRowV4Enabled(): Boolean {
        // Accepts show-v2 or show-v4; show and show-v3 do not count here, although
        // isRelatedPbRowShown accepts any show prefix.
        return isShowV2("mobile_related_pb_row_v4") || isShowV4("mobile_related_pb_row_v4")
    }

    fun isStripeInBraintreeVaultEnabled(): Boolean {
        return isShown("android_vault_stripe_in_braintree")
    }

    fun isVenmoCheckoutEligible(cartContext: CartContext?): Boolean {
        val hasCartTotal = cartContext?.let {
            hasCartTotal(it)
        } ?: true
        return isShown("android_venmo_checkout") && hasCartTotal
    }

    fun isHorizontalListRecyclerEnabled(): Boolean {
        return isShown("android_replace_horizontal_list_with_recycler")
    }

    val isOrderForMenuKeyReviewsEnabled: Boolean get() {
        return isShown("android_order_for_menukey_reviews")
    }

    /**
     * An exact match, so a bucket such as hide-v2 would not count as hidden.
     */
    private fun isHidden(experimentName: String): Boolean {
        return "hide" == getBucketName(experimentName)
    }

    /**
     * An exact match on show: a user in show-v2 is not shown by this helper. That is why the V1 to
     * V4 helpers exist and why some checks combine two of them.
     */
    private fun isShown(experimentName: String): Boolean {
        return "show" == getBucketName(experimentName)
    }

    private fun isShowV1(experimentName: String): Boolean {
        return "show-v1" == getBucketName(experimentName)
    }

    private fun isShowV2(experimentName: String): Boolean {
        return "show-v2" == getBucketName(experimentName)
    }

    private fun isShowV3(experimentName: String): Boolean {
        return "show-v3" == getBucketName(experimentName)
    }

    private fun isShowV4(experimentName: String): Boolean {
        return "show-v4" == getBucketName(experimentName)
    }

    /**
     * Looks at one cart only, in this order: the regular cart, then the commerce cash cart, then
     * the commerce loan cart. The first one present decides, so a regular cart of 0.0 gives false
     * even if a loan cart holds 50.0; with no cart at all the result is false.
     */
    private fun hasCartTotal(cartContext: CartContext): Boolean {
        val wishCart = cartContext.getCart()
        if (wishCart != null) {
            return wishCart.getTotal().value > 0.0
        }
        val commerceNoLoanCart = cartContext.getCommerceCashCart()
        if (commerceNoLoanCart != null) {
            return commerceNoLoanCart.amount.value > 0.0
        }
        val commerceLoanCart = cartContext.getCommerceLoanCart()
        return commerceLoanCart != null && commerceLoanCart.amount.value > 0.0
    }

    /**
     * Loading is allowed only while the LoginPreferences flag UnhandledUpdate is false.
     */
    override val isLoadEnabled: Boolean
        get() = !LoginPreferences.getBoolean("UnhandledUpdate")

    /**
     * Pseudo-localized currency implies localized currency, so either experiment in the show
     * bucket turns it on.
     */
    val isLocalizedCurrencyEnabled: Boolean
        get() = isPseudoLocalizedCurrencyEnabled() || isShown("mobile_localized_currency")

    fun isPayNearMeEnabled(): Boolean {
        return isShown("mobile_paynearme")
    }

    val isCommerceLoanEnabled: Boolean
        get() = isShown("commerce_loan")

    val isRelatedPbRowShown: Boolean
        get() = getBucketName("mobile_related_pb_row_v4").startsWith(SHOW_BUCKET)

    val isCommerceLoanPayHalfEnabled: Boolean
        get() = isShown("mobile_commerce_loan_pay_half")

    val isAdBadgeOnGarrofenModeEnabled: Boolean
        get() = isShown("android_ad_badge_on_garrofen_mode")

    override fun ensureInitialized() {}

    val isGiftCardsEnabled: Boolean
        get() = isShown("mobile_gift_cards")

    fun isAddressAutocompleteV2Enabled(): Boolean {
        return isShown("android_address_autocomplete_v2")
    }

    /**
     * Empties only the logged-in map and clears loaded, so until the next update, client-side
     * experiments are read from LoginPreferences again; logged-out buckets and overrides survive.
     */
    override fun clearInMemory() {
        synchronized(lock) {
            loggedInExperiments.clear()
            loaded = false
        }
    }

    val isKlarnaSdkEnabled: Boolean
        get() = isShown("mobile_use_klarna_SDK")

    val isNewBbExperienceEnabled: Boolean
        get() = isShown("android_new_bb_experience")

    /**
     * Either show or show-v2 counts. This is also a client-side name, so before loading it is read
     * from LoginPreferences.
     */
    val isNewTabbedPagesEnabled: Boolean
        get() = isShown("android_new_tabbed_pages") || isShowV2("android_new_tabbed_pages")

    /**
     * Returns the assigned bucket, or control when none is found. ExperimentLogger.log runs only
     * when a bucket exists, so checks on an unassigned experiment are not logged.
     */
    fun getBucketName(name: String): String {
        return lookupBucket(name, null)?.also {
            ExperimentLogger.log(name)
        } ?: CONTROL_BUCKET
    }

    fun isPdpHideShowBottomNavEnabled(): Boolean {
        return isShown("android_pdp_hideshowbottomnav")
    }

    /**
     * Runs once, when the object is first used, after the fields above have been initialized.
     * clearInMemory starts the store unloaded; at this point loggedInExperiments and
     * experimentNames are both empty, so filteredExperiments starts as an empty map.
     */
    init {
        filteredExperiments = null
        clearInMemory()

        filteredExperiments = filterToKnown(clientExperimentsCopy)
    }

    val isPdpGarrofenModeEnabled: Boolean
        get() = isShown("android_pdp_garrofen_mode")

    /**
     * Rebuilds both lists from scratch. It synchronizes on the object, not on lock, so it does not
     * block bucket reads.
     */
    @Synchronized
    private fun initExperiments() {
        experiments.clear()
        experimentNames.clear()

        // Experiments that need buckets beyond control and show; every other
        // known name gets a default experiment below.
        val namedExpts = HashMap<String, Experiment>()
        // Each entry starts with control and show from the Builder. addNumberedBuckets(n) appends
        // show-v2 through show-vn and addBucket appends one named bucket, so mobile_hide_paypal
        // ends up with control, show and hide.
        val handCodedExpts = arrayOf(
            Experiment.Builder("mobile_ideal_checkout").addNumberedBuckets(2).build(),
            Experiment.Builder("mobile_klarna_checkout").addNumberedBuckets(3).build(),
            Experiment.Builder("mobile_hide_cc_checkout").addBucket("hide").build(),
            Experiment.Builder("mobile_hide_cc_checkout").addBucket("hide").build(),
            Experiment.Builder("mobile_hide_paypal").addBucket("hide").build(),
            Experiment.Builder("mobile_related_pb_row_v4").addNumberedBuckets(4).build(),
            Experiment.Builder("android_toggle_title_translation").addNumberedBuckets(3).build(),
            Experiment.Builder("mobile_related_pb_row_v4").addNumberedBuckets(4).build(),
            Experiment.Builder("android_toggle_title_translation").addNumberedBuckets(3).build(),
            Experiment.Builder("android_fusion_free_gift_in_feed").addNumberedBuckets(3).build(),
            Experiment.Builder("android_local_in_home_feed").addNumberedBuckets(2).build(),
            Experiment.Builder("android_pdp_image_selector").addNumberedBuckets(2).build(),
            Experiment.Builder("android_notification_splash").addNumberedBuckets(2).build(),
            Experiment.Builder("android_live_cart_v1_1").addNumberedBuckets(3).build(),
            Experiment.Builder("android_live_cart_v1_2").addNumberedBuckets(3).build(),
            Experiment.Builder("android_pdp_garrofen_mode").addNumberedBuckets(2).build(),
            Experiment.Builder("android_passwordless_signin_v1").addNumberedBuckets(2).build(),
            Experiment.Builder("android_collapsed_checkout").addNumberedBuckets(4).build(),
            Experiment.Builder("android_garrofen_mode_everywhere").addNumberedBuckets(2).build(),
            Experiment.Builder("android_pdp_similar_items_by_image_search").addNumberedBuckets(2).build()
        )
        // The first entry for a name wins and later duplicates are skipped, so experiments and
        // experimentNames hold each name once.
        for (experiment in handCodedExpts) {
            // The list names some experiments twice; each is listed once.
            if (namedExpts.containsKey(experiment.name)) continue
            namedExpts[experiment.name] = experiment
            experiments.add(experiment)
            experimentNames.add(experiment.name)
        }
        // Known names without a hand-coded entry get a default experiment with only control and
        // show. Hand-coded names that are absent from knownNames are still kept.
        for (name in knownNames) {
            if (!namedExpts.containsKey(name)) {
                val newExperiment = Experiment.Builder(name).build()
                experiments.add(newExperiment)
                experimentNames.add(name)
            }
        }
    }

    /**
     * Copies client-side experiments into LoginPreferences so that lookupBucket can answer them
     * before loaded is set. A name missing from the new mapping is removed from preferences, so
     * its old bucket does not survive the update. The mapping is whichever one, logged-in or
     * logged-out, was last passed to updateExperiments.
     */
    private fun applyToLibrary(experimentMapping: Map<String, String>) {
        for (clientExperiment in clientSideExperiments) {
            val bucket = experimentMapping[clientExperiment]
            if (bucket != null) {
                LoginPreferences.setString(clientExperiment, bucket)
            } else {
                LoginPreferences.remove(clientExperiment)
            }
        }
    }

    // Keeps only the entries for known experiments
    private fun filterToKnown(clientExperimentMap: Map<String, String>): Map<String, String> {
        val filtered = HashMap<String, String>()
        for (key in clientExperimentMap.keys) {
            if (experimentNames.contains(key)) {
                filtered[key] = clientExperimentMap[key] ?: ""
            }
        }
        return filtered
    }

    /**
     * A snapshot taken under lock, so callers can iterate it while updates replace the live map.
     */
    val clientExperimentsCopy: Map<String, String>
        get() = synchronized(lock) { HashMap<String, String>(loggedInExperiments) }

    /**
     * The logged-in path: it replaces loggedInExperiments and runs the full update sequence.
     */
    fun setExperiments(experimentMapping: Map<String, String>) {
        updateExperiments(experimentMapping, false)
    }

    /** The developer screen's pick; lookupBucket returns it ahead of the assigned bucket. */
    fun setExperimentOverride(name: String, bucket: String) {
        synchronized(lock) { overrideExperiments[name] = bucket }
    }

    /**
     * Both branches check overrides first. Before the first load, a client-side name is answered
     * from LoginPreferences, which applyToLibrary filled on an earlier update; otherwise the
     * logged-in map is tried, then the logged-out map. Null from every source falls through to
     * defaultBucket.
     */
    private fun lookupBucket(name: String, defaultBucket: String?): String? {
        var bucket: String?
        if (!loaded && clientSideExperiments.contains(name)) {
            synchronized(lock) {
                bucket = if (overrideExperiments.containsKey(name)) {
                    overrideExperiments[name]
                } else {
                    LoginPreferences.getString(name)
                }
            }
        } else {
            synchronized(lock) {
                bucket = if (overrideExperiments.containsKey(name)) {
                    overrideExperiments[name]
                } else {
                    loggedInExperiments[name] ?: loggedOutExperiments[name]
                }
            }
        }
        return bucket ?: defaultBucket
    }

    /**
     * Builds the list on first use and returns the backing list itself rather than a copy.
     */
    fun getExperiments(): List<Experiment> {
        if (experiments.isEmpty()) {
            initExperiments()
        }
        return experiments
    }

    val isPdpGarrofenModeV2: Boolean
        get() = isShowV2("android_pdp_garrofen_mode")

    override val saveMode: SaveMode
        get() = SaveMode.MANUAL

    val isGarrofenModeEverywhereV2: Boolean
        get() = isShowV2("android_garrofen_mode_everywhere")

    /**
     * Serializes only the logged-in buckets, under lock. If a put throws, the exception is
     * recorded and the partly filled object is still returned.
     */
    override val pendingData: JSONObject? get() {
        synchronized(lock) {
            var data: JSONObject? = null
            try {
                data = JSONObject()
                for (key in loggedInExperiments.keys) {
                    data.put(key, loggedInExperiments[key])
                }
            } catch (e: Throwable) {
                CrashReporter.recordException(e)
            }
            return data
        }
    }

    fun isAlnoRoCondensedShown(): Boolean {
        return isShown("android_live_cart_condensed")
    }

    override val primaryFileName: String? get() {
        return null
    }

    override val secondaryFileName: String get() {
        return TAG
    }

    val isAlnoRoCondensedV2: Boolean
        get() = isShowV2("android_live_cart_condensed")


    /**
     * The flag chooses which map is replaced, and the new map fully replaces the old one rather
     * than merging with it. Under lock, this also copies client-side names to LoginPreferences,
     * builds the experiment list if it is empty and sets loaded. Listeners are notified and the
     * save is scheduled only after the lock is released.
     */
    fun updateExperiments(
        initialExperiments: Map<String, String>,
        isLoggedOutExperiments: Boolean
    ) {
        synchronized(lock) {
            if (isLoggedOutExperiments) {
                loggedOutExperiments.clear()
                loggedOutExperiments.putAll(initialExperiments)
                LoginState.LOGGED_OUT
            } else {
                loggedInExperiments.clear()
                loggedInExperiments.putAll(initialExperiments)
                LoginState.LOGGED_OUT
            }

            // Both logged-in and logged-out updates rewrite the client-side preferences, so the
            // latest update of either kind decides what is read before loading.
            applyToLibrary(initialExperiments)

            // Build the experiment list if it is still empty.
            getExperiments()
            // Set only after the maps and preferences are written, so lookupBucket leaves
            // LoginPreferences only once the in-memory map is filled.
            loaded = true
        }

        // Update subscribers that data has been updated.
        EventBus.getInstance().notifyListeners(
            EventBus.BadgeEvent.DATA_CENTER_UPDATED,
            ExperimentDataCenter::class.java.toString(), null
        )

        // Runs outside the lock, after listeners have been told about the update.
        scheduleSave()
    }

    fun isToggleTitleTranslationV3(): Boolean {
        return isShowV3("android_toggle_title_translation")
    }

    fun isFreeGiftInFeedShown(): Boolean {
        return getBucketName("android_fusion_free_gift_in_feed").startsWith(SHOW_BUCKET)
    }

    fun isGarrofenPdpVideoFormatEnabled(): Boolean {
        return isShown("android_garrofen_pdp_video_format")
    }

    /**
     * An experiment's name with its selectable buckets. Builder fills the bucket list; after that,
     * the list is read only through listBuckets.
     */
    class Experiment(val name: String) {
        private val buckets: ArrayList<String>
        /**
         * Returns a copy, so callers may change it. With includeDefault, the current bucket is put
         * first: a Klarna user in show-v3 gets Default (show-v3), control, show, show-v2, show-v3.
         * Reading the current bucket goes through getBucketName and so may log the name.
         */
        fun listBuckets(includeDefault: Boolean): ArrayList<String> {
            val bucketsCopy = ArrayList(buckets)
            if (includeDefault) {
                bucketsCopy.add(
                    0,
                    String.format(
                        "Default (%1\$s)",
                        instance.getBucketName(name)
                    )
                )
            }
            return bucketsCopy
        }

        /**
         * Each Builder creates its experiment up front, and build returns that same instance, so
         * calling build twice gives one shared object.
         */
        class Builder(name: String) {
            private val experiment: Experiment
            fun addBucket(bucketName: String): Builder {
                experiment.buckets.add(bucketName)
                return this
            }

            /**
             * Adds show-v2 up to show-v<numBuckets>: 4 adds show-v2, show-v3 and show-v4, while 0
             * or 1 add nothing because the range is empty. Locale.ENGLISH keeps the digits ASCII
             * whatever the device locale.
             */
            fun addNumberedBuckets(numBuckets: Int): Builder {
                for (i in 2..numBuckets) {
                    experiment.buckets.add(String.format(Locale.ENGLISH, "show-v%1\$d", i))
                }
                return this
            }

            fun build(): Experiment {
                return experiment
            }

            /**
             * Every experiment starts with control and then show, so index 0 is always control and
             * any numbered buckets follow show.
             */
            init {
                experiment = Experiment(name)
                experiment.buckets.add(CONTROL_BUCKET)
                experiment.buckets.add(SHOW_BUCKET)
            }
        }

        init {
            buckets = ArrayList()
        }
    }

    private const val TAG = "ExperimentDataCenter"
    /**
     * Returned by getBucketName when no bucket is assigned, and treated as inactive by
     * isBucketActive.
     */
    private const val CONTROL_BUCKET = "control"
    /**
     * Used for exact matches in isShown and as a prefix in the startsWith checks, where it also
     * matches show-v2 and the later numbered buckets.
     */
    private const val SHOW_BUCKET = "show"

    // currency codes
    private const val CURRENCY_CODE_USD = "USD"
    private const val CURRENCY_CODE_PLN = "PLN"
    private const val CURRENCY_CODE_MYR = "MYR"
    private const val CURRENCY_CODE_VND = "VND"
    private const val CURRENCY_CODE_THB = "THB"

    // country codes
    private const val COUNTRY_CODE_PL = "PL"
    private const val COUNTRY_CODE_MY = "MY"
    private const val COUNTRY_CODE_VN = "VN"
    private const val COUNTRY_CODE_TH = "TH"
}
