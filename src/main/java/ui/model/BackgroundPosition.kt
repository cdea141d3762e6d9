package ui.model

/**
 * describes where images should be be positioned inside views
 */
sealed interface BackgroundPosition {

    /**
     * Center of a view
     */
    object PositionCenter : BackgroundPosition

    /**
     * Top of a view
     */
    object PositionTop : BackgroundPosition

    /**
     * Bottom of a view
     */
    object PositionBottom : BackgroundPosition

    /**
     * Left of a view
     */
    object PositionLeft : BackgroundPosition

    /**
     * Right of a view
     */
    object PositionRight : BackgroundPosition

    /**
     * Top left of a view
     */
    object PositionTopLeft : BackgroundPosition

    /**
     * Top right of a view
     */
    object PositionTopRight : BackgroundPosition

    /**
     * Bottom left of a view
     */
    object PositionBottomLeft : BackgroundPosition

    /**
     * Bottom right of a view
     */
    object PositionBottomRight : BackgroundPosition

}
