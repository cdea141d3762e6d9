package app.collectionvideo;

import gq.d_2;

import ut.z_2;

public final class ModelResolver implements gq.b_2<CollectionVideoApi> {
    /**
     * Builds the service from the given z_2 through the shared factory singleton.
     */
    public static CollectionVideoApi resolve(z_2 retrofit) {
        return d_2.e(CollectionVideoApiFactory.INSTANCE.createService(retrofit));
    }
}
