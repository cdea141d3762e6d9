/*
 * A sealed result type, with Empty as a stateless singleton case.
 */
package app.result

sealed class Outcome {
    object Empty: Outcome()
}
