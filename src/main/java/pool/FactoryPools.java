/*
 * Builds object pools that create an instance whenever the underlying pool is empty and reset each
 * instance as it is returned. Every public creator wraps a SynchronizedPool of a given capacity in
 * a FactoryPool, which pairs it with a Factory and a Resetter. In a FactoryPool, acquire takes a
 * pooled object or creates one, and release resets the object before handing it back. List pools
 * clear each list on release. Pools of Poolable objects use a resetter that does nothing; instead,
 * their StateHolder is flagged as recycled on release and as not recycled on acquire.
 */
package pool;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools.Pool;
import androidx.core.util.Pools.SynchronizedPool;

import java.util.ArrayList;
import java.util.List;

public final class FactoryPools {
    private static final String TAG = "FactoryPools";

    /**
     * The resetter holds no state, so this single instance serves every element type through the
     * unchecked cast in noOpResetter.
     */
    private static final Resetter<Object> NOOP_RESETTER = new Resetter<Object>() {
        @Override
        public void reset(@NonNull Object object) {
            // Do nothing.
        }
    };

    public interface Poolable {
        @NonNull
        StateHolder getStateHolder();
    }

    @NonNull
    public static <T extends Poolable> Pool<T> createBoundedPool(int maxSize, @NonNull Factory<T> factory) {
        return createPool(new SynchronizedPool<T>(maxSize), factory);
    }

    @NonNull
    public static <T> Pool<List<T>> createDefaultListPool() {
        // The default capacity is 20 lists; once 20 are held, release returns false and the pool
        // does not keep further lists.
        return createListPool(20);
    }

    @NonNull
    public static <T> Pool<List<T>> createListPool(int maxSize) {
        return createPoolWith(new SynchronizedPool<List<T>>(maxSize),
                new Factory<List<T>>() {
                    @Override
                    @NonNull
                    public List<T> create() {
                        return new ArrayList<>();
                    }
                },
                new Resetter<List<T>>() {
                    @Override
                    public void reset(@NonNull List<T> object) {
                        object.clear();
                    }
                });
    }

    @NonNull
    private static <T extends Poolable> Pool<T> createPool(@NonNull Pool<T> pool, @NonNull Factory<T> factory) {
        return createPoolWith(pool, factory, FactoryPools.<T>noOpResetter());
    }

    @NonNull
    private static <T> Pool<T> createPoolWith(@NonNull Pool<T> pool,
                                                @NonNull Factory<T> factory,
                                                @NonNull Resetter<T> resetter) {
        return new FactoryPool<>(pool, factory, resetter);
    }

    @NonNull
    private static <T> Resetter<T> noOpResetter() {
        return (Resetter<T>) NOOP_RESETTER;
    }

    private static final class FactoryPool<T> implements Pool<T> {
        private final Pool<T> pool;
        private final Factory<T> factory;
        private final Resetter<T> resetter;

        FactoryPool(@NonNull Pool<T> pool,
                    @NonNull Factory<T> factory,
                    @NonNull Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public boolean release(@NonNull T instance) {
            if (instance instanceof Poolable) {
                ((Poolable)instance).getStateHolder().setRecycled(true);
            }
            resetter.reset(instance);
            // The reset runs before the object re-enters the pool, so the next acquire sees a
            // cleared object. The result is the inner pool's: false when it is full.
            // SynchronizedPool throws IllegalStateException if the same instance is released
            // twice, and by then the reset has already run.
            return pool.release(instance);
        }

        @Override
        public T acquire() {
            T result = pool.acquire();
            // An empty pool is not an error: a new instance is made, so acquire returns null only
            // if the factory does.
            if (result == null) {
                result = factory.create();
                if (Log.isLoggable(TAG, Log.VERBOSE)) {
                    Log.v(TAG, "Created new " + result.getClass());
                }
            }
            if (result instanceof Poolable) {
                ((Poolable)result).getStateHolder().setRecycled(false);
            }
            return result;
        }
    }

    public interface Factory<T> {
        T create();
    }

    public interface Resetter<T> {
        void reset(@NonNull T object);
    }
}
