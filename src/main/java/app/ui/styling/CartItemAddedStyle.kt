/*
 * Defines one cart-added style, tying its label to a raw resource and its text color to a color
 * resource.
 */
package app.ui.styling

import com.dorrenia.wish.R

enum class CartItemAddedStyle {
    ITEM_ADDED_TO_CART {
        override val labelResId: Int
            get() = R.raw.cart_item_added_style_raw
        override val colorResId: Int
            get() = R.color.cart_item_added_style_text_color
    };

    abstract val colorResId: Int
    abstract val labelResId: Int
}
