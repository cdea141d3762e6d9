/*
 * A stand-in for Firebase App Indexing (com.google.firebase:firebase-appindexing), which the registry
 * does not serve: only the members the app calls. The index and the user actions are kept in memory
 * on the device; nothing is sent anywhere.
 */
package com.google.firebase.appindexing;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.Map;

/** The on-device index of the app's content, keyed by url. */
public final class FirebaseAppIndex {
    private static FirebaseAppIndex instance;
    private final Map<String, Indexable> index = new LinkedHashMap<>();

    private FirebaseAppIndex() {
    }

    public static synchronized FirebaseAppIndex getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAppIndex();
        }
        return instance;
    }

    /** Adds or replaces the given items; an item without a url fails the task. */
    public synchronized Task<Void> update(Indexable... indexables) {
        for (Indexable indexable : indexables) {
            if (indexable == null || indexable.getUrl() == null) {
                return Tasks.forException(new IllegalArgumentException("Indexable has no url"));
            }
        }
        for (Indexable indexable : indexables) {
            index.put(indexable.getUrl(), indexable);
        }
        return Tasks.forResult(null);
    }
}
