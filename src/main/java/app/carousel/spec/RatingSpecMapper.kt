/*
 * Builds the carousel RatingSpec from either the common API rating spec or the PDP refresh rating
 * spec. Both extensions pass to createRatingSpecModel, which wraps textSpec in a WishTextViewSpec
 * only when it is non-null.
 */
package app.carousel.spec

import com.dorrenia.wish.api.model.WishTextViewSpec
import com.dorrenia.wish.api_models.common.TextSpec
import com.dorrenia.wish.api_models.common.RatingSpec as ApiRatingSpec
import com.dorrenia.wish.api_models.pdp.refresh.RatingSpec as PdpRatingSpec

fun createRatingSpecModel(
    rating: Double,
    color: String,
    textSpec: TextSpec?,
): RatingSpec {
    return RatingSpec(rating, color, textSpec?.let { WishTextViewSpec(it) })
}

fun ApiRatingSpec.fromRatingSpec(): RatingSpec {
    return createRatingSpecModel(this.rating, this.color, this.textSpec)
}

fun PdpRatingSpec.fromPdpRatingSpec(): RatingSpec {
    return createRatingSpecModel(this.rating, this.color, this.textSpec)
}
