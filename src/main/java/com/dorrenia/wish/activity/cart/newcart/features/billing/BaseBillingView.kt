/*
 * Base for vertical, padded, white billing views; a cart fragment configures each one through
 * setup, and subclasses supply submit.
 */
package com.dorrenia.wish.activity.cart.newcart.features.billing

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import app.cart.timer.CartContext
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.cart.CartFragment
import app.text2.getDimensionPixelSize

abstract class BaseBillingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : LinearLayout(context, attrs, defStyle) {
    protected lateinit var cartContext: CartContext
    protected lateinit var cartFragment: CartFragment

    init {
        orientation = VERTICAL
        layoutParams = ViewGroup.LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
        )

        val viewPadding = getDimensionPixelSize(R.dimen.sixteen_padding)
        setPadding(viewPadding, viewPadding, viewPadding, viewPadding)
        setBackgroundResource(R.color.white)
    }

    open fun setup(cartFragment: CartFragment) {
        this.cartFragment = cartFragment
        // Subclasses may read cartContext only after setup ran with a fragment whose cartContext
        // is non-null; otherwise the lateinit read throws, although the fragment is still stored.
        cartContext = cartFragment.cartContext ?: return
    }

    abstract fun submit()
}
