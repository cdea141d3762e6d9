/*
 * Declares the Retrofit endpoints for managing wishlists: create, list, name suggestion, privacy
 * and rename. Every method is a form-encoded POST whose @Field names become keys in the request
 * body, and each one suspends until the response arrives and returns an ApiResponse whose error
 * type is IgnoreErrorResponse.
 */
package app.wishlist.api2

import com.dorrenia.wish.api.wishlist.model.wishlist_create.CreateWishlistResponse
import com.dorrenia.wish.api.wishlist.model.wishlist_landing.EmptyWishlistResponseModel
import com.dorrenia.wish.api.wishlist.model.wishlist_landing.WishlistModel
import com.dorrenia.wish.api.wishlist.model.wishlist_landing.WishlistResponseModel
import com.dorrenia.wish.api_models.infra.ApiResponse
import com.dorrenia.wish.api_models.infra.IgnoreErrorResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface WishlistApi {

    /**
     * By default Retrofit turns the Boolean into its string form, so the private field is sent as
     * "true" or "false".
     */
    @FormUrlEncoded
    @POST("user/wishlist/create")
    suspend fun createWishlist(
        @Field("name") wishlistName: String,
        @Field("private") isPrivate: Boolean
    ): ApiResponse<WishlistModel, IgnoreErrorResponse>

    /**
     * offset and count are sent exactly as given, so paging through results is up to the caller,
     * who must advance offset between calls.
     */
    @FormUrlEncoded
    @POST("user/get-wishlists")
    suspend fun getWishlists(
        @Field("user_id") userId: String,
        @Field("preview_count") previewCount: Int,
        @Field("offset") offset: Int,
        @Field("count") count: Int
    ): ApiResponse<WishlistResponseModel, IgnoreErrorResponse>

    @FormUrlEncoded
    @POST("user/wishlist/name-suggestion")
    suspend fun suggestWishlistName(
        @Field("product_id") productId: String?
    ): ApiResponse<CreateWishlistResponse, IgnoreErrorResponse>

    /**
     * Privacy uses two separate endpoints, not a toggle, so the caller must choose between
     * set-private and set-public based on the current state.
     */
    @FormUrlEncoded
    @POST("user/wishlist/set-private")
    suspend fun setWishlistPrivate(
        @Field("wishlist_id") wishlistId: String
    ): ApiResponse<EmptyWishlistResponseModel, IgnoreErrorResponse>

    @FormUrlEncoded
    @POST("user/wishlist/set-public")
    suspend fun setWishlistPublic(
        @Field("wishlist_id") wishlistId: String
    ): ApiResponse<EmptyWishlistResponseModel, IgnoreErrorResponse>

    @FormUrlEncoded
    @POST("user/wishlist/rename")
    suspend fun renameWishlist(
        @Field("wishlist_id") wishlistId: String,
        @Field("name") wishlistName: String
    ): ApiResponse<EmptyWishlistResponseModel, IgnoreErrorResponse>
}
