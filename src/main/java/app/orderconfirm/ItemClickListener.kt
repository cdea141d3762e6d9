/*
 * Callback that reports a click on an item by its position.
 */
package app.orderconfirm

interface ItemClickListener {
    fun onItemClicked(position: Int)
}
