/*
 * Holds one decoded server reply; code 0 marks success.
 */
package com.dorrenia.wish.api_models.infra

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class ApiResponse<T, E>(
    val msg: String? = null,
    val code: Int = -1,
    val data: T? = null,
    @Transient val errorData: E? = null,
    @SerialName("sweeper_uuid") val sweeperUuid: String? = null
) {
    val isError: Boolean
        get() = code != 0

    /**
     * True only for codes 10 and up, so the default -1 counts as an error yet returns false.
     */
    fun shouldShowError(): Boolean = code >= 10
}
