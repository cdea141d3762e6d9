package app.activitylifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.CopyOnWriteArrayList;

import app.attrs.AppContextHolder;

/**
 * Hands every activity lifecycle callback of the application to the registered callbacks, as one
 * state change with the activity and its bundle (if any). It registers itself with the
 * application when first used.
 */
public final class ActivityLifecycle implements Application.ActivityLifecycleCallbacks {

    public enum State {
        CREATED,
        STARTED,
        RESUMED,
        PAUSED,
        STOPPED,
        SAVE_INSTANCE_STATE,
        DESTROYED
    }

    public interface Callback {
        void onStateChanged(@NonNull State state, @NonNull Activity activity, @Nullable Bundle bundle);
    }

    private static ActivityLifecycle instance;

    private final CopyOnWriteArrayList<Callback> callbacks = new CopyOnWriteArrayList<>();

    private ActivityLifecycle() {
    }

    @NonNull
    public static synchronized ActivityLifecycle getInstance() {
        if (instance == null) {
            instance = new ActivityLifecycle();
            ((Application) AppContextHolder.getContext()).registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public void addCallback(@NonNull Callback callback) {
        callbacks.addIfAbsent(callback);
    }

    private void dispatch(State state, Activity activity, @Nullable Bundle bundle) {
        for (Callback callback : callbacks) {
            callback.onStateChanged(state, activity, bundle);
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        dispatch(State.CREATED, activity, savedInstanceState);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        dispatch(State.STARTED, activity, null);
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        dispatch(State.RESUMED, activity, null);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        dispatch(State.PAUSED, activity, null);
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        dispatch(State.STOPPED, activity, null);
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        dispatch(State.SAVE_INSTANCE_STATE, activity, outState);
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        dispatch(State.DESTROYED, activity, null);
    }
}
