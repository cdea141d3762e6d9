package com.dorrenia.wish.api.service.standalone

import com.dorrenia.wish.api.model.WishMerchant

/**
 * A page of the merchants a user follows ("user/followed-merchants-get"). offset is where the
 * next page starts; offset and isNoMore are null when the response leaves them out.
 */
data class MerchantPage(
    val merchants: List<WishMerchant>,
    val offset: Int?,
    val isNoMore: Boolean?,
)
