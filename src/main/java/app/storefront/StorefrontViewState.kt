/*
 * Holds an optional store spec, optional product rows and a loading flag, defaulting to null, null
 * and false.
 */
package app.storefront

import com.dorrenia.wish.api.model.MerchantStoreSpec
import com.dorrenia.wish.api.model.WishProductRow

data class StorefrontViewState(
    val store: MerchantStoreSpec? = null,
    val feedRows: List<WishProductRow>? = null,
    val isLoading: Boolean = false
)
