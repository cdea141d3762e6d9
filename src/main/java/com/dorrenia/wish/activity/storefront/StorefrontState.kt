/*
 * One-off storefront events: an error with an optional message, or a first-follow dialog to show.
 */
package com.dorrenia.wish.activity.storefront

import com.dorrenia.wish.api.model.FirstFollowDialogSpec

sealed class StorefrontState {
    class ErrorState(val message: String?) : StorefrontState()
    class FollowDialogState(val dialogSpec: FirstFollowDialogSpec) : StorefrontState()
}
