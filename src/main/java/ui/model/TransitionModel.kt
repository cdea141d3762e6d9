package ui.model

/**
 * Model that holds information about the animations properties.
 */
sealed interface TransitionModel
