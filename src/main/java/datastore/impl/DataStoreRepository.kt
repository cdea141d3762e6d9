package datastore.impl

/** String entries kept under a key in a preferences DataStore. */
internal interface DataStoreRepository {
    suspend fun put(key: String, value: String): Result<Unit>
    suspend fun get(key: String): Result<String?>
    suspend fun delete(key: String): Result<Unit>
}
