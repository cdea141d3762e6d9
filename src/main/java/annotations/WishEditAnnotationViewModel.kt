/*
 * Holds the state for editing or removing a wishlist product annotation and runs the matching
 * network calls. deleteItem and submitComment each launch a coroutine in viewModelScope, call a
 * service taken from a per-ViewModel registry, and copy the result into the single state object.
 * An ApiServiceException instead clears the matching flag and the toaster spec, then hands its
 * code and message to handleError, which posts an AnnotationError to errorEvents. Clearing the
 * ViewModel calls cancelAll on the registry.
 */
package annotations

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.request.ServiceRegistry
import app.livedata2.SingleEventLiveData
import app.wishlist.api.WishDeleteAnnotationService
import app.wishlist.api.WishEditAnnotationService
import com.dorrenia.wish.api.infra.ApiServiceException
import com.dorrenia.wish.api_models.buoi.auth.NotificationToasterSpec
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class WishEditAnnotationViewModel : ViewModel() {
    private val serviceLocator = ServiceRegistry()
    /**
     * Starts from a default state so that value is non-null and each copy call has a state to
     * build on.
     */
    private val mutableState = MutableLiveData(WishEditAnnotationsViewState())

    val state: LiveData<WishEditAnnotationsViewState> = mutableState
    val errorEvents = SingleEventLiveData<AnnotationError>()

    data class WishEditAnnotationsViewState(
        val comment: String? = null,
        val isLoading: Boolean = false,
        val productRemoved: Boolean = false,
        val annotationSaved: Boolean = false,
        var confirmationToasterSpec: NotificationToasterSpec? = null,
    )

    fun deleteItem(wishlistId: String, productId: String): Job = viewModelScope.launch {
        try {
            val result = serviceLocator.getService(WishDeleteAnnotationService::class.java)
                .removeProduct(wishlistId, productId)
            // On success only productRemoved and the toaster spec change, so the current comment
            // is kept, and the server's confirmation toaster is passed on.
            mutableState.setValue(mutableState.value?.copy(isLoading = false, productRemoved = true, confirmationToasterSpec = result.confirmationToasterSpec))
        } catch (e: ApiServiceException) {
            // Only ApiServiceException is caught here, and the state is reset before the error
            // event is posted.
            mutableState.setValue(mutableState.value?.copy(isLoading = false, productRemoved = false, confirmationToasterSpec = null))
            handleError(e.code, e.message)
        }
    }

    fun submitComment(wishlist_id: String, product_id: String, comment: String?): Job = viewModelScope.launch {
        try {
            val result = serviceLocator.getService(WishEditAnnotationService::class.java)
                .updateAnnotation(wishlist_id, product_id, comment)
            // Same pattern as deleteItem, but sets annotationSaved, and a null comment is passed
            // to the service unchanged.
            mutableState.setValue(mutableState.value?.copy(isLoading = false, annotationSaved = true, confirmationToasterSpec = result.confirmationToasterSpec))
        } catch (e: ApiServiceException) {
            mutableState.setValue(mutableState.value?.copy(isLoading = false, annotationSaved = false, confirmationToasterSpec = null))
            handleError(e.code, e.message)
        }
    }

    /**
     * With a message, codes 20 and 21 post a CommentError holding that message, and any other code
     * posts a GenericError holding it; a null message always posts GenericError without text.
     */
    private fun handleError(errorCode: Int, errorMessage: String?) {
        errorMessage?.let {
            when (errorCode) {
                // error codes for a rejected comment text
                20, 21 -> {
                    errorEvents.postValue(AnnotationError.CommentError(it))
                }
                else -> errorEvents.postValue(AnnotationError.GenericError(it))
            }
        } ?: errorEvents.postValue(AnnotationError.GenericError())
    }

    override fun onCleared() {
        super.onCleared()
        serviceLocator.cancelAll()
    }
}
