/*
 * Holds the durations, delays and effects for entering and exiting content.
 */
package app.ui.layout

data class TransitionUiModel(
    val enterDuration: Int,
    val exitDuration: Int,
    val enterDelay: Int,
    val exitDelay: Int,
    val enterAnimationType: TransitionEffect,
    val exitAnimationType: TransitionEffect
)
