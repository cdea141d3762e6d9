/*
 * Converts homepage feed product tiles into Engage shopping entities and groups them into two
 * clusters. The first product entry goes alone into the featured cluster and the entries after it
 * go into the recommendation cluster. Both builders are returned unbuilt, so callers can still set
 * a title or subtitle.
 */
package app.engage2

import android.net.Uri

import app.banner4.HomepageFeedViewState
import app.carousel.spec.ProductTileV22
import app.feed.items.FeedItem
import app.ui.extensions.appendQueryParam

import com.google.android.engage.common.datamodel.FeaturedCluster
import com.google.android.engage.common.datamodel.Image
import com.google.android.engage.common.datamodel.Price
import com.google.android.engage.common.datamodel.Rating
import com.google.android.engage.common.datamodel.RecommendationCluster
import com.google.android.engage.shopping.datamodel.ShoppingEntity

import java.util.Locale

//mapper for homepage feed item product entry to GoogleEngage ShoppingEntity
fun ProductTileV22.toShoppingEntity(): ShoppingEntity =
    ShoppingEntity.Builder()
        .setTitle(topTextSpec?.text ?: "")
        .setPrice(Price.Builder().setCurrentPrice(primaryTextSpec.text).setStrikethroughPrice(secondaryTextSpec?.text ?: "").build())
        .setCallout(bottomTextSpec?.text ?: "")
        .addPosterImage(Image.Builder().setImageUri(Uri.parse(productImageUrl)).setImageHeightInPixel(1200).setImageWidthInPixel(1200).build())
        .setActionLinkUri(Uri.parse("shopapp://product/$productId").appendQueryParam("source","GoogleAppEngage"))
        .apply {
            // A rating is attached only when a rating spec exists and its value is above zero;
            // e.g. 4.36 becomes "4.4", then 4.4 on a 5.0 scale, with the spec's text as the count.
            ratingSpec?.run {
                if(rating > 0 ) {
                    // rounded to one decimal; formatted without locale so that parsing back always works
                    setRating(Rating.Builder().setCurrentValue(String.format(Locale.ROOT, "%.1f", rating).toDouble()).setMaxValue(5.0).setCount(textSpec?.text ?: "").build())
                }
            }
        }.build()

fun HomepageFeedViewState.buildRecommendationCluster(): RecommendationCluster.Builder {
    val builder = RecommendationCluster.Builder()
    // Skips the first product entry, which the featured cluster uses, and then adds at most 25
    // more; with ten product entries, entries two to ten become entities.
    items.asSequence()
        .filterIsInstance<FeedItem.ProductEntryItem>()
        .drop(1)
        .take(25)
        .map { it.product }
        .map { it.toShoppingEntity() }
        .forEach { builder.addEntity(it) }
    return builder
}

fun HomepageFeedViewState.buildFeaturedCluster(): FeaturedCluster.Builder {
    val builder = FeaturedCluster.Builder()
    // Only the first product entry is added; a feed with no product entries gives a builder with
    // no entities.
    items.asSequence()
        .filterIsInstance<FeedItem.ProductEntryItem>()
        .take(1)
        .map { it.product }
        .map { it.toShoppingEntity() }
        .forEach { builder.addEntity(it) }
    return builder
}
