/*
 * Wraps a string and returns it unchanged from toString.
 */
package app.text

class TextValue(private var value: String) {
    override fun toString(): String = value
}
