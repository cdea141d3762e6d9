/*
 * Counts hit outcomes and, once more than twelve hours have passed since construction or the last
 * report, sends the hit ratio through EventLogger with the reporter given at construction;
 * recordHit is synchronized so the counters and report time change together.
 */
package analytics;

import androidx.annotation.NonNull;

import java.util.HashMap;

public class RateTracker {

    private int hitCount;
    private int totalCount;
    private long lastReportTime;
    private EventLogger.TrackingEvent reporter;

    public RateTracker(@NonNull EventLogger.TrackingEvent eventReporter) {
        reporter = eventReporter;
        lastReportTime = System.currentTimeMillis();
    }

    public synchronized void recordHit(boolean hit) {
        hitCount += hit ? 1 : 0;
        totalCount++;
        long currentTime = System.currentTimeMillis();
        // report stats on an interval of 12 hours
        if (currentTime - this.lastReportTime > 1000 * 3600 * 12 && totalCount > 0) {
            HashMap<String, String> info = new HashMap<>();
            // The counters are never reset, so the ratio covers every call since construction; for
            // example, 3 hits in 4 calls is sent as "0.75".
            info.put("value", String.valueOf((float) (this.hitCount) / this.totalCount));
            EventLogger.trackEventTypeWithInfo(reporter, info);
            this.lastReportTime = currentTime;
        }
    }
}
