/*
 * Exposes grouped notification preferences as LiveData; each call builds a new flow that first
 * emits a loading state and then the repository's result for the given load source.
 */
package com.dorrenia.wish.activity.settings.notifications.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.dorrenia.wish.api.model.WishNotificationPreference
import com.dorrenia.wish.api_models.infra.DataState
import com.dorrenia.wish.api_models.infra.IgnoreErrorResponse
import kotlinx.coroutines.flow.flow
import notifications.NotificationPreferencesRepository

class NotificationsViewModel(private val repository: NotificationPreferencesRepository) : ViewModel() {
    /**
     * The repository is queried only while the returned LiveData has an active observer.
     */
    fun getGroupedPreference(loadSource: String) = flow<DataState<List<WishNotificationPreference>, IgnoreErrorResponse>> {
            emit(DataState.LOADING())
            emit(repository.getGroupedPreference(loadSource))
    }.asLiveData()
}
