/*
 * Maps a free-text feature query to an in-app deep link and reports the outcome of assistant
 * actions. resolveFeatureUri tries the blitz, notification and reward matchers in that order. Each
 * matcher is a case-insensitive prefix test against a localized string and an English word. The
 * URI for the first hit is built on the app's deep-link scheme. handleIntentLink reads a link's
 * action status and, unless it is "none", reports completion or failure to Firebase user actions
 * with a token taken from the intent.
 */
package app.featurelink

import analytics.EventLogger
import android.content.Intent
import android.net.Uri
import app.attrs.AppContextHolder
import com.dorrenia.wish.R
import com.dorrenia.wish.application.main.WishApplication
import com.google.firebase.appindexing.FirebaseUserActions
import com.google.firebase.appindexing.builders.AssistActionBuilder

internal object FeatureLinkRouter {

    fun resolveFeatureUri(featureQuery: String?): Uri? {

        // A null query returns before tracking, so no impression event is logged for it.
        if (featureQuery == null) {
            return null
        }

        val scheme = WishApplication.getDeepLinkScheme()

        val resultUri =
            when {
                matchesBlitzFeature(featureQuery) -> {
                    Uri.parse("$scheme://home?category_id=blitz_buy__tab")
                }
                matchesNotificationFeature(featureQuery) -> {
                    Uri.parse("$scheme://notifications")
                }
                matchesRewardFeature(featureQuery) -> {
                    Uri.parse("$scheme://wallet")
                }
                else -> null
            }

        // Logged for every non-null query, including one that matched nothing and returns null.
        trackFeatureImpression(featureQuery)

        return resultUri
    }

    //  Intent Action Handling
    @JvmStatic
    fun handleIntentLink(intentLink: Deeplink, intent: Intent?) {
        if (intent == null) {
            return
        }

        // Fullfilment Status
        val actionStatus = intentLink.actionStatus
        // Only "success" counts as succeeded; every other value except "none" is reported as
        // failed.
        if (actionStatus != "none") {
            val didSucceed = actionStatus == "success"
            reportActionStatus(intent, didSucceed)
        }
    }

    private fun matchesBlitzFeature(featureQuery: String): Boolean {
        val androidFeatures = arrayOf(WishApplication.getInstance().getString(R.string.blitz_buy), "blitz")
        for (feature in androidFeatures) {
            // The true argument ignores case, so "BLITZ deals" matches "blitz".
            if (featureQuery.startsWith(feature, true)) {
                return true
            }
        }
        return false
    }

    private fun matchesNotificationFeature(featureQuery: String): Boolean {
        val androidFeatures = arrayOf(WishApplication.getInstance().getString(R.string.notifications), "notification")
        for (feature in androidFeatures) {
            if (featureQuery.startsWith(feature, true)) {
                return true
            }
        }
        return false
    }

    private fun matchesRewardFeature(featureQuery: String): Boolean {
        val androidFeatures = arrayOf(WishApplication.getInstance().getString(R.string.rewards), "reward")
        for (feature in androidFeatures) {
            if (featureQuery.startsWith(feature, true)) {
                return true
            }
        }
        return false
    }

    //  Fullfillment Status
    private fun reportActionStatus(intent: Intent, didSucceed: Boolean) {
        // Without an action token extra there is nothing to end, so the report is skipped
        // silently.
        val token = intent.getStringExtra("actions.fulfillment.extra.ACTION_TOKEN") ?: return

        val status = if (didSucceed) {
            "http://schema.org/CompletedActionStatus"
        } else {
            "http://schema.org/FailedActionStatus"
        }

        // Build the status update.
        val actionStatus = AssistActionBuilder()
            .setActionToken(token)
            .setActionStatus(status)
            .build()

        // Report the status update.
        val statusClient = FirebaseUserActions.getInstance(AppContextHolder.getContext())
        statusClient.end(actionStatus)
    }

    // Analytics
    private fun trackFeatureImpression(featureQuery: String) {
        EventLogger.TrackingEvent.IMPRESSION_OPEN_APP_FEATURE.sendWithExtras(mapOf("query" to featureQuery))
    }
}
