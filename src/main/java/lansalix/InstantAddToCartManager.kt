/*
 * Sends add-to-cart requests from one process-wide object, one at a time, on an IO coroutine
 * scope. A single-permit semaphore is taken before each request and given back only in the
 * service's success or failure callback. While a request runs, the object publishes its state
 * through the pending and adding flags, a cart-updating LiveData and a cart item count LiveData.
 * On success the response goes to the caller's callback, to the listener passed to attach if that
 * screen is not finishing, and to analytics. On failure it shows a toast, takes the reset quantity
 * off the app cart count, calls the failure callback and logs a failure event.
 */
package lansalix

import analytics.EventLogger

import config.AppContext
import config.ExperimentDataCenter
import crashreporting.CrashReporter
import databinding.ToastMessageBinding
import feed2.FeedData
import app.alnoro.AlnoRoManager
import analytics.amplitude.EventLogger as AmplitudeEventLogger
import com.facebook.FacebookSdk
import app.api.request.ServiceRegistry
import app.cart.modal.FeedSource
import app.ui.styling.ToastPresenter
import app.analytics4.ExtraData
import app.analytics4.UserAttribution

import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.Toast

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dorrenia.wish.R

import com.dorrenia.wish.api.model.CartResponse
import com.dorrenia.wish.api.service.standalone.AddToCartService
import com.dorrenia.wish.ui.activities.common.DrawerActivity
import com.dorrenia.wish.ui.activities.common.getLayoutInflater

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import java.lang.ref.WeakReference

object InstantAddToCartManager {
    /**
     * Work launched here runs off the main thread, so LiveData writes in this class use postValue
     * or a main-looper post rather than setting values directly.
     */
    private var scope: CoroutineScope = CoroutineScope(Dispatchers.IO)

    // Single permit: only one add-to-cart request runs at a time
    private val mutex = Semaphore(1)
    /**
     * True from when a launched request holds the permit until one of its callbacks clears it.
     */
    private var requestPending: Boolean = false
    /**
     * Set true when a request starts; neither callback clears it, only setAddingToCart and
     * resetState do.
     */
    private var addingToCart: Boolean = false

    /**
     * Holds the cart count from the latest successful response, or null after a failure or
     * resetState.
     */
    private val cartItemCount: MutableLiveData<Int?> = MutableLiveData()

    /** The screen the adds are made from, and the listener that receives its successful adds. */
    private var attachedActivity: WeakReference<DrawerActivity>? = null
    private var addToCartListener: CartResponse.SuccessCallback? = null
    /**
     * Starts null; true while a request runs, null after a success, false after a failure.
     */
    private val cartUpdating: MutableLiveData<Boolean?> =
        MutableLiveData<Boolean?>().apply { value = null }

    /**
     * The service is looked up on the first request and then reused for every later one.
     */
    private val cartService: Lazy<AddToCartService> =
        lazy { createCartService() }

    private fun createCartService(): AddToCartService {
        return ServiceRegistry().getService<AddToCartService>(AddToCartService::class.java)
    }

    private fun getCartService(): AddToCartService = cartService.value
    fun isRequestPending(): Boolean = requestPending

    fun setAddingToCart(isAdding: Boolean) {
        addingToCart = isAdding
    }

    fun setRequestPending(isPending: Boolean) {
        requestPending = isPending
    }

    fun isAddingToCart(): Boolean = addingToCart

    fun getCartItemCountLiveData(): MutableLiveData<Int?> = cartItemCount

    fun getCartUpdating(): LiveData<Boolean?> = cartUpdating

    /**
     * Returns at once. The request runs in a coroutine that waits on the semaphore until any
     * earlier request's callback releases it, so at most one request is in flight. If the request
     * fails, resetFailureQuantity is subtracted from the app cart count.
     */
    fun addToCart(
        productId: String,
        variationId: String,
        quantity: Int,
        shippingOptionId: String?,
        addToCart: Boolean,
        addToCartOfferId: String?,
        storeId: String?,
        productSource: FeedSource?,
        feedData: FeedData?,
        addToCartProductLogData: ExtraData?,
        userAttributionInfo: UserAttribution?,
        successCallback: CartResponse.SuccessCallback?,
        failureCallback: AddToCartService.FailureCallback?,
        resetFailureQuantity: Int,
        loggingEvent: AddToCartLoggingEvent?
    ) {
        try {
            scope.launch {
                // Suspends without blocking an IO thread while another request holds the permit.
                mutex.acquire()
                setCartUpdating(true)
                requestPending = true
                addingToCart = true
                getCartService().requestAddToCart(
                    productId,
                    variationId,
                    shippingOptionId,
                    quantity,
                    addToCart,
                    addToCartOfferId,
                    storeId,
                    productSource,
                    feedData,
                    addToCartProductLogData,
                    userAttributionInfo,
                    { cartResponse ->
                        mutex.release()
                        // The permit is released before the response is handed out, so the next
                        // waiting request can start while this one is still being delivered.
                        setCartUpdating(null)
                        successCallback?.onSuccess(cartResponse)
                        // The listener hears only adds made while its screen is still open.
                        if (attachedActivity?.get()?.isFinishing == false) {
                            addToCartListener?.onSuccess(cartResponse)
                        }
                        loggingEvent?.let { event ->
                            logEvent(event, cartResponse)
                        }
                        // If the response has no cartItemCountSpec, observers receive null, just
                        // as they do after a failure.
                        getCartItemCountLiveData().postValue(cartResponse.cartInfo.cartItemCountSpec?.cartItemCount)
                        setRequestPending(false)
                    },
                    { errorMessage, failureCode ->
                        setCartUpdating(false)
                        mutex.release()
                        setRequestPending(false)
                        getCartItemCountLiveData().postValue(null)
                        showMessage(message = errorMessage)
                        // With isReset true the quantity is subtracted: a current count of 5 and a
                        // resetFailureQuantity of 2 leave the app count at 3.
                        updateCartQuantity(resetFailureQuantity, true)
                        failureCallback?.onFailure(errorMessage, failureCode)
                        // This is logged on every failure, whatever loggingEvent the caller
                        // passed.
                        logEvent(AddToCartLoggingEvent.CartRedirectFailureEvent, null)
                    },
                    true,
                )
            }
        } catch (e: InterruptedException) {
            mutex.release()
            setCartUpdating(false)
            requestPending = false
            CrashReporter.recordException(Exception("InterruptedException for instant add to cart"))
        }
    }

    /**
     * Attaches the manager to the screen the next adds come from; a null listener clears the one
     * attached before, so no stale listener receives an add.
     */
    fun attach(activity: DrawerActivity, listener: CartResponse.SuccessCallback?) {
        attachedActivity = WeakReference(activity)
        addToCartListener = listener
    }

    fun isInstantAddEnabled(): Boolean {
        return ExperimentDataCenter.getInstance().isInstantAddToCartEnabled
    }

    /**
     * Leaves requestPending and the semaphore as they are, so a request already running still
     * completes and posts its own count.
     */
    fun resetState() {
        cartItemCount.postValue(null)
        addingToCart = false
    }

    /**
     * Each event type needs different data. The tile event needs only a variation id. The
     * product-page event needs the response's just-added item and a non-null variation. The
     * failure event needs neither. When the data is missing, nothing is logged.
     */
    fun logEvent(loggingEvent: AddToCartLoggingEvent, cartResponse: CartResponse?) {
        when (loggingEvent) {
            is AddToCartLoggingEvent.BrowseProductTileA2CEvent -> {
                val productId = loggingEvent.productId
                val variationId = loggingEvent.variation.variationId ?: return
                AmplitudeEventLogger.logVariationView(
                    productId,
                    variationId,
                    loggingEvent.variation.color,
                    loggingEvent.variation.size
                )
            }

            is AddToCartLoggingEvent.CartRedirectFailureEvent ->
                EventLogger.TrackingEvent.CLICK_ADD_TO_CART_WITHOUT_CART_REDIRECT_FAILURE.send()
            is AddToCartLoggingEvent.BrowseProductA2CEvent -> {
                val justAddedItem = cartResponse?.cartInfo?.getJustAddedItem() ?: return
                val variation = loggingEvent.variation ?: return
                AmplitudeEventLogger.logVariationSelected(loggingEvent.product, justAddedItem.productId, variation)
            }
        }
    }

    /**
     * Adds quantity to the app-wide cart count held by AppContext, or subtracts it when isReset is
     * true. For example, a count of 4 and a quantity of 3 give 7, or 1 on reset.
     */
    fun updateCartQuantity(quantity: Int, isReset: Boolean = false) {
        val newQuantity = if (isReset) {
            AppContext.getInstance().currentCartCount - quantity
        } else {
            AppContext.getInstance().currentCartCount + quantity
        }
        AppContext.getInstance().setCartCount(newQuantity)
    }

    private fun hideProgress() {
        ToastPresenter.getInstance().cancel()
    }

    /**
     * Uses the application context, so it works with no attached screen. It first cancels the
     * toast ToastPresenter is showing. A null or empty message falls back to a localized string,
     * and no toast is shown if the binding is null.
     */
    private fun showMessage(message: String?) {
        val context = FacebookSdk.getApplicationContext()
        hideProgress()
        val text = message.takeIf { !it.isNullOrEmpty() }
            ?: context.resources.getString(R.string.get_localized_string)
        val binding = ToastMessageBinding.inflate(context.getLayoutInflater(), null, false)
        if (binding != null) {
            binding.messageText.setText(text)

            val toast = ToastPresenter.getInstance().makeToast(FacebookSdk.getApplicationContext())
            // The inflated layout becomes the toast's view, spanning the full width at the bottom
            // of the screen with no offset.
            toast.setGravity(Gravity.FILL_HORIZONTAL or Gravity.BOTTOM, 0, 0)
            toast.duration = Toast.LENGTH_SHORT
            toast.view = binding.root
            toast.show()
        }
    }

    /**
     * Posts to the main looper because LiveData.value may only be set there, and callers include
     * the IO coroutine. The write is skipped while AlnoRoManager has no cart spec data, and also
     * when the value is unchanged, so observers are not notified twice.
     */
    private fun setCartUpdating(isCartUpdating: Boolean?) {
        Handler(Looper.getMainLooper()).post {
            if (AlnoRoManager.getCartSpecData().value == null) return@post
            if (getCartUpdating().value == isCartUpdating) return@post
            cartUpdating.value = isCartUpdating
        }
    }

    fun showFailureMessage(activity: DrawerActivity, failureMessage: String?) {
        activity.showErrorMessage(failureMessage)
    }
}
