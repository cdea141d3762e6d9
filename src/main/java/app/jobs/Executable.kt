package app.jobs

/**
 * Because this is a fun interface, a suspend lambda can be converted to it directly.
 */
fun interface Executable<T> {
    /**
     * Unit of code executed during job execution.
     */
    suspend fun execute(): T
}
