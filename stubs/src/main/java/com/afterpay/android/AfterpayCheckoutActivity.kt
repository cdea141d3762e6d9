// Stand-in for the Afterpay Android SDK's checkout screen (not served by the registry): it shows
// nothing and returns at once as cancelled, so the checkout is declined.
package com.afterpay.android

import android.app.Activity
import android.os.Bundle

class AfterpayCheckoutActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_CANCELED)
        finish()
    }
}
