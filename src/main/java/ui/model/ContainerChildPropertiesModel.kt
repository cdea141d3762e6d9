package ui.model

/**
 * Every field defaults to null, so a child can leave out any of them.
 */
data class ContainerChildPropertiesModel(
    val weight: Float? = null, // weight that will be used when empty space will be filled up
    val order: Int? = null, // order used for sorting children
    // This field is used for horizontal
    val horizontalAlignSelf: AlignmentVariant? = null,
    // this field is used for vertical
    val verticalAlignSelf: VerticalAlign? = null,
)
