/*
 * Lists the two cart display modes, and each builds its own holder. The rotation angle doubles as
 * the RecyclerView view-type number, so EXPAND is 0 and COLLAPSE is 180.
 */
package app.cart.checkout

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.address.ValuedEnum
import app.cart2.CartItemView

enum class CartViewType(val rotationAngle: Int) : ValuedEnum.ValueEnum {
    EXPAND(0) {
        override fun createViewHolder(parent: ViewGroup) =
            CartItemViewHolder.ProductHolder(CartItemView(parent.context).apply {
                layoutParams = ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            })
    },
    COLLAPSE(180) {
        override fun createViewHolder(parent: ViewGroup) =
            CartItemViewHolder.ViewMoreHolder(ViewMoreView(parent.context))
    };

    abstract fun createViewHolder(parent: ViewGroup): CartItemViewHolder

    override val value: Int
        get() = rotationAngle

    companion object {
        /**
         * Flips between the only two modes. For example, EXPAND becomes COLLAPSE and COLLAPSE
         * becomes EXPAND.
         */
        fun CartViewType.toggle(): CartViewType = if (this == EXPAND) COLLAPSE else EXPAND
    }
}
