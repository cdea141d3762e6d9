package app.ui.layout

import w0.z0_2

/**
 * Colors here are already resolved for one theme mode by the mapper, so switching dark mode needs
 * a new mapping.
 */
data class BottomSheetUiModel(
    override val properties: List<BasicStateBlockUiModel<ModifierPropertiesUiModel>>?,
    val backDropBackgroundColor: z0_2,
    val borderRadius: Int?,
    val allowBackdropToClose: Boolean,
    val children: List<LayoutElement>,
    val backgroundImageUiModel: ImageUiModel?,
    val backgroundColor: z0_2?,
    val overflow: List<Overflow>,
    val transitionProperty: ModifierPropertiesUiModel?,
    val transitionPredicates: List<TransitionPredicate>?,
    val transitionDuration: Int,
) : PropertyHolder
