package ui.model

/**
 * Contains properties that can be changed which consists of:
 *      1) generic fields that stands for generic styling
 *      2) container fields that stands for container styling
 *      3) text styling fields for text styling
 */
class StyleModel(
    val property: GeneralPropertiesModel?,
    val containerProperty: ContainerPropertiesModel?,
    val textProperty: TextStylingPropertiesModel?,
)
