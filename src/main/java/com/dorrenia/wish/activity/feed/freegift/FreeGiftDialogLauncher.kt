/*
 * Wraps a non-null checkout or swap callback into the nullable callback that
 * ClaimFreeGiftDialogFragment expects, then shows that dialog. The two entry points open the same
 * dialog and differ only in which private forwarder wraps the callback. The callback fires only
 * from the dialog's primary button.
 */
package com.dorrenia.wish.activity.feed.freegift

import com.dorrenia.wish.api_models.buoi.freegift.FreeGiftModalSpec
import com.dorrenia.wish.ui.activities.common.BaseActivity

class FreeGiftDialogLauncher {
    companion object {
        fun showCheckout(
            baseActivity: BaseActivity,
            spec: FreeGiftModalSpec,
            onClickCheckout: LoilCheckoutActionCallback
        ) = ClaimFreeGiftDialogFragment.show(
            baseActivity, spec, { invokeCheckout(onClickCheckout) }
        )

        private fun invokeCheckout(listener: LoilCheckoutActionCallback) {
            listener.invoke()
        }

        fun showSwapProduct(
            baseActivity: BaseActivity,
            spec: FreeGiftModalSpec,
            onSwapProduct: LoilCheckoutActionCallback
        ) = ClaimFreeGiftDialogFragment.show(
            baseActivity, spec, { invokeSwap(onSwapProduct) }
        )

        private fun invokeSwap(listener: LoilCheckoutActionCallback) {
            listener.invoke()
        }
    }
}
