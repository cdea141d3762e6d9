/*
 * Cart service fragment that, on creation, reads a token from its arguments and initializes
 * BraintreeManager with the application context, a fixed string and an empty Uri. Build instances
 * through newInstance so the token argument is present.
 */
package com.dorrenia.wish.activity.cart

import payments.BraintreeManager
import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf

class BraintreeServiceFragment : CartServiceFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val fragmentUniqueId = Uri.EMPTY
        val appContext = requireContext().applicationContext
        // requireArguments throws if the fragment has no arguments, and a missing key falls back
        // to the default string.
        val braintreeToken = requireArguments()
            .getString(BUNDLE_FRAGMENT_BRAINTREE_TOKEN_KEY, "")
        BraintreeManager.initialize(
            appContext,
            braintreeToken,
            fragmentUniqueId,
            "com.dorrenia.wish.braintree"
        )
    }

    companion object {
        private const val BUNDLE_FRAGMENT_BRAINTREE_TOKEN_KEY = "braintree_token"

        @JvmStatic
        fun newInstance(token: String) =
            BraintreeServiceFragment().apply {
                arguments = bundleOf(BUNDLE_FRAGMENT_BRAINTREE_TOKEN_KEY to token)
            }
    }
}
