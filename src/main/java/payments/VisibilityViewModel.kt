package payments

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Holds a visibility flag as LiveData that stays unset until show() sets it to true; nothing here
 * resets it.
 */
class VisibilityViewModel : ViewModel() {
    private val visible = MutableLiveData<Boolean>()

    fun getVisible(): LiveData<Boolean> {
        return visible
    }

    fun show() {
        visible.value = true
    }
}
