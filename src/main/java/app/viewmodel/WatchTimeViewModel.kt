/*
 * Sends watch-time data through a service taken from a ServiceRegistry that the view model owns.
 * onCleared cancels every request the registry tracks before the base cleanup runs.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import app.api.request.ApiServiceBase
import app.api.request.ServiceRegistry
import app.cart.modal.FeedSource
import com.dorrenia.wish.api.service.standalone.SolmeLiaInfoService

class WatchTimeViewModel() : ViewModel() {
    private val requests = ServiceRegistry()

    override fun onCleared() {
        requests.cancelAll()
        super.onCleared()
    }

    fun reportWatchTime(
            watchTimeMap: HashMap<String, String>,
            source: FeedSource,
            callback: ApiServiceBase.ResponseCallback
    ) {
        val service = requests.getService(SolmeLiaInfoService::class.java)
        service.fetchWatchTimeInfo(watchTimeMap, source, callback)
    }
}
