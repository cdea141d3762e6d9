/*
 * Wraps the shipping-address autocomplete API. findAddresses searches by street with optional city
 * and state, and retrieveAddress fetches details for an address id. Both return DataState flows
 * built by makeDataRequestFlow, and both are declared suspend, so callers must be in a coroutine
 * even though the bodies only build and return the flow.
 */
package app.bridge

import cart.api.ShippingAddressAutocompleteApi
import com.dorrenia.wish.api_models.cartsplit.ShippingAddressDetailSpec
import com.dorrenia.wish.api_models.cartsplit.ShippingAddresses
import com.dorrenia.wish.api_models.infra.DataState
import com.dorrenia.wish.api_models.infra.IgnoreErrorResponse
import com.dorrenia.wish.api_models.infra.makeDataRequestFlow
import kotlinx.coroutines.flow.Flow

class ShippingAddressAutocompleteRepository(
    private val shippingAddressApi: ShippingAddressAutocompleteApi,
) {
    suspend fun findAddresses(
        street1: String,
        city: String?,
        state: String?,
    ): Flow<DataState<ShippingAddresses, IgnoreErrorResponse>> {
        return makeDataRequestFlow {
            shippingAddressApi.findShippingAddresses(street1, city, state)
        }
    }

    suspend fun retrieveAddress(
        addressId: String?,
    ): Flow<DataState<ShippingAddressDetailSpec, IgnoreErrorResponse>> {
        return makeDataRequestFlow {
            // A null addressId is passed straight through to the API.
            shippingAddressApi.getShippingAddressDetail(addressId)
        }
    }

    /**
     * Lets other code obtain the repository instance without building it.
     */
    interface ShippingAddressRepositoryProvider {
        fun getShippingAddressAutocompleteRepository(): ShippingAddressAutocompleteRepository
    }
}
