package app.ui.styling

enum class CartItemAddedStyle {
    /**
     * Each constant supplies its own label and color resource ids.
     */
    ITEM_ADDED_TO_CART {
        override val labelResId: Int
            get() = 2131886086
        override val colorResId: Int
            get() = 2131100162
    };

    abstract val colorResId: Int
    abstract val labelResId: Int
}
