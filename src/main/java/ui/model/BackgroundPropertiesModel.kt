package ui.model

/**
 * Model that holds information about background for any view
 * @property backgroundColor background color
 * @property backgroundImage background image
 */
data class BackgroundPropertiesModel(
    val backgroundColor: ThemeColorModel? = null,
    val backgroundImage: BackgroundImageModel? = null
)
