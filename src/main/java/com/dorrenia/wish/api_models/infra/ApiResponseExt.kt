/*
 * Converts an ApiResponse into a DataState, treating a non-zero code or missing data as an error.
 */
package com.dorrenia.wish.api_models.infra

import org.json.JSONObject

fun <T, E> ApiResponse<T, E>.toDataState(): DataState<T, E> {
    return when {
        isError -> DataState.ERROR(code, msg)
        data == null -> DataState.ERROR(code, msg)
        else -> DataState.SUCCESS(code, msg, data)
    }
}

fun <T> ApiResponse<JSONObject, IgnoreErrorResponse>.toLegacyData(
    constructor: (JSONObject) -> T
): DataState<T, IgnoreErrorResponse> {
    return when {
        isError -> DataState.ERROR(code, msg)
        // The constructor runs on the JSON payload only after a zero code, so error replies never
        // reach it.
        data != null -> DataState.SUCCESS(code, msg, constructor(data))
        else -> DataState.ERROR(code, msg)
    }
}
