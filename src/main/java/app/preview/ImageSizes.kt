package app.preview

import app.fonts.ScreenUtil

/** Sizes of the product preview grid that a wishlist row shows. */
object ImageSizes {
    /** Preview images a wishlist row holds: two rows of 5 on tablets, of 3 otherwise. */
    val imageViewSize: Int
        get() = 2 * if (ScreenUtil.isTablet()) 5 else 3
}
