package app.pdp.state;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GarrofenViewModelClassKey implements Factory<String> {
    @Override
    public String get() {
        return getObject();
    }

    /**
     * The name comes from GarrofenViewModelClassName and is handed through Preconditions.checkNotNullFromProvides.
     */
    public static String getObject() {
        return Preconditions.checkNotNullFromProvides(GarrofenViewModelClassName.getViewModelClassName());
    }
}
