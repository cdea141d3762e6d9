package app.tracking

import tracking.Tracker

class TrackerImpl private constructor() : Tracker {
    class Builder : Tracker.Builder

    companion object {
        @JvmStatic
        fun create(): Tracker.Builder = Builder()
    }
}
