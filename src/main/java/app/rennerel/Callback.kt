/*
 * Declares a no-argument, no-result action that a lambda can implement.
 */
package app.rennerel

fun interface Callback {
    fun run()
}
