package app.engage;

import tasks.AsyncResult;
import tasks.AsyncResults;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.engage.service.e_2;
import com.google.android.engage.service.h_2;
import com.google.common.util.concurrent.MoreExecutors;

public class ShoppingCartPublisher {
    private final h_2 client;

    @NonNull
    public AsyncResult<Boolean> isAvailable() {
        return client.c().continueOnSuccess(MoreExecutors.a(), AsyncResults::completed);
    }

    @NonNull
    public AsyncResult<Void> publishCart(@NonNull ShoppingCartCluster shoppingCartCluster) {
        return client.d(shoppingCartCluster.buildClusterList()).continueOnSuccess(MoreExecutors.a(), EmptyBundleConverter.INSTANCE);
    }

    @NonNull
    public AsyncResult<Void> publishCluster(@NonNull e_2 request) {
        return client.e(request).continueOnSuccess(MoreExecutors.a(), EmptyBundleConverterAlt.INSTANCE);
    }

    /**
     * Each publisher creates its own client from the given Context.
     */
    public ShoppingCartPublisher(@NonNull Context context) {
        h_2 publishClient = h_2.a(context);

        client = publishClient;
    }
}
