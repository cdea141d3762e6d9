package cart.api

import com.dorrenia.wish.api_models.cartsplit.ShippingAddressDetailSpec
import com.dorrenia.wish.api_models.cartsplit.ShippingAddresses
import com.dorrenia.wish.api_models.infra.ApiResponse
import com.dorrenia.wish.api_models.infra.IgnoreErrorResponse
import xt.c_2
import xt.e_2
import xt.o_2

interface ShippingAddressAutocompleteApi {
    /**
     * addressId may be null and is sent as id.
     */
    @e_2
    @o_2("shipping-address/autocomplete/retrieve")
    suspend fun getShippingAddressDetail(
        @c_2("id") addressId: String?
    ): ApiResponse<ShippingAddressDetailSpec, IgnoreErrorResponse>

    /**
     * searchText and countryCode are required. addressContainerId may be null and is sent as
     * container.
     */
    @e_2
    @o_2("shipping-address/autocomplete/find")
    suspend fun findShippingAddresses(
        @c_2("text") searchText: String,
        @c_2("container") addressContainerId: String?,
        @c_2("country_code") countryCode: String
    ): ApiResponse<ShippingAddresses, IgnoreErrorResponse>
}
