package ui.model

/**
 * Base class of all models in the dynamic UI tree.
 * It shares common properties between all view models like breakpoints or order
 * @property breakpoints map of values for the module alignment inside its host layout
 * @property order integer value that indicates the sequence of elements in the module
 */
sealed class ViewModel{
    /**
     * Nullable and keyed by ScreenType, so readers must handle a null map and absent screens.
     */
    abstract val breakpoints: Map<ScreenType, Int>?
    abstract val order: Int
}
