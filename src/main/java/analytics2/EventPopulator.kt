/*
 * Declares two operations on an event builder, one taking any source value.
 */
package analytics2

import analytics3.AnalyticsEvent

internal interface EventPopulator {

    public fun prepare(builder: AnalyticsEvent.Builder)

    public fun populateFrom(builder: AnalyticsEvent.Builder, from: Any?)
}
