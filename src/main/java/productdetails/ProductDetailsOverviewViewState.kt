/*
 * Holds the immutable screen state of a product details page: the loaded modules, the action and
 * add-to-cart bars, variations, product data, and flags for sold-out, loading and error. Every
 * field has a default, so an instance built with no arguments is a valid empty starting state.
 */
package productdetails

import com.dorrenia.wish.api_models.core.product.Product
import com.dorrenia.wish.api_models.core.product.UserAttributionInfo
import com.dorrenia.wish.api_models.core.product.Variation
import com.dorrenia.wish.api_models.pdp.refresh.ActionBarModuleSpec
import com.dorrenia.wish.api_models.pdp.refresh.AddToCartBarModuleSpec
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec
import com.dorrenia.wish.api_models.pdp.refresh.WelveLiaSpecResponse

/**
 * All fields are val, so each change produces a new instance through copy, and equality compares
 * every field by value.
 */
data class ProductDetailsOverviewViewState(
    val productId: String? = null,
    val modules: List<PdpModuleSpec> = emptyList(),
    val actionBarModule: ActionBarModuleSpec? = null,
    val addToCartBarModule: AddToCartBarModuleSpec? = null,
    val userAttributionInfo: UserAttributionInfo? = null,
    val variations: List<Variation> = emptyList(),
    val welveLiaSpecResponse: WelveLiaSpecResponse? = null,
    val product: Product? = null,
    val isSoldOut: Boolean = false,
    val isLoading: Boolean = false,
    val isError: Boolean = false
)
