/*
 * Lets an object report its state as a string-keyed map.
 */
package app.jobs

interface Describable {
    fun describe(): Map<String, Any>
}
