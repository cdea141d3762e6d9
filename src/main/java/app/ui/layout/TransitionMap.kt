/*
 * Maps an AnimationSpec to a TransitionUiModel. A DurationSpec of 400 gives a 200 exit with no
 * delay, then a 200 enter delayed 200.
 */
package app.ui.layout

import ui.model.AnimationSpec

internal fun AnimationSpec.toTransitionUiModel(): TransitionUiModel = when (this) {
    is AnimationSpec.DurationSpec -> TransitionUiModel(
        enterDuration = this.duration / 2,
        exitDuration = this.duration / 2,
        enterDelay = this.duration / 2,
        exitDelay = 0,
        enterAnimationType = TransitionEffect.FadeInOutWithTween,
        exitAnimationType = TransitionEffect.FadeInOutWithTween
    )
}
