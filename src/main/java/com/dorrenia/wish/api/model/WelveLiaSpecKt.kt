@file:JvmName("WelveLiaSpecKt")

package com.dorrenia.wish.api.model

import app.actionspec.BottomSheetSpec
import com.dorrenia.wish.api_models.pdp.refresh.WelveLiaSpecResponse

/**
 * Maps the referral share spec of the product response to this legacy type. The texts and the
 * sheet's content item are read from the raw JSON that the response keeps.
 */
fun WelveLiaSpecResponse.asLegacy() = WelveLiaSpec(
    bottomSheetSpec = bottomSheetSpec?.let { spec ->
        BottomSheetSpec(
            headerTitleSpec = spec.jsonObject.optJSONObject("header_title_spec")?.let { WishTextViewSpec(it) },
            contentItem = null,
            impressionEventId = spec.impressionEventId,
            clickCloseEventId = spec.clickCloseEventId,
            primaryButtonSpec = spec.jsonObject.optJSONObject("primary_button_spec")?.let { WishButtonViewSpec(it) },
            secondaryButtonSpec = spec.jsonObject.optJSONObject("secondary_button_spec")?.let { WishButtonViewSpec(it) },
        ).fromJson(spec.jsonObject)
    },
    tooltipSpec = tooltip?.let { spec ->
        TooltipSpec(
            showCloseButton = spec.showCloseButton,
            clickCloseEventId = spec.clickCloseEventId,
            showHighlightRing = spec.showHighlightRing,
            title = spec.jsonObject.optJSONObject("title")?.let { WishButtonViewSpec(it) },
        )
    },
    isEligible = isEligible,
)
