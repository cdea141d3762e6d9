/*
 * A stand-in for Firebase App Indexing (com.google.firebase:firebase-appindexing), which the registry
 * does not serve: only the members the app calls. The index and the user actions are kept in memory
 * on the device; nothing is sent anywhere.
 */
package com.google.firebase.appindexing;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

/** Records the user's actions on indexed content while they are in progress. */
public final class FirebaseUserActions {
    private static FirebaseUserActions instance;
    private final List<Action> started = new ArrayList<>();

    private FirebaseUserActions() {
    }

    public static synchronized FirebaseUserActions getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseUserActions();
        }
        return instance;
    }

    public synchronized Task<Void> start(Action action) {
        started.add(action);
        return Tasks.forResult(null);
    }

    /** Ends an action that was started; ending one that was not fails the task. */
    public synchronized Task<Void> end(Action action) {
        if (!started.remove(action)) {
            return Tasks.forException(new IllegalStateException("Action was not started"));
        }
        return Tasks.forResult(null);
    }
}
