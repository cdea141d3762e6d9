package ui.model

/**
 * Defines how client provided state is compared to stored state context
 */
enum class Comparison {
    /**
     * the same state context
     */
    Is,
    /**
     * opposite state context
     */
    IsNot,
    /**
     * each state in map has an order value associated and we can determine if one state context is *below* the other
     */
    IsBelow,
    /**
     * each state in map has an order value associated and we can determine if one state context is *above* the other
     */
    IsAbove
}
