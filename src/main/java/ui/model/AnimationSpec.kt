package ui.model

// Analog for compose AnimationSpec
sealed class AnimationSpec {
    /**
     * Only subclass, so a when over AnimationSpec needs just this branch.
     */
    class DurationSpec(val duration: Int) : AnimationSpec()
}
