/*
 * Declares a source that exposes its output as an ObservableValue.
 */
package app.cache

interface Producer<T> {

     val flow: ObservableValue<T>
}
