package app.events

/** Checks whether a phase is ACTIVE. */
internal class ActiveStateCheck(private val state: Phase) {
    /**
     * This is true only for Phase.ACTIVE; every other phase yields false.
     */
    fun isActive(): Boolean = state == Phase.ACTIVE
}
