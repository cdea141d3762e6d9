/*
 * Gives access to a FilterSource of filters of type T.
 */
package feed.state2

interface FilterProvider<T> {
    val filterSource: FilterSource<T>
}
