package ui.model

/** A transition that plays when an element appears. */
sealed class InTransitionItem {
    data class FadeIn(val duration: Int) : InTransitionItem()
}
