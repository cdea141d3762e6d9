/*
 * Parcelable description of a product carousel: optional title, subtitle, countdown and action
 * texts, the ProductTileV22 items to show, and display flags. Every field after impressionEventId
 * has a default, so callers may omit them; carouselType defaults to NONE but is nullable, so
 * readers must still handle null.
 */
package app.carousel.spec

import android.os.Parcelable
import com.dorrenia.wish.api.model.WishTextViewSpec
import com.dorrenia.wish.api.model.WishTimerTextViewSpec
import kotlinx.parcelize.Parcelize

@Parcelize
data class MerchandisedCarouselSpec(
        val titleTextSpec: WishTextViewSpec?,
        val subtitleTextSpec: WishTextViewSpec?,
        val countdownTimerSpec: WishTimerTextViewSpec?,
        val itemSpecs: List<ProductTileV22>,
        val actionTextSpec: WishTextViewSpec?,
        val actionTileSpec: WishTextViewSpec?,
        val impressionEventId: Int?,
        val carouselType: CarouselType? = CarouselType.NONE,
        val isSmallTile: Boolean = false,
        val collectionId: String = "",
        val bgColor: String = "",
        val dismissX: Boolean = false,
        val doShowPointArrow: Boolean = false,
) : Parcelable
