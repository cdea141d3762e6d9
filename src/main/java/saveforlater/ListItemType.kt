/*
 * Links each save-for-later row kind to its layout and its holder class. createViewHolder inflates
 * the constant's layout and passes the view to that constant's own newViewHolder. value returns
 * the same layout resource id as the enum's number.
 */
package saveforlater

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import app.address.ValuedEnum
import com.dorrenia.wish.R

enum class ListItemType(@field:LayoutRes private val layoutResourceId: Int) : ValuedEnum.ValueEnum {
    LOADING_ITEM(R.layout.cart_loading) {
        override fun newViewHolder(view: View): BaseViewHolder = LoadingItemViewHolder(view)
    },
    ROW_ITEM(R.layout.new_cart_item) {
        override fun newViewHolder(view: View): BaseViewHolder = SaveForLaterViewHolder(view)
    }, ;

    /**
     * attachToRoot is false because RecyclerView adds row views to the parent itself; parent is
     * still passed so the layout params resolve.
     */
    fun createViewHolder(parent: ViewGroup): BaseViewHolder =
        LayoutInflater.from(parent.context).inflate(layoutResourceId, parent, false).let {
            newViewHolder(it)
        }

    abstract fun newViewHolder(view: View): BaseViewHolder

    override val value: Int get() = layoutResourceId
}
