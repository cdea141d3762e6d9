/*
 * Builds ChangeEmailViewModel with the page spec held by the factory, because ViewModelProvider's
 * default factory cannot pass constructor arguments.
 */
package app.business.userverification

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dorrenia.wish.api_models.buoi.userverification.UpdateEmailPageSpec

class ChangeEmailViewModelFactory(private val pageSpec: UpdateEmailPageSpec?) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ChangeEmailViewModel(pageSpec = pageSpec) as T
    }
}
