/*
 * Exposes wall-clock milliseconds as a property that is read fresh on every access.
 */
package app.cache

object Clock {

    val currentTimeMillis: Long
        get() = System.currentTimeMillis()
}
