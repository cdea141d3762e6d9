package telteto

/**
 * Raised by banner media. TelteToView restarts auto-scroll each time it is called.
 */
interface PromoMediaListener {
    fun onMediaEvent()
}
