/* A stand-in for firebase-perf's trace (not served by the registry): a named span whose length goes to the log. */
package com.google.firebase.perf.metrics;

import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.NonNull;

public final class Trace {
    private final String name;
    private long startMillis = -1;

    public Trace(@NonNull String name) {
        this.name = name;
    }

    public void start() {
        startMillis = SystemClock.elapsedRealtime();
    }

    public void stop() {
        if (startMillis >= 0) {
            Log.d("FirebasePerformance", name + ": " + (SystemClock.elapsedRealtime() - startMillis) + " ms");
            startMillis = -1;
        }
    }
}
