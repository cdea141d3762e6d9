/*
 * One-off outcomes the picker dialog reports: closed, or a variation chosen.
 */
package com.dorrenia.wish.activity.productdetails.productdetails2.addtocart

import com.dorrenia.wish.api_models.core.product.Variation

sealed class ViewEvent {
    object Dismissed : ViewEvent()
    data class VariationSelected(val variation: Variation) : ViewEvent()
}
