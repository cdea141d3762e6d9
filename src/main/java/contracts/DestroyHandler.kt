package contracts

/**
 * Called when the host screen is destroyed.
 */
fun interface DestroyHandler {
    fun destroy()
}
