package app.analytics3

interface StorageProvider {
    /**
     * The prefix defaults to null when the caller passes none.
     */
    fun getStorage(amplitude: AmplitudeEvent, prefix: String? = null): Background
}
