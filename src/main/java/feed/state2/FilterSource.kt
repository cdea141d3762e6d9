/*
 * Exposes the list of filters currently in effect.
 */
package feed.state2

interface FilterSource<T> {
    val filters: List<T>
}
