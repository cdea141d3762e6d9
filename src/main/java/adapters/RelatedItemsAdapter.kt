/*
 * Feeds product tiles to the related-items HorizontalListView. bindRow replaces the product list
 * from a row spec and notifies observers. getView reuses or builds a FeedTileView and fills it
 * from the product's productTileV2. All tiles share one column width, while height depends on the
 * tile's updated flag.
 */
package adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.garrofen.FeedTileView
import com.dorrenia.wish.api.model.ProductDetailsRelatedRowSpec
import com.dorrenia.wish.api.model.WishProduct
import carousel.TileSizes
import crashreporting.CrashReporter

class RelatedItemsAdapter(private val context: Context, private val products: MutableList<WishProduct> = mutableListOf()) : RelatedRowAdapter() {

  override fun getItemHeight(position: Int): Int {
    // A product without productTileV2 counts as not updated.
    val isUpdatedProductTile = getItem(position).productTileV2?.isUpdatedProductTile ?: false
    return TileSizes.calculateTileSize(
      context = context,
      isUpdatedProductTile = isUpdatedProductTile
    )
  }

  override fun getItemWidth(position: Int): Int {
    return TileSizes.getColumnWidth()
  }

  override fun getCount(): Int {
    return products.size
  }

  override fun getItem(position: Int): WishProduct {
    return products[position]
  }

  override fun getView(
    position: Int,
    convertView: View?,
    parent: ViewGroup
  ): View {
    var view = convertView as? FeedTileView

    if (view == null) {
      view = FeedTileView(context)
      // Width does not depend on position, so index 0 is passed. The image side is set only on new
      // views, since recycled ones already carry it.
      view.imageSide = getItemWidth(0)
    }

    // products without productTileV2 get a cleared tile; the mismatch is reported
    getItem(position).productTileV2
      ?.let(view::setup)
      ?: run {
        view.reset()
        CrashReporter.recordException(
          Exception("Android client is in App Refresh exp while server is not."))
      }

    return view
  }

  override fun bindRow(spec: ProductDetailsRelatedRowSpec) {
    // Clearing first means a spec with a null product list leaves the adapter empty instead of
    // showing the previous products.
    products.clear()
    spec.getProducts()?.let {
      products.addAll(it)
    }
    notifyDataSetChanged()
  }
}
