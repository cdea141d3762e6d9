/*
 * Runs as a WorkManager coroutine worker that publishes the cart returned by GetCartService to
 * Engage. doWork calls publishShoppingCart, which works on the IO dispatcher. It checks that the
 * service is available, then suspends on fetchCartResponse to get a CartResponse. It builds poster
 * images, a ShoppingCart and a ShoppingCartCluster from that response and starts publishing with
 * PublishCompletionListener attached. An unavailable service or any exception gives a retry;
 * otherwise the result is success.
 */
package com.dorrenia.wish.google_app_engage

import android.content.Context
import android.net.Uri
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.dorrenia.wish.api.model.CartResponse
import com.dorrenia.wish.api.service.standalone.GetCartService
import com.dorrenia.wish.api_models.infra.SafeCancellableContinuation
import com.google.android.engage.common.datamodel.Image
import com.google.android.engage.shopping.datamodel.ShoppingCart
import app.engage.ShoppingCartCluster
import app.engage.ShoppingCartPublisher
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import app.startup.LogFacade
import app.ui.extensions.appendQueryParam
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ShoppingCartWork(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {

    private val appContext = context

    /**
     * Bridges GetCartService's callbacks to the continuation. Success resumes with the response,
     * and failure resumes with an Exception wrapping the error. Cancelling the waiting coroutine
     * cancels the request.
     */
    private fun fetchCartResponse(continuation: CancellableContinuation<CartResponse>) {
        LogFacade.debug("getCartServiceWithContinuation()")
        val cartService = GetCartService()
        cartService.getCart(successCallback = { cartResponse ->
            LogFacade.debug("successCallback()")
            continuation.resume(cartResponse)
        }, failureCallback = { error ->
            LogFacade.debug("failureCallback() error: $error")
            continuation.resumeWithException(Exception(error))
        })
        continuation.invokeOnCancellation {
            cartService.cancel()
        }
    }

    private suspend fun publishShoppingCart(context: Context): Result {
        LogFacade.debug("publishShoppingCart()")

        val shoppingCartClient = ShoppingCartPublisher(context)

        try {
            // Null means publishing was started. A non-null Result carries the early retry out,
            // since return@withContext only leaves this block.
            val unavailableResult = withContext<Result?>(Dispatchers.IO) {
                val isServiceAvailable =
                    shoppingCartClient.isServiceAvailable().await()

                // Only an explicit false gives a retry; any other value goes on to fetch the cart.
                if (isServiceAvailable == false) {
                    LogFacade.debug("Engage service is not available, can't publish content")
                    return@withContext Result.retry()
                }

                // Suspends until a callback resumes the continuation. A failure throws here and
                // reaches the catch below, which returns a retry.
                val shoppingCartResponse = withContext(Dispatchers.IO) {
                    suspendCancellableCoroutine<CartResponse> { continuation ->
                        fetchCartResponse(SafeCancellableContinuation(continuation))
                    }
                }

                LogFacade.debug("Shopping cart api successful")

                val maxShoppingCartItems = 10
                // At most ten items become images. For example, if items holds 25 entries, 10
                // posters are made while setNumberOfItems still gets totalItemCount.
                val itemList = shoppingCartResponse.cartInfo.items.take(maxShoppingCartItems).map { shoppingCartItem ->
                    Image.Builder().setImageUri(Uri.parse(shoppingCartItem.imageUrl)).setImageWidthInPixel(1200).setImageHeightInPixel(1200).build()
                }.toList()

                LogFacade.debug("Shopping cart images count: ${itemList.size}")

                val shoppingCart: ShoppingCart = ShoppingCart.Builder().addPosterImages(itemList).setActionLinkUri(
                    Uri.parse("wish://cart").appendQueryParam("source", "GoogleAppEngage")
                ).setNumberOfItems(shoppingCartResponse.cartInfo.totalItemCount).build()

                val shoppingCartCluster =
                    ShoppingCartCluster.Builder().setCart(shoppingCart)
                        .build()

                // The publish task is not awaited. Its outcome goes only to
                // PublishCompletionListener, and the worker returns success once publishing has
                // started.
                shoppingCartClient.publishCart(shoppingCartCluster).addOnCompleteListener(PublishCompletionListener(shoppingCartClient))
                null
            }

            if (unavailableResult != null) {
                return unavailableResult
            }
        } catch (ex: Exception) {
            // This catch covers the availability check, the cart fetch and building the cluster;
            // any exception thrown there is logged and answered with a retry.
            LogFacade.error("Exception: ${ex.message}")
            return Result.retry()
        }

        return Result.success()
    }

    override suspend fun doWork(): Result {
        LogFacade.debug("doWork()")
        return publishShoppingCart(appContext)
    }
}
