package ui.model

/**
 * Model that holds information about background images displayed in the module.
 * @property url source of the image to be displayed
 * @property position describes where images should be be positioned inside views
 * @property scaleType describes in which ways an image can be scaled inside a view
 */
data class BackgroundImageModel (
    val url : ThemeUrlModel,
    val position: BackgroundPosition?,
    val scaleType: BackgroundSize?
)
