/*
 * Describes a toggle by whether it is enabled and by its label.
 */
package ui.toggle

interface ToggleState {
    val isEnabled: Boolean
    val label: String
}
