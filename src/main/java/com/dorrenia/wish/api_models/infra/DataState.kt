/*
 * Models a request's lifecycle as LOADING, ERROR or SUCCESS; each sets the loading flag and fills
 * only its own fields.
 */
package com.dorrenia.wish.api_models.infra

sealed class DataState<T, E>(
    val loading: Boolean,
    val data: T? = null,
    val errorData: E? = null,
    val code: Int = -1,
    val message: String? = null,
) {
    /**
     * Only data can be set here, so code stays -1 and message stays null.
     */
    class LOADING<T, E>(cachedData: T? = null) : DataState<T, E>(loading = true, data = cachedData)
    class ERROR<T, E>(
        code: Int,
        message: String?,
        errorData: E? = null
    ) :
        DataState<T, E>(loading = false, code = code, message = message, errorData = errorData) {
        /**
         * Same threshold as ApiResponse.shouldShowError, so an ERROR built from a reply gives the
         * same answer.
         */
        fun shouldShowError(): Boolean = code >= 10
    }

    class SUCCESS<T, E>(
        code: Int = 0,
        message: String? = null,
        data: T? = null
    ) : DataState<T, E>(loading = false, data = data, code = code, message = message)
}
