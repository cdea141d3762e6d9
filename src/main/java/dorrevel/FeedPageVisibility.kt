package dorrevel

/**
 * DorreVelView2 calls onSelected2 on the current page and onDeselected on every other attached
 * page after each selection.
 */
interface FeedPageVisibility {
    fun onSelected2()
    fun onDeselected()
}
