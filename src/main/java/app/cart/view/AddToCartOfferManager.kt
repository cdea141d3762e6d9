/*
 * Tracks when cart item prices expire and publishes a clock and an offer state through two RxJava
 * behavior subjects. loadCart rebuilds a priority queue of (expiry, item) pairs and starts a
 * one-second timer whose ticks are delivered on the Android main thread. Each tick pushes the
 * current time and, at most once per load, an Expire state for the earliest item whose deadline
 * has passed. subscribeTo wires the state stream to a CartFragment.
 */
package app.cart.view

import com.dorrenia.wish.activity.cart.CartFragment
import com.dorrenia.wish.api.model.WishCart
import com.dorrenia.wish.api.model.WishCartItem
import io.reactivex.Observable
import java.util.PriorityQueue
import java.util.concurrent.TimeUnit

class AddToCartOfferManager {
    sealed class OfferState {
        object Idle : OfferState()

        data class Expire(val item: WishCartItem) : OfferState()
    }

    /**
     * Seeded with the creation time, so subscribers to timeStream get a value before any timer
     * runs.
     */
    private val timeSubject = io.reactivex.subjects.BehaviorSubject.createDefault(System.currentTimeMillis())
    private val stateSubject = io.reactivex.subjects.BehaviorSubject.createDefault<OfferState>(OfferState.Idle)

    val timeStream: Observable<Long> = timeSubject.hide()
    val stateStream: Observable<OfferState> = stateSubject.hide()

    // Only the first expiry after a cart load is reported
    private var expiryArmed = false
    /**
     * Kept so loadCart and restartTimer can stop the previous interval before starting another;
     * null while the queue is empty.
     */
    private var timerSubscription: io.reactivex.disposables.Disposable? = null

    // Orders by expiry time, then by product id
    private fun compareExpiry(
        left: Pair<Long, WishCartItem>,
        right: Pair<Long, WishCartItem>
    ): Int {
        return when {
            left.first != right.first -> left.first.compareTo(right.first)
            else -> left.second.productId.compareTo(right.second.productId)
        }
    }

    private val expiryComparator: (Pair<Long, WishCartItem>, Pair<Long, WishCartItem>) -> Int =
        { left: Pair<Long, WishCartItem>, right: Pair<Long, WishCartItem> ->
            compareExpiry(
                left,
                right
            )
        }

    /**
     * The initial capacity is 11, and peek returns the smallest pair; two items that both expire
     * at 5000 come out in productId order.
     */
    private val expiryQueue = PriorityQueue<Pair<Long, WishCartItem>>(11, { left: Pair<Long, WishCartItem>, right: Pair<Long, WishCartItem> ->
        compareWith(
            expiryComparator,
            left,
            right
        )
    })

    private fun <T> compareWith(comparator: (T, T) -> Int, left: T, right: T): Int {
        return comparator.invoke(left, right)
    }

    /**
     * Clears a shown Expire without re-arming, so no further Expire is sent until the next
     * loadCart.
     */
    fun dismiss() {
        stateSubject.onNext(OfferState.Idle)
    }

    private fun restartTimer() {
        timerSubscription?.dispose()

        // An empty queue starts no timer, which keeps the non-null peek in onTick away from an
        // empty queue.
        if (expiryQueue.isNotEmpty()) {
            timeSubject.onNext(System.currentTimeMillis())
            // Ticks are produced on the computation scheduler but delivered on the main thread, so
            // onTick and its subject emissions run there; timer errors go to ignoreError.
            val timer = Observable.interval(1000L, TimeUnit.MILLISECONDS, io.reactivex.schedulers.Schedulers.computation()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            val manager = this
            val onTickAction: (Long) -> Unit = { tick ->
                onTick(manager, tick)
            }
            val onErrorAction: (Throwable) -> Unit = { error ->
                ignoreError(error)
            }
            timerSubscription = timer.subscribe({ value ->
                invokeOnNext(
                    onTickAction,
                    value
                )
            }, { error ->
                invokeOnError(
                    onErrorAction,
                    error
                )
            })
        } else {
            timerSubscription = null
        }
    }

    fun loadCart(cart: WishCart?) {
        // Stops the old timer first; restartTimer starts a new one only if the rebuilt queue is
        // non-empty.
        timerSubscription?.dispose()
        // Re-arming here lets the new cart report one expiry even if an earlier load already fired
        // one.
        expiryArmed = true
        stateSubject.onNext(OfferState.Idle)

        expiryQueue.clear()
        cart?.apply {
            items.forEach {
                // Items without priceExpiryInfo are not queued, so they never trigger Expire; a
                // null cart leaves the queue empty.
                it.priceExpiryInfo?.apply {
                    expiryQueue.offer(Pair(expiry.time, it))
                }
            }
        }

        restartTimer()
    }

    companion object {
        /**
         * Returns the Disposable so the caller can end the subscription; because the state is a
         * BehaviorSubject, the current state arrives immediately on subscribe.
         */
        fun subscribeTo(
            addToCartOfferManager: AddToCartOfferManager,
            cartFragment: CartFragment
        ): io.reactivex.disposables.Disposable {
            val stream = addToCartOfferManager.stateStream
            val onStateAction: (OfferState) -> Unit = { state ->
                handleState(
                    addToCartOfferManager,
                    cartFragment,
                    state
                )
            }
            val onErrorAction: (Throwable) -> Unit = { error ->
                ignoreError(error)
            }
            val disposable = stream.subscribe({ value ->
                invokeOnNext(
                    onStateAction,
                    value
                )
            }, { error ->
                invokeOnError(
                    onErrorAction,
                    error
                )
            })
            return disposable
        }

        private fun handleState(
            manager: AddToCartOfferManager,
            fragment: CartFragment,
            state: OfferState
        ) {
            if (state is OfferState.Expire) {
                // Resets to Idle before notifying the fragment, so a later subscriber replays Idle
                // instead of the same Expire again.
                manager.dismiss()
                fragment.onItemPriceExpired(state.item)
            } else if (state != OfferState.Idle) {
                throw NoWhenBranchMatchedException()
            }
        }

        private fun <T> invokeOnNext(action: (T) -> Unit, value: T) {
            action.invoke(value)
        }

        private fun ignoreError(e: Throwable) {
        }

        private fun <T> invokeOnError(action: (T) -> Unit, value: T) {
            action.invoke(value)
        }
    }

    private fun onTick(manager: AddToCartOfferManager, tick: Long) {
        val currentTimeMillis = System.currentTimeMillis()
        manager.timeSubject.onNext(currentTimeMillis)

        // Only the head of the queue is checked and it is never removed, so later deadlines in the
        // same load are never reported.
        val next = manager.expiryQueue.peek()!!

        // Example: with the earliest expiry at 10000, a tick at 10400 emits Expire once; a tick at
        // 11400 sees expiryArmed false and only updates the clock.
        if (manager.expiryArmed && currentTimeMillis >= next.first) {
            manager.expiryArmed = false
            manager.stateSubject.onNext(OfferState.Expire(next.second))
        }
    }

    private fun <T> invokeOnNext(action: (T) -> Unit, value: T) {
        action.invoke(value)
    }

    private fun ignoreError(e: Throwable) {
    }

    private fun <T> invokeOnError(action: (T) -> Unit, value: T) {
        action.invoke(value)
    }
}
