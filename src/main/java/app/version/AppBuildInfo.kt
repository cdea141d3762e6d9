/*
 * An open subclass of AnalyticsEvent that declares no members of its own.
 */
package app.version

import buildinfo.AnalyticsEvent

open class AppBuildInfo : AnalyticsEvent()
