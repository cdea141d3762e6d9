/*
 * Relays Glide lifecycle callbacks to every registered Target. Targets are kept in a set backed by
 * a WeakHashMap, so registering a target does not by itself keep it reachable.
 */
package lifecycle;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.request.target.Target;

import utils.ListUtils;

/**
 * Holds observers weakly and forwards lifecycle events to them.
 */
public final class LifecycleDispatcher implements LifecycleListener {
    /**
     * Weak keys let an entry disappear once its target is garbage collected, and adding the same
     * target twice keeps a single entry.
     */
    private final Set<Target<?>> listeners =
            Collections.newSetFromMap(new WeakHashMap<>());

    /**
     * Clears all the observers in this object.
     */
    public void clear() {
        listeners.clear();
    }

    @NonNull
    public List<Target<?>> getListeners() {
        return ListUtils.toList(listeners);
    }

    @Override
    public void onStart() {
        // Each event iterates the list that ListUtils.toList builds from the set, not the set
        // itself.
        List<Target<?>> observers = ListUtils.toList(listeners);
        for (Target<?> observer : observers) {
            observer.onStart();
        }
    }

    public void addListener(@NonNull Target<?> listener) {
        listeners.add(listener);
    }

    public void removeListener(@NonNull Target<?> listener) {
        // Removing a target that is not present does nothing.
        listeners.remove(listener);
    }

    @Override
    public void onStop() {
        List<Target<?>> observers = ListUtils.toList(listeners);
        for (Target<?> observer : observers) {
            observer.onStop();
        }
    }

    @Override
    public void onDestroy() {
        List<Target<?>> observers = ListUtils.toList(listeners);
        for (Target<?> observer : observers) {
            observer.onDestroy();
        }
    }
}
