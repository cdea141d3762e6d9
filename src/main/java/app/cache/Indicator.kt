package app.cache

/**
 * Process-wide holder of the mobile user id: the store it is kept in and the id once read or made.
 */
internal object Indicator {
    var keyValueDatabase: KeyValueStore? = null

    var cachedUserId: String? = null
}
