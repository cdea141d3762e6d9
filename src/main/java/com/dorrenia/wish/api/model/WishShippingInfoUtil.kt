/*
 * Static wrapper so Java can call provideOverridesFrom, passing the given address as both receiver
 * and argument.
 */
package com.dorrenia.wish.api.model

class WishShippingInfoUtil {
    companion object {
        @JvmStatic
        fun provideOverridesFrom(suggestedAddress: WishShippingInfo): Map<String, String> {
            return suggestedAddress.provideOverridesFrom(suggestedAddress)
        }
    }
}
