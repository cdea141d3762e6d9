package app.runtime

/**
 * Hands out a new unique id on every call.
 */
interface IdGenerator {
    fun generate(): String
}
