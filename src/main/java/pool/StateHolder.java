package pool;

/**
 * The recycled mark of a {@link FactoryPools.Poolable}: the pool sets it on release and clears it on acquire.
 */
public final class StateHolder {
    private volatile boolean isRecycled;

    void setRecycled(boolean isRecycled) {
        this.isRecycled = isRecycled;
    }
}
