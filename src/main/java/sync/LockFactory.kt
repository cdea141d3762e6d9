package sync

/** Makes the objects that callers synchronize on. */
object LockFactory {
    fun create(): Any = Any()
}
