package ui.model

/**
 * Model that indicates the size value of a view
 * @property value can be in absolute pixels or percentage depending on the [SizeValue] instance
 */
sealed class SizeValue(val value: Float) {

    /**
     * Size value in absolute pixels
     */
    class FixedSize(value: Float) : SizeValue(value)

    /**
     * Size value in percentage relative the parent view
     */
    class RelativeSize(value: Float) : SizeValue(value)
}
