package app.loader;

import gq.b_2;
import gq.d_2;

import ut.z_2;

public final class ModelLoader implements b_2<UnlockPromoApi> {
    /**
     * Builds the service from the given z_2 through the shared factory singleton.
     */
    public static UnlockPromoApi resolve(z_2 retrofit) {
        return d_2.e(UnlockPromoApiFactory.INSTANCE.createService(retrofit));
    }
}
