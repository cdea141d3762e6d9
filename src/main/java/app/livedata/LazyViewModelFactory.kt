/*
 * ViewModelProvider factory that returns whatever the block creates on each call, ignoring
 * modelClass and casting unchecked.
 */
package app.livedata

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class LazyViewModelFactory<T : ViewModel>(
    private val createBlock: () -> T
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return createBlock() as T
    }
}
