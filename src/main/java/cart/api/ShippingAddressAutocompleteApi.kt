/*
 * Retrofit interface for address autocomplete with two form POSTs: one searches for matching
 * addresses by text, with an optional container and country code, and the other retrieves the
 * detail of one address by id.
 */
package cart.api

import com.dorrenia.wish.api_models.cartsplit.ShippingAddressDetailSpec
import com.dorrenia.wish.api_models.cartsplit.ShippingAddresses
import com.dorrenia.wish.api_models.infra.ApiResponse
import com.dorrenia.wish.api_models.infra.IgnoreErrorResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ShippingAddressAutocompleteApi {
    /**
     * A null addressId is left out of the form, so the request then carries no id field.
     */
    @FormUrlEncoded
    @POST("shipping-address/autocomplete/retrieve")
    suspend fun getShippingAddressDetail(
        @Field("id") addressId: String?
    ): ApiResponse<ShippingAddressDetailSpec, IgnoreErrorResponse>

    /**
     * searchText is required. addressContainerId and countryCode may be null; a null field is
     * left out of the form.
     */
    @FormUrlEncoded
    @POST("shipping-address/autocomplete/find")
    suspend fun findShippingAddresses(
        @Field("text") searchText: String,
        @Field("container") addressContainerId: String?,
        @Field("country_code") countryCode: String?
    ): ApiResponse<ShippingAddresses, IgnoreErrorResponse>
}
