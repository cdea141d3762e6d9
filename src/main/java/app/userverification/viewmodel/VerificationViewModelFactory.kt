/*
 * Builds a VerificationViewModel from the given page spec for ViewModelProvider, casting it to the
 * requested type without looking at modelClass.
 */
package app.userverification.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dorrenia.wish.api_models.buoi.userverification.CommonPageSpec

class VerificationViewModelFactory(private val pageSpec: CommonPageSpec) :
    ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = VerificationViewModel(pageSpec) as T
}
