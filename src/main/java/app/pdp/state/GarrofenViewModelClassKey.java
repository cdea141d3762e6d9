package app.pdp.state;

import gq.b_2;
import gq.d_2;

public final class GarrofenViewModelClassKey implements b_2<String> {
    /**
     * The name comes from GarrofenViewModelClassName and is handed through d_2.e.
     */
    public static String getObject() {
        return d_2.e(GarrofenViewModelClassName.getViewModelClassName());
    }
}
