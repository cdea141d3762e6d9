/*
 * Turns a single repository fetch into a sequence of UI states: LOADING first, then exactly one of
 * SUCCESS with data or ERROR with the response's code and message. The flow is cold, so the fetch
 * runs only once the LiveData gains an active observer.
 */
package com.dorrenia.wish.activity.cart.newcart.features.recommendations

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.dorrenia.wish.api_models.cartsplit.RecommendationSpec
import com.dorrenia.wish.api_models.infra.DataState
import com.dorrenia.wish.api_models.infra.IgnoreErrorResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.bridge.RecommendationRepository

class RecommendationViewModel(private val repository: RecommendationRepository) : ViewModel() {

    private fun getRecommendationFeed(): Flow<DataState<RecommendationSpec, IgnoreErrorResponse>> {
        return flow {
            emit(DataState.LOADING())
            val response = repository.fetchRecommendations()
            if (response.isError) {
                emit(DataState.ERROR(response.code, response.msg))
            } else {
                val data = response.data
                // A non-error response with null data is still reported as ERROR, so every SUCCESS
                // carries non-null data.
                if (data != null) {
                    emit(DataState.SUCCESS(response.code, response.msg, data))
                } else {
                    emit(DataState.ERROR(response.code, response.msg))
                }
            }
        }
    }

    /**
     * Each call builds a new flow and LiveData, so each returned instance does its own fetch once
     * observed.
     */
    fun recommendationLiveData(): LiveData<DataState<RecommendationSpec, IgnoreErrorResponse>> =
        getRecommendationFeed().asLiveData()
}
