package api.converter

/**
 * States of the new blitz buy spinner wheel, as WelreRaFeedViewModel keeps them.
 */
object SpinWheelStates {
    /** The user's round: PLAYING while a won deal is running. */
    enum class PlaybackState { PLAYING }

    /** The kind of wedge the spin landed on, by the type number its spinner item carries. */
    data class SpinMode(val type: Int) {
        companion object {
            val NO_STATE = SpinMode(-1)

            fun fromType(type: Int) = SpinMode(type)
        }
    }
}
