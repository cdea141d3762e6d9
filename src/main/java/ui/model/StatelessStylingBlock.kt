package ui.model

data class StatelessStylingBlock<T>(
    val default: T
) {
    /**
     * Builds a new block rather than mutating, the same as copy(default = ...).
     */
    fun withValue(default: T): StatelessStylingBlock<T> = StatelessStylingBlock(default)
}
