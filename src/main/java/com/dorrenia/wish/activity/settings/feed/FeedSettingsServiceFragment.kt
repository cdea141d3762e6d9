/*
 * Saves one feed setting on the server and, only when that succeeds, stores the same value in the
 * app session. A failure goes to crash reporting and nothing is shown to the user.
 */
package com.dorrenia.wish.activity.settings.feed

import com.dorrenia.wish.api.service.standalone.SetFeedSettingService
import com.dorrenia.wish.ui.activities.common.ServiceFragment
import config.AppSession
import crashreporting.CrashReporter

class FeedSettingsServiceFragment : ServiceFragment<FeedSettingsActivity>() {

    fun updateFeedSetting(feedSettingType: Int, shouldShow: Boolean) {
        getServiceProvider()[SetFeedSettingService::class.java].setFeedSetting(
            feedSettingType,
            shouldShow,
            successCallback = { AppSession.getInstance().setFeedSettingEnabled(feedSettingType, shouldShow) },
            failureCallback = { reportError(it) },
        )
    }

    private fun reportError(errorString: String?) {
        // The message may be null, in which case the recorded exception has no message.
        CrashReporter.recordException(Exception(errorString))
    }
}
