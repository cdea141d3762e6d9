package app.flags

object FeatureFlags {
    private val CLASS_NAME = FeatureFlags::class.java.canonicalName

    /**
     * Starts false. enable() only sets it true, and nothing here resets it.
     */
    private var enabled = false

    /**
     * Marks the flags as enabled.
     */
    @JvmStatic
    fun enable() {
        enabled = true
    }
}
