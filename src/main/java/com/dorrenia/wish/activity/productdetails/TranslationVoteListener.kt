/*
 * A callback for a vote on a product's translated title, receiving the product id, the title text
 * and the vote type.
 */
package com.dorrenia.wish.activity.productdetails

import com.dorrenia.wish.api.model.WishProduct

interface TranslationVoteListener {
    fun onTranslationVote(productId: String, translatedTitle: String, voteType: WishProduct.TranslationVoteType)
}
