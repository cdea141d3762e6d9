package app.cart.timer

import android.view.View
import com.dorrenia.wish.activity.cart.CartActivity
import com.dorrenia.wish.activity.cart.CartFragment
import com.dorrenia.wish.activity.cart.CartServiceFragment
import com.dorrenia.wish.activity.cart.items.CartAbandonOfferView
import com.dorrenia.wish.api.model.CartAbandonOfferClaimedTimerSpec
import com.dorrenia.wish.dialog.multibutton.MultiButtonDialogFragment
import com.dorrenia.wish.dialog.multibutton.MultiButtonItem
import com.dorrenia.wish.ui.activities.common.BaseActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * Counts down a claimed cart-abandon offer: the cart's CartAbandonOfferClaimedTimerSpec, which
 * CartContext keeps up to date with each cart it takes. While the offer runs, its banner shows the
 * time left; once the offer expires the banner hides, a dialog with the spec's title and button
 * says so, and the cart loads again without the offer.
 */
class CartAbandonOfferTimer {
    /** The claimed offer's spec; null when the cart has none. */
    var spec: CartAbandonOfferClaimedTimerSpec? = null

    companion object {
        /** Ticks every second on the main thread until the returned disposable is disposed; a null view (a cart page without the banner) only gets the expiry. */
        @JvmStatic
        fun subscribe(timer: CartAbandonOfferTimer, view: CartAbandonOfferView?, cartFragment: CartFragment): Disposable =
            Observable.interval(0L, 1L, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe({ onTick(timer, view, cartFragment) }, { })

        private fun onTick(timer: CartAbandonOfferTimer, view: CartAbandonOfferView?, cartFragment: CartFragment) {
            val spec = timer.spec
            if (spec == null) {
                view?.visibility = View.GONE
                return
            }
            val secondsLeft = ((spec.expiry.time - System.currentTimeMillis()) / 1000L).toInt()
            if (secondsLeft > 0) {
                view?.visibility = View.VISIBLE
                view?.showTimeLeft(secondsLeft, spec)
                return
            }
            // Expired: told once, as the spec is dropped until the next cart brings one.
            timer.spec = null
            view?.visibility = View.GONE
            cartFragment.withCartActivity { activity: CartActivity ->
                activity.startDialog(
                    MultiButtonDialogFragment.Builder<BaseActivity>().setTitle(spec.expireModalTitle)
                        .setButtons(arrayListOf(MultiButtonItem(0, spec.expireModalButton))).build()
                )
            }
            cartFragment.withCartServiceFragment { _: CartActivity, serviceFragment: CartServiceFragment ->
                serviceFragment.refreshCart()
            }
        }
    }
}
