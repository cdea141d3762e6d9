package ui.model

/** A transition that plays when an element disappears. */
sealed class OutTransitionItem {
    data class FadeOut(val duration: Int) : OutTransitionItem()
}
