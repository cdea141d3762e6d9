/*
 * Keeps one process-wide recommendation spec. Besides its own clear, CartStateHolder.clear also
 * empties it.
 */
package app.popup

import com.dorrenia.wish.api_models.cartsplit.RecommendationSpec

object RecommendationStateHolder {
    private var recommendationSpec: RecommendationSpec? = null

    fun getRecommendationSpec(): RecommendationSpec? = recommendationSpec

    fun setRecommendationSpec(recommendationSpec: RecommendationSpec?) {
        this.recommendationSpec = recommendationSpec
    }

    fun clear() {
        recommendationSpec = null
    }
}
