package loadingstate

import com.dorrenia.wish.ui.activities.common.ServiceFragment

/**
 * Whether a service fragment's loading state is live. Deactivating it takes the loading spinner
 * down, so no spinner outlives the work it stood for.
 */
class LoadingStateTracker<F : ServiceFragment<*>>(private val fragment: F) {
    var isActive = true
        private set

    fun setActive(active: Boolean) {
        isActive = active
        if (!active) {
            fragment.hideLoadingSpinner()
        }
    }
}
