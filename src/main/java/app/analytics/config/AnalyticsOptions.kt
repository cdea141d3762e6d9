package app.analytics.config

/**
 * Settings of the analytics entry store; limit is the most entries one page of loadEntries holds.
 */
internal class AnalyticsOptions(val limit: Int)
