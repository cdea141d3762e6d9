package app.events

internal data class AlreadyCachedEvent(val event: BaseEvent) : ObjectIntMapReader<CollectiveEvent>("event ${event.getType().name} is already cached", 0) {
    /**
     * Prints only the wrapped event. The message passed to the supertype is not included.
     */
    override fun toString(): String =
        "AlreadyCachedEvent(event=$event)"
}
