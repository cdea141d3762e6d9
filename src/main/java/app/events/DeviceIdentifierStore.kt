package app.events

import kotlinx.coroutines.flow.Flow

/** Observable string value backed by a source, synced from a [SessionToken]. */
internal class DeviceIdentifierStore(
    private val source: MutableObservableValue<String>,
) : ObservableValue<String> {
    var cache: SessionToken = SessionToken()

    /**
     * This always reads the current source value.
     */
    override val value: String
        get() = source.value

    /**
     * The source is updated only when the serialized key differs; the input is returned unchanged.
     */
    fun syncValue(next: SessionToken): SessionToken {
        val serialized = next.toCacheKey()
        if (source.value != serialized) {
            source.update(serialized)
        }
        return next
    }

    override fun asFlow(): Flow<String> = source.asFlow()

    override fun addListener(listener: ValueListener) {
        source.addListener(listener)
    }

    companion object {
        private val lazyDefault = lazy { CacheFactory.instance }
    }
}
