/*
 * Registers a seen guider by name through a service from the view model's own registry, and
 * cancels all that registry's services on clear.
 */
package app.guider

import androidx.lifecycle.ViewModel
import app.api.request.ServiceRegistry
import com.dorrenia.wish.api.service.standalone.RegisterGuiderService

class SeenGuiderViewModel : ViewModel() {
    private val services = ServiceRegistry()

    override fun onCleared() {
        super.onCleared()
        services.cancelAll()
    }

    fun markGuiderSeen(seenGuiderName: String) {
        services.get(RegisterGuiderService::class.java).registerGuider(seenGuiderName, null, null)
    }
}
