/*
 * Partial updates that the reducer folds into the storefront view state: loading started, loading
 * ended, or a storefront loaded.
 */
package com.dorrenia.wish.activity.storefront

import com.dorrenia.wish.api.model.StorefrontSpec

sealed class StorefrontPartialState {
    object Loading : StorefrontPartialState()

    object Idle : StorefrontPartialState()

    class Loaded(val storefront: StorefrontSpec) : StorefrontPartialState()
}
