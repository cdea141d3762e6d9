/*
 * A stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf), which the
 * registry does not serve: only the members the app calls. Traces measure their time on the
 * device and write it to the log; nothing is uploaded.
 */
package com.google.firebase.perf;

import androidx.annotation.NonNull;

import com.google.firebase.perf.metrics.Trace;

public final class FirebasePerformance {
    private static final FirebasePerformance instance = new FirebasePerformance();

    private FirebasePerformance() {
    }

    @NonNull
    public static FirebasePerformance getInstance() {
        return instance;
    }

    @NonNull
    public Trace newTrace(@NonNull String name) {
        return new Trace(name);
    }
}
