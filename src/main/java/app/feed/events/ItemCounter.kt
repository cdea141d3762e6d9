/*
 * Declares a contract for reading an Int count and resetting it.
 */
package app.feed.events

interface ItemCounter {
    fun getCount(): Int
    fun reset()
}
