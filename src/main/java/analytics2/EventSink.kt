/*
 * Single-method interface, usable as a lambda, that receives an event builder.
 */
package analytics2

import analytics3.AnalyticsEvent

internal fun interface EventSink {
    public fun send(builder: AnalyticsEvent.Builder)
}
