/*
 * Builds string-keyed parameter maps for product-page tracking events and sends them through
 * EventLogger.TrackingEvent.sendWithExtras. Garrofen events take their data from
 * ProductDetailsGarrofenViewModel through garrofenLogParams, and page-refresh events take theirs
 * from ProductDetailsOverviewViewModel through pdpLogParams. Both builders follow the same order:
 * fixed keys first, then fields read from the view model, then caller extraInfo merged into one
 * JSON string under log_extra_info, and finally caller extras written as top-level keys. Each call
 * builds a new map and reads the current time, so no state is shared between calls. moduleName
 * turns a PdpModuleSpec into the same kind of module string that pdpLogParams switches on.
 */
package elvolor

import analytics.EventLogger
import com.dorrenia.wish.activity.productdetails.productdetails2.overview.ProductDetailsOverviewViewModel
import com.dorrenia.wish.activity.productdetails.productdetails2.related.garrofen.ProductDetailsGarrofenViewModel
import com.dorrenia.wish.api_models.common.parser.toJson
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec
import feed2.FeedTileLoggerData
import app.pdp.price.PdpPriceFormatter

/**
 * Holds no fields; every function works only on its arguments and the view model state it reads at
 * call time.
 */
object ProductDetailsLogger {

    /**
     * Each value is the text written to garrofen_interaction_module by withGarrofenParams.
     */
    enum class InteractionModule(val value: String) {
        VIEW_DETAILS_MODULE("view_details_module"),
        VIDEO_MODULE("video_module"),
        ADD_TO_CART_MODULE("add_to_cart_module"),
        PRODUCT_REVIEW_MODULE("product_review_module"),
        PRODUCT_RATING_MODULE("product_rating_module"),
        PRODUCT_IMAGE_MODULE("product_image_module"),
        TITLE_MODULE("title_module"),
        WHOLE_PAGE("whole_page")
    }

    /**
     * Returns a copy of the receiver whose loggingFields hold the garrofen keys. For example,
     * isGarrofen=true, TITLE_MODULE, index 3 and hero "p1" give is_garrofen="true",
     * garrofen_interaction_module="title_module", garrofen_interaction_index="3",
     * garrofen_hero_product="p1".
     */
    fun FeedTileLoggerData.withGarrofenParams(
        isGarrofen: Boolean,
        garrofenInteractionModule: InteractionModule,
        garrofenInteractionIndex: Int? = null,
        garrofenHeroProduct: String,
    ): FeedTileLoggerData {
        val trackingContext = hashMapOf<String, String>()
        trackingContext["is_garrofen"] = isGarrofen.toString()
        trackingContext["garrofen_interaction_module"] =
            garrofenInteractionModule.value
        // A null index leaves the key out entirely rather than writing the text "null".
        garrofenInteractionIndex?.let {
            trackingContext["garrofen_interaction_index"] =
                it.toString()
        }
        trackingContext["garrofen_hero_product"] = garrofenHeroProduct

        // Existing loggingFields are copied in after the garrofen keys, so any key they already hold
        // wins over the value set above.
        this.loggingFields?.let(trackingContext::putAll)

        // loggingFields on the result is the merged map, holding the garrofen keys plus every
        // earlier field.
        return this.copy(loggingFields = trackingContext)
    }

    /**
     * Builds the garrofen event params. log_source defaults to "garrofen" unless the view model has a
     * feed source.
     */
    fun garrofenLogParams(
        viewModel: ProductDetailsGarrofenViewModel,
        extras: Map<String, String>?,
        extraInfo: Map<String, String>?,
    ): Map<String, String> {
        // Later writes replace these starting entries. log_hero_product is always set, even when
        // currentPId is empty.
        val logParams: MutableMap<String, String> = mutableMapOf(
            "log_is_garrofen" to "true",
            "log_interaction_timestamp" to System.currentTimeMillis().toString(),
            "log_hero_product" to viewModel.currentPId,
            "log_source" to "garrofen",
        )

        // A known feed source replaces the default "garrofen" log_source.
        viewModel.feedSource?.let { logParams["log_source"] = it.value }

        // An empty currentPId adds neither log_product_id nor contest_id, but it is still written
        // as log_hero_product above.
        viewModel.currentPId.takeIf { it.isNotEmpty() }?.let {
            logParams["log_product_id"] = it
            logParams["contest_id"] = it
        }

        val processedExtraInfo: MutableMap<String, String> = mutableMapOf()
        extraInfo?.forEach { (key, value) ->
            value?.let { processedExtraInfo[key] = it }
        }

        // log_extra_info is added only when at least one extraInfo entry exists, so an empty or
        // null extraInfo leaves the key absent.
        if (processedExtraInfo.isNotEmpty()) {
            logParams["log_extra_info"] = processedExtraInfo.toJson()
        }

        // Extras are written last, so they replace any key set above, including log_source, the
        // timestamp and log_extra_info itself.
        extras?.forEach { (key, value) -> value?.let { logParams[key] = it } }

        return logParams
    }

    /**
     * Builds the params and sends them in one step, so the interaction timestamp is the moment of
     * this call.
     */
    fun EventLogger.TrackingEvent.logGarrofenEvent(
        viewModel: ProductDetailsGarrofenViewModel,
        extras: Map<String, String>? = null,
        extraInfo: Map<String, String>? = null,
    ) {
        this.sendWithExtras(
            garrofenLogParams(viewModel, extras, extraInfo)
        )
    }

    /** TrackingEvent.logGarrofenEvent for callers that pass the event as the first argument. */
    @JvmName("logGarrofenEventFor")
    fun logGarrofenEvent(
        event: EventLogger.TrackingEvent,
        viewModel: ProductDetailsGarrofenViewModel,
        extras: Map<String, String>? = null,
        extraInfo: Map<String, String>? = null,
    ) = event.logGarrofenEvent(viewModel, extras, extraInfo)

    /**
     * Does the same as logGarrofenEventFor; it has no JvmName, so it keeps the JVM name logEvent.
     */
    fun logEvent(
        event: EventLogger.TrackingEvent,
        viewModel: ProductDetailsGarrofenViewModel,
        extras: Map<String, String>? = null,
        extraInfo: Map<String, String>? = null,
    ) = event.logGarrofenEvent(viewModel, extras, extraInfo)

    /** TrackingEvent.logPdpEvent for callers that pass the event as the first argument. */
    @JvmName("logPdpEventFor")
    fun logPdpEvent(
        event: EventLogger.TrackingEvent,
        viewModel: ProductDetailsOverviewViewModel,
        module: String? = null,
        moduleSlot: Int? = null,
        moduleClickType: String? = null,
        priceChanged: Boolean = false,
        extras: Map<String, String>? = null,
        extraInfo: Map<String, String>? = null,
    ) = event.logPdpEvent(viewModel, module, moduleSlot, moduleClickType, priceChanged, extras, extraInfo)

    /**
     * Sends whatever pdpLogParams builds; every argument is passed through unchanged.
     */
    fun EventLogger.TrackingEvent.logPdpEvent(
        viewModel: ProductDetailsOverviewViewModel,
        module: String? = null,
        moduleSlot: Int? = null,
        moduleClickType: String? = null,
        priceChanged: Boolean = false,
        extras: Map<String, String>? = null,
        extraInfo: Map<String, String>? = null,
    ) {
        this.sendWithExtras(
            pdpLogParams(
                viewModel,
                module,
                moduleSlot,
                moduleClickType,
                priceChanged,
                extras,
                extraInfo
            )
        )
    }

    /**
     * The when is used as an expression with no else branch, so every subtype must be listed and a
     * new PdpModuleSpec subtype will not compile until it gets a name here. Several names differ
     * from the class names; for example, LanviBexModuleSpec maps to "product_policy_module" and
     * WelvaNorModuleSpec maps to "variation_picker_module".
     */
    fun moduleName(module: PdpModuleSpec): String {

        return when (module) {
            is PdpModuleSpec.AdmobModuleSpec -> "admob_module"
            is PdpModuleSpec.BNPLModuleSpec -> "buy_now_pay_later_module"
            is PdpModuleSpec.BadgeTrayModuleSpec -> "badge_tray_module"
            is PdpModuleSpec.BannerModuleSpec -> "banner_module"
            is PdpModuleSpec.DividerSpec -> "divider_module"
            is PdpModuleSpec.FlatRateShippingModuleSpec -> "flat_rate_shipping_module"
            is PdpModuleSpec.FlatRateShippingModuleSpecV2 -> "flat_rate_shipping_module_v2"
            is PdpModuleSpec.HeliosModuleSpec -> "helios_module"
            is PdpModuleSpec.MerchantInfoModuleSpec -> "merchant_info_module"
            is PdpModuleSpec.NonFlatRateShippingModuleSpec -> "non_flat_rate_shipping_module"
            is PdpModuleSpec.PriceModuleSpec -> "price_module"
            is PdpModuleSpec.ProductImageModuleSpec -> "product_image_module"
            is PdpModuleSpec.LanviBexModuleSpec -> "product_policy_module"
            is PdpModuleSpec.ProductRatingModuleSpec -> "product_rating_module"
            is PdpModuleSpec.ProductRowSpec -> "product_row_module"
            is PdpModuleSpec.RatingSizeSummaryModuleSpec -> "rating_size_summary_module"
            is PdpModuleSpec.ReviewModuleSpec -> "product_review_module"
            is PdpModuleSpec.ShippingPickerModuleSpec -> "shipping_picker_module"
            is PdpModuleSpec.TitleModuleSpec -> "title_module"
            is PdpModuleSpec.TitledProgressModuleSpec -> "titled_progress_module"
            is PdpModuleSpec.TrustSignalModuleSpec -> "trust_signal_module"
            is PdpModuleSpec.WelvaNorModuleSpec -> "variation_picker_module"
            is PdpModuleSpec.AddToCartOfferModuleSpec -> "add_to_cart_offer_module"
            is PdpModuleSpec.CouponPromoModuleSpec -> "coupon_promo_module"
            is PdpModuleSpec.PricingModuleSpec -> "pricing_module"
            is PdpModuleSpec.PdpModuleCollapsibleSpec -> when (module) {
                is PdpModuleSpec.PdpModuleCollapsibleSpec.ProductDescriptionModuleSpec -> "product_description_module"
                is PdpModuleSpec.PdpModuleCollapsibleSpec.GPSRModuleSpec -> "product_gpsr_info_module"
                is PdpModuleSpec.PdpModuleCollapsibleSpec.Prop65WarningModuleSpec -> "prop_65_warning_module"
                is PdpModuleSpec.PdpModuleCollapsibleSpec.ProductAttributesModuleSpec -> "product_attributes_module"
            }
        }
    }

    /**
     * Fills the map in this order: fixed keys, view model identity, variation and price state,
     * module-specific details, caller extraInfo as JSON, and then caller extras. Each later step
     * can replace keys written by an earlier one.
     */
    fun pdpLogParams(
        viewModel: ProductDetailsOverviewViewModel,
        module: String? = null,
        moduleSlot: Int? = null,
        moduleClickType: String? = null,
        priceChanged: Boolean = false,
        extras: Map<String, String>? = null,
        extraInfo: Map<String, String>? = null,
    ): Map<String, String> {
        // log_is_pdp_refresh is always "true". Unlike the garrofen path, there is no default
        // log_source.
        val logParams: MutableMap<String, String> = mutableMapOf(
            "log_is_pdp_refresh" to "true",
            "log_interaction_timestamp" to System.currentTimeMillis()
                .toString(),
        )

        viewModel.rootImpressionId?.let {
            logParams["log_root_impression_id"] = it
        }

        // log_source is present only when buyerContext is non-null.
        viewModel.buyerContext?.let {
            logParams["log_source"] = it.value
        }

        module?.let {
            logParams["log_module"] = it
        }
        moduleSlot?.let {
            logParams["log_module_slot"] = it.toString()
        }

        moduleClickType?.let {
            logParams["log_module_click_type"] = it
        }

        // Only a null productId is skipped here; an empty string is still written to both keys.
        viewModel.productId?.let {
            logParams["log_product_id"] = it
            logParams["contest_id"] = it
        }

        // When the selected variation state has no value, every size, color, price, shipping and
        // variation key below is left out.
        viewModel.selectedVariationState.value?.let { state ->
            state.selectionState.sizeId?.let {
                logParams["log_selected_size"] = it
            }
            state.selectionState.colorId?.let {
                logParams["log_selected_color"] = it
            }

            state.selectedShippingOption?.let {
                logParams["log_selected_shipping"] = it.optionId
            }

            val priceAfter = PdpPriceFormatter.getLowestPriceText(state.selectedVariations, true)
            // Without priceChanged, the before and after prices are the same text. For example, a
            // lowest price text of "5" is logged as "5" for both log_price_before_usd and
            // log_price_after_usd.
            val priceBefore =
                if (priceChanged)
                    PdpPriceFormatter.getLowestPriceText(state.previousSelectedVariations, true)
                else
                    priceAfter

            priceAfter?.let {
                logParams["log_price_after_usd"] = it
            }
            priceBefore?.let {
                logParams["log_price_before_usd"] = it
            }

            val shippingAfter =
                PdpPriceFormatter.getShippingPriceLabel(state.selectedShippingOption, true, false)

            // The before and after shipping labels follow the same rule as the prices: they differ
            // only when priceChanged is true.
            val shippingBefore = if (priceChanged)
                PdpPriceFormatter.getShippingPriceLabel(state.previousSelectedShippingOption, true, false)
            else
                shippingAfter

            shippingBefore?.let {
                logParams["log_shipping_before_usd"] = it
            }
            shippingAfter?.let {
                logParams["log_shipping_after_usd"] = it
            }

            // variation details are only recorded when exactly one variation is selected
            if (state.selectedVariations.size == 1 && state.selectedShippingOption != null) {
                // This block also requires a selected shipping option, so a single variation
                // without shipping writes none of these keys.
                state.selectedVariations[0].variationId?.let {
                    logParams["log_variation_id_after"] = it
                }

                // This variation social proof can be replaced below when module is
                // product_rating_module or variation_picker_module, because those branches run
                // later.
                state.selectedVariations[0].socialProofSpec?.let {
                    logParams["log_social_proof_type"] =
                        it.socialProofType
                    logParams["log_social_proof_quantity"] =
                        it.socialProofQuantity.toString()
                }

                state.selectedShippingOption?.minTimeToDoor?.let {
                    // The time-to-door value is sent as a whole number.
                    logParams["log_min_ttd_after"] = it.toString()
                }
                // The max time-to-door value is sent as a whole number, the same way as the min
                // value.
                state.selectedShippingOption?.maxTimeToDoor?.let {
                    logParams["log_max_ttd_after"] = it.toString()
                }
            }

            // variation details are only recorded when exactly one variation was previously selected
            if (state.previousSelectedVariations.size == 1 && state.previousSelectedShippingOption != null) {

                // This let only unwraps the option that the condition above already proved
                // non-null, so the body can use it directly.
                state.previousSelectedShippingOption?.let { shippingOption ->

                    state.previousSelectedVariations[0].variationId?.let {
                        logParams["log_variation_id_before"] = it
                    }
                    shippingOption.minTimeToDoor?.let {
                        logParams["log_min_ttd_before"] = it.toString()
                    }
                    shippingOption.maxTimeToDoor?.let {
                        logParams["log_max_ttd_before"] = it.toString()
                    }

                }
            }
        }

        // Collects module details first and caller extraInfo after, so a caller key such as
        // trust_signals_seen replaces the module value.
        val processedExtraInfo: MutableMap<String, String> = mutableMapOf()

        // module-specific details go into the top-level params or the extra info payload
        when (module) {
            "trust_signal_module" ->
                viewModel.productDetailsState.value?.modules?.forEach { module ->
                    if (module is PdpModuleSpec.TrustSignalModuleSpec) {
                        // Every TrustSignalModuleSpec in the page is visited, and each one
                        // overwrites trust_signals_seen, so the last module in the list wins.
                        module.listSectionSpec?.let { trustSignalSpec ->
                            processedExtraInfo["trust_signals_seen"] =
                                trustSignalSpec.joinToString(", ") { trustSpecItem -> trustSpecItem.itemName }
                        }
                        // When both sections are present, this badge list runs second and replaces
                        // the list-section names under the same key. For example, item names "A,
                        // B" give way to badge names "X".
                        module.badgeSectionSpec?.let { badgeSpec ->
                            val badgesList =
                                badgeSpec.flatMap { badgeTray -> badgeTray.badgeSpecList.map { badgeItem -> badgeItem.badgeName } }
                            processedExtraInfo["trust_signals_seen"] = badgesList.joinToString(", ")
                        }
                    }
                }

            "product_rating_module" ->
                viewModel.productDetailsState.value?.modules?.forEach { module ->
                    if (module is PdpModuleSpec.ProductRatingModuleSpec) {
                        // This overwrites any social proof keys set from the selected variation
                        // above.
                        module.socialProofSpec?.let {
                            logParams["log_social_proof_type"] =
                                it.socialProofType
                            logParams["log_social_proof_quantity"] =
                                it.socialProofQuantity.toString()
                        }
                    }
                }

            "rating_size_summary_module" ->
                viewModel.productDetailsState.value?.modules?.forEach { module ->
                    (module as? PdpModuleSpec.RatingSizeSummaryModuleSpec)?.let {
                        val sizeBars = it.sizeBars
                        // Indexes 0, 1 and 2 are read as small, right and large. A null sizeBars
                        // or ratio is written as the literal text "null" rather than being
                        // skipped.
                        processedExtraInfo["size_small_ratio"] = sizeBars?.get(0)?.ratio.toString()
                        processedExtraInfo["size_right_ratio"] = sizeBars?.get(1)?.ratio.toString()
                        processedExtraInfo["size_large_ratio"] = sizeBars?.get(2)?.ratio.toString()
                        // numRatings is turned into text as is, so a null count would also appear
                        // as "null".
                        processedExtraInfo["rating_size_count"] = it.numRatings.toString()
                    }
                }

            "variation_picker_module" -> {
                viewModel.productDetailsState.value?.modules?.forEach { module ->
                    if (module is PdpModuleSpec.WelvaNorModuleSpec) {
                        // The same overwrite happens here: the page module's social proof replaces
                        // the one taken from the variation.
                        module.socialProofSpec?.let {
                            logParams["log_social_proof_type"] =
                                it.socialProofType
                            logParams["log_social_proof_quantity"] =
                                it.socialProofQuantity.toString()
                        }
                    }
                }
            }
        }

        // Caller extraInfo entries go in after the module details, so a matching caller key
        // replaces a module value.
        extraInfo?.forEach { (key, value) -> value?.let { processedExtraInfo[key] = it } }

        // log_extra_info is set only when the module details or caller extraInfo added at least
        // one entry.
        if (processedExtraInfo.isNotEmpty()) {
            logParams["log_extra_info"] = processedExtraInfo.toJson()
        }

        // Extras come last and replace any top-level key, including log_extra_info and
        // log_is_pdp_refresh.
        extras?.forEach { (key, value) -> value?.let { logParams[key] = it } }

        return logParams
    }
}
