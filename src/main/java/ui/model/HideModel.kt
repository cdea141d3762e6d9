package ui.model

/** How a hidden When element is hidden: only from sight, or also from layout and interaction. */
enum class HideModel {
    Visually,
    Functionally,
}
