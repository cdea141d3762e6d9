/*
 * Drawer screen that shows the buyer-guarantee policy page described by the ExtraInfoSpec in its
 * launch intent, and logs cart and checkout tracking for it. createIntent writes four extras whose
 * keys the getters read back, so the key strings on both sides must match. The hosted fragment
 * reads extraInfoSpec to build its content and calls trackAction for the impression. Closing the
 * screen logs its own action.
 */
package com.dorrenia.wish.activity.customerfirstpolicy.policyinfo

import android.content.Context
import android.content.Intent
import android.view.Menu
import com.dorrenia.wish.ui.activities.common.DrawerActivity
import infospec.ExtraInfoSpec
import app.analytics4.CartCheckoutInfo
import app.analytics4.CheckoutTracking
import app.analytics4.CheckoutTracking.CartCheckoutAction
import app.analytics4.CheckoutTracking.CartCheckoutLocation
import app.analytics4.CheckoutTracking.CartCheckoutModule
import com.dorrenia.wish.R

class CustomerFirstPolicyInfoActivity : DrawerActivity() {
    companion object {
        fun createIntent(
            context: Context,
            spec: ExtraInfoSpec,
            sessionID: String?,
            checkoutSessionID: String?,
            cartLocation: CartCheckoutLocation?
        ): Intent {
            return Intent(context, CustomerFirstPolicyInfoActivity::class.java).apply {
                putExtra("ExtraInfoSpec", spec)
                putExtra("CartSessionID", sessionID)
                putExtra("CheckoutSessionID", checkoutSessionID)
                putExtra("CartLocation", cartLocation)
            }
        }
    }

    /**
     * Each of these getters reads the intent again on every access, and a missing extra yields
     * null.
     */
    val extraInfoSpec: ExtraInfoSpec?
        get() = intent.getParcelableExtra("ExtraInfoSpec")

    private val cartSessionId: String?
        get() = intent.getStringExtra("CartSessionID")

    private val checkoutSessionId: String?
        get() = intent.getStringExtra("CheckoutSessionID")

    /**
     * The location is stored as a Serializable, so as? gives null when the extra is absent or of
     * another type, and trackAction then logs nothing.
     */
    private val cartLocation: CartCheckoutLocation?
        get() = intent.getSerializableExtra("CartLocation") as? CartCheckoutLocation

    override fun createMainFragment(): CustomerFirstPolicyInfoFragment = CustomerFirstPolicyInfoFragment()

    /**
     * Falls back to the string resource when there is no spec or its title is null.
     */
    override fun getToolbarTitle(): String = extraInfoSpec?.title ?: getString(R.string.save_confirmation_get_string)

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // The action bar manager prepares its menu before the default handling, and is skipped
        // when it is null.
        getActionBarManager()?.prepareMenu()
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onCloseClicked() {
        super.onCloseClicked()
        trackAction(CartCheckoutAction.CLICK_CLOSE_BUYER_GUARANTEE_MODAL)
    }

    // Only logged when the screen was opened from a known cart location.
    fun trackAction(action: CartCheckoutAction) {
        // The timestamp is taken when the action is logged, not when the screen opened.
        cartLocation?.also {
            CheckoutTracking.log(
                CartCheckoutInfo(
                    action,
                    CartCheckoutModule.BUYER_GUARANTEE_MODULE,
                    it,
                    cartSessionId,
                    checkoutSessionId,
                    System.currentTimeMillis(),
                    null
                )
            )
        }
    }
}
