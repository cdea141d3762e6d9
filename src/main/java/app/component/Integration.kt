package app.component

import kotlinx.serialization.Serializable

/**
 * The integration a component was created for, with its config name.
 */
@Serializable(with = IntegrationSerializer::class)
sealed class Integration(val name: Name, val deprecated: Boolean = false) {

    enum class Name(val value: String) {
        PAYMENTS("payments"),
        HYBRID("hybrid"),
        CHECKOUT("checkout"),
        OSM("osm"),
        POST_PURCHASE("postPurchase"),
        STANDALONE_WEBVIEW("standaloneWebview"),
        EXPRESS_BUTTON("expressButton"),
        EXPRESS_CHECKOUT("expressCheckout"),
        SIGN_IN("signIn"),
        SIGN_IN_BUTTON("signInButton"),
        KLARNA_NETWORK("klarnaNetwork"),
        INTERNAL("internal")
    }

    /** The name the integration reports as its SDK. */
    val sdkName: Name get() = name

    class Payments(deprecated: Boolean = false) : Integration(Name.PAYMENTS, deprecated)
    class Hybrid(deprecated: Boolean = false) : Integration(Name.HYBRID, deprecated)
    class Checkout(deprecated: Boolean = false) : Integration(Name.CHECKOUT, deprecated)
    object Osm : Integration(Name.OSM)
    object PostPurchase : Integration(Name.POST_PURCHASE)
    object StandaloneWebview : Integration(Name.STANDALONE_WEBVIEW)
    object ExpressButton : Integration(Name.EXPRESS_BUTTON)
    object ExpressCheckout : Integration(Name.EXPRESS_CHECKOUT)
    object SignIn : Integration(Name.SIGN_IN)
    object SignInButton : Integration(Name.SIGN_IN_BUTTON)
    object KlarnaNetwork : Integration(Name.KLARNA_NETWORK)
    object Internal : Integration(Name.INTERNAL)
}
