package ui.model

/**
 * describes in which ways an image can be scaled inside a view
 */
sealed interface ScaleType {

    /**
     * crop to fill a view
     */
    object ScaleTypeCrop : ScaleType

    /**
     * automatic alignment to fit
     */
    object ScaleTypeFit : ScaleType

    /**
     * stretch to maximum size
     */
    object ScaleTypeStretch : ScaleType
}
