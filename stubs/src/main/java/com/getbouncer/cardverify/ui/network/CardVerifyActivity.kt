// Stand-in for the Bouncer card-verify SDK's scan screen (not served by the registry): the camera
// scan is not rebuilt, so the screen closes at once as cancelled and the card stays unverified.
package com.getbouncer.cardverify.ui.network

import android.app.Activity
import android.content.Intent
import android.os.Bundle

class CardVerifyActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_CANCELED)
        finish()
    }

    companion object {
        private const val REQUEST_CODE = 21521
        private const val EXTRA_REQUIRED_CARD_IIN = "requiredCardIin"
        private const val EXTRA_REQUIRED_CARD_LAST_FOUR = "requiredCardLastFour"
        private const val EXTRA_API_KEY = "apiKey"

        @JvmStatic
        fun start(activity: Activity, apiKey: String, requiredCardIin: String?, requiredCardLastFour: String?) {
            val intent = Intent(activity, CardVerifyActivity::class.java)
                .putExtra(EXTRA_API_KEY, apiKey)
                .putExtra(EXTRA_REQUIRED_CARD_IIN, requiredCardIin)
                .putExtra(EXTRA_REQUIRED_CARD_LAST_FOUR, requiredCardLastFour)
            activity.startActivityForResult(intent, REQUEST_CODE)
        }

        @JvmStatic
        fun isVerifyResult(requestCode: Int): Boolean = requestCode == REQUEST_CODE

        /** A cancelled screen reads as cancelled by the user; the stand-in returns nothing else. */
        @JvmStatic
        fun parseVerifyResult(resultCode: Int, data: Intent?, handler: CardVerifyActivityResultHandler) {
            if (resultCode == Activity.RESULT_CANCELED) {
                handler.userCanceled(null)
            } else {
                handler.canceledUnknown(null)
            }
        }
    }
}
