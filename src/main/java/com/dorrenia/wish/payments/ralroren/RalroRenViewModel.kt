/*
 * Exposes both repository calls as cold flows of DataState, and also as LiveData for UI code. Each
 * flow first emits LOADING, then suspends on the repository call, then emits one SUCCESS or ERROR.
 * Collectors therefore see two values for each run. The LiveData methods only convert a newly
 * built flow, so the request starts once the returned LiveData becomes active. Each call to them
 * creates a separate request.
 */
package com.dorrenia.wish.payments.ralroren

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.dorrenia.wish.api_models.infra.DataState
import com.dorrenia.wish.api_models.infra.IgnoreErrorResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class RalroRenViewModel(
    private val repository: RalroRenRepository
) : ViewModel() {

    fun completeChallengeLiveData(
        paymentProcessor: ThreeDSManager.PaymentProcessor,
        token: String,
        transactionId: String,
        deviceSessionId: String?,
        deviceData: String?,
        encryptedCard: String?
    ): LiveData<DataState<AldabexVerifyResponse, IgnoreErrorResponse>> {
        return callAldabexCompleteChallenge(
            paymentProcessor,
            token,
            transactionId,
            deviceSessionId,
            deviceData,
            encryptedCard
        ).asLiveData()
    }

    fun preChallengeLiveData(paymentType: String): LiveData<DataState<RalroRenInitResponse, IgnoreErrorResponse>> {
        return callAldabexPreChallenge(paymentType)
            .asLiveData()
    }

    fun callAldabexCompleteChallenge(
        paymentProcessor: ThreeDSManager.PaymentProcessor,
        token: String,
        transactionId: String,
        deviceSessionId: String?,
        deviceData: String?,
        encryptedCard: String?
    ): Flow<DataState<AldabexVerifyResponse, IgnoreErrorResponse>> {
        // Nothing runs until the flow is collected, and collecting the same flow twice repeats the
        // network call.
        return flow {
            emit(DataState.LOADING())
            val response = repository.completeChallenge(
                paymentProcessor,
                token,
                transactionId,
                deviceSessionId,
                deviceData,
                encryptedCard
            )
            // An error response passes on only its code and msg; any data attached to it is
            // dropped.
            if (response.isError) {
                emit(
                    DataState.ERROR(
                        response.code, response.msg
                    )
                )
            } else {
                // A non-error response with null data is still reported as ERROR, so a SUCCESS
                // state always carries non-null data.
                response.data?.let {
                    emit(
                        DataState.SUCCESS(
                            response.code, response.msg, it
                        )
                    )
                } ?: run {
                    emit(
                        DataState.ERROR(
                            response.code, response.msg
                        )
                    )
                }
            }
        }
    }

    /**
     * Follows the same LOADING, call, SUCCESS-or-ERROR sequence as the complete-challenge flow,
     * here for the prechallenge request. For example, a null paymentType field still yields
     * SUCCESS because the response object itself is present.
     */
    fun callAldabexPreChallenge(paymentType: String): Flow<DataState<RalroRenInitResponse, IgnoreErrorResponse>> {
        return flow {
            emit(DataState.LOADING())
            val response = repository.initAldabex(paymentType)
            if (response.isError) {
                emit(
                    DataState.ERROR(
                        response.code, response.msg
                    )
                )
            } else {
                response.data?.let {
                    emit(
                        DataState.SUCCESS(
                            response.code, response.msg, it
                        )
                    )
                } ?: run {
                    emit(
                        DataState.ERROR(
                            response.code, response.msg
                        )
                    )
                }
            }
        }
    }
}
