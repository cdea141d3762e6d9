package app.feed.adapters

import app.carousel.spec.ProductTileV22 as ProductTileSpec

/** Provides an API for handling clicks on a provided carousel product tile [ProductTileSpec] */
interface ProductClickListener {
  /**
   * Called when the specified [product] is clicked.
   *
   * @param product The clicked product
   * @param position The position of the clicked product in the carousel
   */
  fun onProductClicked(product: ProductTileSpec, position: Int)
}
