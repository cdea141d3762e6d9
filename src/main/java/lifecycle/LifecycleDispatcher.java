package lifecycle;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import observer.LifecycleObserver;
import util.ListUtils;

/**
 * Holds observers weakly and forwards lifecycle events to them.
 */
public final class LifecycleDispatcher implements BottomSheetWrapper {
    /**
     * Weak keys let an observer that nothing else references be collected and drop out without
     * removeListener. Set semantics mean adding an equal observer twice registers it once.
     */
    private final Set<LifecycleObserver<?>> listeners =
            Collections.newSetFromMap(new WeakHashMap<>());

    /**
     * Clears all the observers in this object.
     */
    public void clear() {
        listeners.clear();
    }

    @NonNull
    public List<LifecycleObserver<?>> getListeners() {
        // The order is unspecified, because the underlying weak hash set has no defined iteration
        // order.
        return ListUtils.toList(listeners);
    }

    @Override
    public void onStart() {
        // Loops over the ListUtils.toList result, not the weak set directly. Observers are called
        // in no defined order.
        List<LifecycleObserver<?>> observers = ListUtils.toList(listeners);
        for (LifecycleObserver<?> observer : observers) {
            observer.onStart();
        }
    }

    public void addListener(@NonNull LifecycleObserver<?> listener) {
        listeners.add(listener);
    }

    public void removeListener(@NonNull LifecycleObserver<?> listener) {
        listeners.remove(listener);
    }

    @Override
    public void onStop() {
        List<LifecycleObserver<?>> observers = ListUtils.toList(listeners);
        for (LifecycleObserver<?> observer : observers) {
            observer.onStop();
        }
    }

    @Override
    public void onDestroy() {
        List<LifecycleObserver<?>> observers = ListUtils.toList(listeners);
        for (LifecycleObserver<?> observer : observers) {
            observer.onDestroy();
        }
    }
}
