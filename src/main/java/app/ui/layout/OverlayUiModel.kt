/*
 * Holds the data for an overlay: its alignment, the backdrop image with its position, scale,
 * colour and close flag, container and overlay style lists, children, background, overflow modes
 * and transition settings.
 */
package app.ui.layout

import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color

data class OverlayUiModel(
    val properties: List<StatelessStyleUiModel<ModifierPropertiesUiModel>>?,
    val overlayAlignment:Alignment,
    val backdropImageUrl: ThemeUrlUiModel?,
    val backdropImagePosition: Alignment,
    val backdropImageScale: ContentScale,
    val allowBackdropToClose:Boolean,
    val backDropBackgroundColor:Color,
    val overlayProperties: List<StatelessStyleUiModel<ModifierPropertiesUiModel>>?,
    val children: List<LayoutElement>,
    val backgroundImageUiModel: ImageUiModel?,
    val backgroundColor: Color?,
    val overflow: List<Overflow>,
    val transitionProperty : ModifierPropertiesUiModel?,
    val transitionPredicates : List<TransitionPredicate>?,
    val transitionDuration: Int,
): StatelessStyledUiModel {
    /**
     * Only properties is exposed as styles, with null read as an empty list; overlayProperties is
     * not included.
     */
    override val styles: List<StatelessStyleUiModel<ModifierPropertiesUiModel>>
        get() = properties.orEmpty()
}
