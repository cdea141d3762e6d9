package app.feed.adapters

import com.dorrenia.wish.api.model.WishProduct

/**
 * Provides an API for handling clicks and impressions on a carousel with array of [WishProduct]
 * products
 */
interface WishProductListCallback {
  /**
   * Called when the product at the provided [position] in [products] is clicked.
   *
   * @param products The displayed products
   * @param position The position of the clicked product in the carousel
   */
  fun onProductsClicked(
    products: List<WishProduct>,
    position: Int,
  )

  /**
   * Called when the product view at the provided [position] is attached to the window.
   *
   * @param products The displayed products
   * @param position The layout position of the attached product in the carousel
   */
  fun onProductsAttached(
    products: List<WishProduct>,
    position: Int,
  )
}
