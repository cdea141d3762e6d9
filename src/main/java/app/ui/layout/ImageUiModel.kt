package app.ui.layout

import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.Alignment

/**
 * UI model of an image element.
 *
 * @property url Resolved image URL.
 * @property alt Optional alt text used by accessibility services.
 * @property scale Content scale used to render the image.
 * @property alignment Alignment used to position the image within its bounds.
 * @property transitionProperty Optional property carried into a transition.
 * @property transitionPredicates Predicates evaluated to trigger transitions.
 */
data class ImageUiModel(
    override val properties: List<BasicStateBlockUiModel<ModifierPropertiesUiModel>>?,
    val url: String,
    val alt: String? = null,
    val scale: ContentScale,
    val alignment: Alignment = Alignment.Center,
    val transitionProperty: ModifierPropertiesUiModel? = null,
    val transitionPredicates: List<TransitionPredicate>? = null,
    val transitionDuration: Int = 0,
) : PropertyHolder
