/*
 * Turns a suspending request into a flow of DataState values, and wraps coroutine continuations.
 */
package com.dorrenia.wish.api_models.infra

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine

fun <T, E> makeDataRequestFlow(
    requestData: suspend () -> ApiResponse<T, E>
): Flow<DataState<T, E>> = flow {
    // LOADING comes first; an exception from requestData ends the flow with no ERROR emitted.
    emit(DataState.LOADING<T, E>())

    val response = requestData()
    if (!response.isError && response.data != null) {
        emit(DataState.SUCCESS(response.code, response.msg, response.data))
    } else {
        // Keeps errorData, which toDataState drops.
        emit(DataState.ERROR(response.code, response.msg, response.errorData))
    }
}

@Suppress("NOTHING_TO_INLINE")
inline suspend fun <T> safeSuspendCancellableCoroutine(
    crossinline block: (SafeCancellableContinuation<T>) -> Unit
): T {
    return suspendCancellableCoroutine<T> { cont -> block(SafeCancellableContinuation(cont)) }
}
