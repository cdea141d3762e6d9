/*
 * Supplies one PickupOrderView page per pickup order to a ViewPager. Each page is tagged with its
 * order. When orders is replaced and notifyDataSetChanged runs, getItemPosition uses that tag to
 * find existing pages or report them gone. Clicks on a page report the order's transaction ID
 * through cardCallback, while linkCallback is handed to the page itself.
 */
package app.pickup

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.dorrenia.wish.api.model.WishBluePickupOrder
import spans.ViewVisibilityHelper

class PickupOrderPagerAdapter(
        private val context: Context,
        initialOrders: List<WishBluePickupOrder>,
        private val linkCallback: ((String) -> Unit)?,
        private val cardCallback: ((String) -> Unit)?
) : PagerAdapter() {
    var orders: List<WishBluePickupOrder> = initialOrders
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun isViewFromObject(view: View, item: Any): Boolean {
        return view === item
    }

    override fun getCount(): Int {
        return orders.size
    }

    override fun getItemPosition(obj: Any): Int {
        val tag = (obj as View).tag
        // indexOf matches by equals, so a page whose order is no longer in the list gets
        // POSITION_NONE and the pager destroys it.
        return orders.indexOf(tag).takeIf { it != -1 } ?: PagerAdapter.POSITION_NONE
    }

    override fun getPageWidth(position: Int): Float {
        // With several orders each page takes 90% of the pager width, and a single order fills it.
        return if (count == 1) 1f else 0.9f
    }

    fun deactivate(container: ViewGroup) {
        ViewVisibilityHelper.notifyHidden(container)
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        (`object` as? PickupOrderView)?.onHidden()
        container.removeView(`object` as? View)
    }

    fun activate(container: ViewGroup) {
        ViewVisibilityHelper.notifyShown(container)
    }

    override fun instantiateItem(collection: ViewGroup, tabPosition: Int): Any {
        val order = orders.getOrNull(tabPosition)
        val pickupOrderView = PickupOrderView(context)
        pickupOrderView.setup(order, linkCallback)
        collection.addView(pickupOrderView)
        pickupOrderView.tag = order
        pickupOrderView.setOnClickListener {
            if (order != null) {
                cardCallback?.invoke(order.transactionId)
            }
        }
        return pickupOrderView
    }
}
