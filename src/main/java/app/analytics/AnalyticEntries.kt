/*
 * Joins entry ids into one string with comma-space separators, e.g. "3, 7".
 */
package app.analytics

internal fun List<AnalyticEntry>.joinEntryIds(): String {
    return this.joinToString { it.id.toString() }
}
