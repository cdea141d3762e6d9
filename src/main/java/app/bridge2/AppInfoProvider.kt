/*
 * Supplies the AmplitudeTracker with app, device and session values by reading them from
 * process-wide singletons and helpers on each property access, so nothing is cached and each read
 * reflects current state. The two methods only forward their arguments: reportError logs a
 * checkout error and setUserProperty passes its pair to AppConfig.
 */
package app.bridge2

import analytics.amplitude.EventLogger
import app.device.DeviceIdentifiers
import app.device.TimeZoneUtil
import com.dorrenia.wish.application.main.WishApplication
import com.dorrenia.wish.ui.activities.common.getLocale
import config.AppSession
import config.ExperimentDataCenter
import app.config.AppConfig
import services.AmplitudeTracker
import android.util.Pair
import java.util.HashSet

class AppInfoProvider : AmplitudeTracker {
    override val userId: String
        get() = DeviceIdentifiers.getJoinedIds()

    /**
     * The ids and names come from two separate AppSession calls, so they are read one after the
     * other rather than as one snapshot.
     */
    override val pendingEvents: Pair<List<Long>, HashSet<String>>
        get() = Pair(AppSession.getInstance().getPendingEventIds(), AppSession.getInstance().getPendingEventNames())

    override val deviceId: String?
        get() = DeviceIdentifiers.getAdId()

    override val sessionId: String
        get() = TimeZoneUtil.getTimeZoneId()

    override val installId: String
        get() = WishApplication.getInstance().analyticsId

    override val isEnabled: Boolean
        get() = AppConfig.getInstance().isEnabled()

    override fun reportError(url: String?, code: Int?) {
        // A null url logs nothing at all; a null code is passed on as null rather than as text.
        url?.let { EventLogger.logCheckoutError(it, code?.toString()) }
    }

    override val apiKey: String
        get() = TimeZoneUtil.getUtcOffsetHours()

    override val appVersion: String
        get() = "androidapp"

    override val platform: String
        get() = ExperimentDataCenter::class.java.toString()

    override val carrier: String?
        get() = WishApplication.getInstance().versionName

    override val locale: String
        get() = getLocale(WishApplication.getInstance()).toString()

    override fun setUserProperty(value: String?, source: String?) {
        AppConfig.getInstance().setUserProperty(value, source)
    }
}
