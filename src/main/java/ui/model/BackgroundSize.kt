package ui.model

/**
 * describes the size of the background inside views
 */
sealed interface BackgroundSize {

    /**
     * Fill the entire view while maintaining aspect ratio
     */
    object SizeCover : BackgroundSize

    /**
     * Fit inside view, exact size depends on the original dimension and aspect ratio
     */
    object SizeContain : BackgroundSize

    /**
     * automatic aligment
     */
    object SizeAuto : BackgroundSize
}
