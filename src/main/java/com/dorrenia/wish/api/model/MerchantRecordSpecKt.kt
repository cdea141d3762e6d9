/*
 * Copies api_models core product types one field at a time into the same-named types of this
 * package. Popup rows are converted through asLegacyPopupRows.
 */
package com.dorrenia.wish.api.model

/**
 * map keeps the order of the rows, and an empty list stays empty.
 */
fun com.dorrenia.wish.api_models.core.product.MerchantRecordSpec.asLegacyMerchantRecordSpec(): com.dorrenia.wish.api.model.MerchantRecordSpec {
    return MerchantRecordSpec(
        label = this.label,
        name = this.name,
        popupRows = this.popupRows.map { it.asLegacyPopupRows() }
    )
}

fun com.dorrenia.wish.api_models.core.product.MerchantRecordStoreInfo.asLegacyMerchantRecordStoreInfo(): MerchantRecordStoreInfo {
    return MerchantRecordStoreInfo(
        label = this.label,
        description = this.description
    )
}

fun com.dorrenia.wish.api_models.core.product.PopupRows.asLegacyPopupRows(): com.dorrenia.wish.api.model.PopupRows {
    return PopupRows(
        title = this.title,
        content = this.content,
    )
}
