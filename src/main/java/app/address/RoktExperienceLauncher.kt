/*
 * Starts a Rokt placement named "RoktExperience" with customer and order details passed as
 * strings, and logs the placement's lifecycle events through LogFacade.
 */
package app.address

import app.startup.LogFacade
import com.raltetia.roktsdk.Rokt
import com.raltetia.roktsdk.Rokt.RoktCallback
import com.raltetia.roktsdk.Rokt.UnloadReasons

class RoktExperienceLauncher {
    fun launchRoktExperience(mobile:String,country:String,paymentType:String,amount:String,confirmationRef:String,lastName:String,firstName:String,email: String,cartItems:String,zipcode: String) {
        // Parameters go into the map by name, so lastName coming before firstName in the signature
        // matters only to positional callers. Keys are lowercase except "cartItems".
        val config = hashMapOf(
            "mobile" to mobile,
            "country" to country,
            "paymenttype" to paymentType,
            "amount" to amount,
            "confirmationref" to confirmationRef,
            "lastname" to lastName,
            "email" to email,
            "cartItems" to cartItems,
            "zipcode" to zipcode,
            "firstname" to firstName
        )

        Rokt.execute("RoktExperience", config, LoggingRoktCallback())
    }

    /**
     * This callback only logs. It shows or hides no loading indicator and does nothing on unload
     * besides recording the reason.
     */
    class LoggingRoktCallback : RoktCallback {
        override fun onLoad() {
            LogFacade.broadcaster.log("rokt onLoad")
        }

        override fun onUnload(reason: UnloadReasons) {
            LogFacade.broadcaster.log("rokt onUnload: ${reason.name}")
        }

        override fun onShouldShowLoadingIndicator() {
            LogFacade.broadcaster.log("rokt onShouldShowLoadingIndicator")
        }

        override fun onShouldHideLoadingIndicator() {
            LogFacade.broadcaster.log("rokt onShouldHideLoadingIndicator")
        }

    }
}
