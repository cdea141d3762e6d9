/*
 * Serializable wrapper that maps the "blitz_buy_v2_spec" key to a WelreRaV2Spec, which defaults
 * when absent.
 */
package com.dorrenia.wish.activity.blitzbuyv2.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WishValdeRixInfoV2(
    @SerialName("blitz_buy_v2_spec") val welreRaV2Spec: WelreRaV2Spec = WelreRaV2Spec()
) {
    var referenceTimeMillis: Long = 0
}
