/*
 * Holds the bottom-sheet values that the mapper has resolved for one theme. The backdrop color,
 * overflow list, transition duration and close flag are always present, while the other fields may
 * be null.
 */
package app.ui.layout

import androidx.compose.ui.graphics.Color

data class BottomSheetUiModel(
    override val properties: List<BasicStateBlockUiModel<ModifierPropertiesUiModel>>?,
    val backDropBackgroundColor: Color,
    val borderRadius: Int?,
    val allowBackdropToClose: Boolean,
    val children: List<LayoutElement>,
    val backgroundImageUiModel: ImageUiModel?,
    val backgroundColor: Color?,
    val overflow: List<Overflow>,
    val transitionProperty: ModifierPropertiesUiModel?,
    val transitionPredicates: List<TransitionPredicate>?,
    val transitionDuration: Int,
) : PropertyHolder
