/*
 * Keeps the bulk shipping-change screen state in LiveData, starting as loading with default
 * fields. selectShippingOption loads the items and pickup store for an option, and
 * submitBulkChange sends the change; each callback copies the current state and changes only its
 * own fields. Requests come from one ServiceRegistry, whose cancelAll runs when the ViewModel is
 * cleared.
 */
package shipping.bulkchange

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.api.request.ServiceRegistry

import api.ShippingOptionRequest

import com.dorrenia.wish.api.model.CartResponse
import com.dorrenia.wish.api.model.WishBluePickupLocation
import com.dorrenia.wish.api.model.WishCartItem
import com.dorrenia.wish.api.service.standalone.ShippingOptionApi

class BulkChangeShippingViewModel : ViewModel() {
    private val requestManager: ServiceRegistry

    private val stateLiveData: MutableLiveData<BulkChangeShippingOptionViewState>
    fun getState(): LiveData<BulkChangeShippingOptionViewState> = stateLiveData

    init {
        requestManager = ServiceRegistry()
        stateLiveData = MutableLiveData()
        // This starting value must be non-null, because every update copies the current value
        // through ?. and would otherwise store null.
        stateLiveData.value = BulkChangeShippingOptionViewState(isLoading = true)
    }

    override fun onCleared() {
        super.onCleared()
        requestManager.cancelAll()
    }

    fun submitBulkChange(productIds: List<String>, variationIds: List<String>, shippingOptionId: String, pickupLocationId: String) {
        // Clears isErrored but keeps the previous errorMessage.
        stateLiveData.value = getState().value?.copy(isLoading = true, isErrored = false)
        val shippingOptionApi = requestManager.getService(ShippingOptionApi::class.java)

        shippingOptionApi.bulkChangeShippingOptions(
            productIds,
            variationIds,
            shippingOptionId,
            pickupLocationId,
            { response -> onChangeSuccess(response) },
            { errorMessage -> onChangeError(errorMessage) }
        )
    }

    fun selectShippingOption(shippingOptionId: String) {
        // The id is stored before the request starts; isLoading is left as it was.
        stateLiveData.value = getState().value?.copy(shippingOptionId = shippingOptionId)

        val bulkChangeRequest = requestManager.getService(ShippingOptionRequest::class.java)
        bulkChangeRequest.changeShippingOption(shippingOptionId,
            { items, store -> onItemsAndLocationLoaded(items, store) },
            { errorMessage -> onLoadError(errorMessage) }
        )
    }

    fun selectPickupLocation(store: WishBluePickupLocation) {
        stateLiveData.value = getState().value?.copy(store = store)
    }

    fun setShippingOptionName(shippingOptionName: String) {
        stateLiveData.value = getState().value?.copy(shippingOptionName = shippingOptionName)
    }

    private fun onItemsAndLocationLoaded(cartItems: List<WishCartItem>, store: WishBluePickupLocation?) {
        stateLiveData.value = getState().value?.copy(cartItems = cartItems, store = store, isLoading = false)
    }

    private fun onLoadError(errorMessage: String?) {
        stateLiveData.value = getState().value?.copy(errorMessage = errorMessage, isLoading = false, isErrored = true)
    }

    private fun onChangeSuccess(response: CartResponse) {
        // Only isComplete changes here, so isLoading stays true from submitBulkChange.
        stateLiveData.value = getState().value?.copy(isComplete = true)
    }

    private fun onChangeError(errorMessage: String?) {
        // Sets the same fields as onLoadError.
        stateLiveData.value = getState().value?.copy(errorMessage = errorMessage, isLoading = false, isErrored = true)
    }
}
