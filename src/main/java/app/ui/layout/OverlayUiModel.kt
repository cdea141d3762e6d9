package app.ui.layout

import M0.k_2
import p0.c_2
import w0.z0_2

/**
 * The backdrop fields are required, while the background image and background color may be null.
 * The properties lists may be null, but children is never null.
 */
data class OverlayUiModel(
    override val properties: List<StatelessStyleUiModel<ModifierPropertiesUiModel>>?,
    val overlayAlignment:c_2,
    val backdropImageUrl: ThemeUrlUiModel?,
    val backdropImagePosition: c_2,
    val backdropImageScale: k_2,
    val allowBackdropToClose:Boolean,
    val backDropBackgroundColor:z0_2,
    val overlayProperties: List<StatelessStyleUiModel<ModifierPropertiesUiModel>>?,
    val children: List<LayoutElement>,
    val backgroundImageUiModel: ImageUiModel?,
    val backgroundColor: z0_2?,
    val overflow: List<Overflow>,
    val transitionProperty : ModifierPropertiesUiModel?,
    val transitionPredicates : List<TransitionPredicate>?,
    val transitionDuration: Int,
): StatelessStyledUiModel
