/*
 * Full-screen activity that hosts a StandAloneWelreRaFragment and hands it the feed data and
 * optional WelreRa parameter it was launched with. Callers build the launching Intent with
 * buildIntent, which stores both as parcelable extras under string keys. The activity reads them
 * back lazily from its own intent and copies them into the fragment's arguments under the same
 * keys.
 */
package com.dorrenia.wish.activity.welrera

import analytics.events.ScreenId
import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import welrera.WelreRaParameter
import com.dorrenia.wish.R
import com.dorrenia.wish.ui.activities.common.FullScreenActivity
import com.dorrenia.wish.ui.activities.common.getStringResource
import app.fonts.IntentExtras
import feed2.FeedData

class StandAloneWelreRaActivity : FullScreenActivity() {
    /**
     * Lazy, so the intent is read when createFragment first needs it rather than when the activity
     * is constructed.
     */
    private val feedData: Lazy<FeedData?> =
        lazy { extractFeedData(this) }
    private val welreRaParameter: Lazy<WelreRaParameter?> =
        lazy { extractWelreRaParameter(this) }

    companion object {
        fun createIntent(context: Context): Intent = buildIntent(context)

        /**
         * Builds an args [Intent] for the [StandAloneWelreRaActivity]
         */
        fun buildIntent(
            context: Context,
            feedData: FeedData? = null,
            extraParams: Map<String, String>? = null
        ): Intent = Intent().apply {
            setClass(context, StandAloneWelreRaActivity::class.java)
            feedData?.let { IntentExtras.putParcelable(this, "ExtraFeedData", it) }
            extraParams?.let { params ->
                val discounts = params["discounts"]
                val expiryTime = params["expiry_time"]
                val productIds = params["products"]
                // The parameter is stored only when all three keys are present; for example, a map
                // with discounts and products but no expiry_time adds no WelreRa extra, and the
                // fragment then receives only the feed data.
                if (discounts != null && expiryTime != null && productIds != null) {
                    IntentExtras.putParcelable(
                        this,
                        "ExtraWelreRaParameter",
                        WelreRaParameter(productIds, discounts, expiryTime)
                    )
                }
            }
        }

        private fun extractFeedData(activity: StandAloneWelreRaActivity) =
            IntentExtras.getParcelable(activity.intent, "ExtraFeedData") as FeedData?

        private fun extractWelreRaParameter(activity: StandAloneWelreRaActivity) =
            IntentExtras.getParcelable(activity.intent, "ExtraWelreRaParameter") as WelreRaParameter?
    }

    override fun createFragment(): StandAloneWelreRaFragment {
        return StandAloneWelreRaFragment().apply {
            // Without a parameter, the bundle holds only the feed data key, and its value may be
            // null.
            arguments = if(welreRaParameter.value == null) {
                bundleOf("ExtraFeedData" to feedData.value)
            } else {
                bundleOf(
                    "ExtraFeedData" to feedData.value,
                    "ExtraWelreRaParameter" to welreRaParameter.value
                )
            }
        }
    }

    override fun getToolbarTitle(): String {
        return getStringResource(R.string.welrera_sdp_discount_banner_headline)
    }

    override fun getScreenId(): ScreenId {
        return ScreenId.STANDALONE_BLITZ_BUY
    }
}
