/*
 * Converts the core product model's buyer guarantee into this package's parcelable model, copying
 * each field and mapping the page items one by one.
 */
@file:JvmName("BuyerGuaranteeInfoKt")

package com.dorrenia.wish.api.model

fun com.dorrenia.wish.api_models.core.product.BuyerGuaranteeInfo.asLegacyBuyerGuaranteeInfo()
    : BuyerGuaranteeInfo {
    return BuyerGuaranteeInfo(
        sectionTitleImageUrl = this.sectionTitleImgUrl,
        sectionTitle = this.sectionTitle,
        sectionSubtitle = this.sectionSubtitle,
        sectionBody = this.sectionBody,
        pageTitle = this.pageTitle,
        pageSubtitle = this.pageSubtitle,
        pageItems = this.pageItems
            ?.map { it.asLegacyPageItemHolder() },
        collapsibleSectionsToExpand = this.collapsibleSectionsToExpand
    )
}
