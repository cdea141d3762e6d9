/*
 * A stand-in for the Google Engage SDK (com.google.android.engage:engage-core), which the registry
 * does not serve: only the members the app calls, in the SDK's own names.
 */
package com.google.android.engage.service;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Publishes the app's clusters to the Engage service of the device's app store. The service is
 * there only when the store answers its bind action; without it every call fails with
 * ERROR_CODE_SERVICE_NOT_FOUND, as on a device without the store.
 */
public class AppEngagePublishClient {
    static final String BIND_ACTION = "com.google.android.engage.BIND_APP_ENGAGE_SERVICE";
    static final String STORE_PACKAGE = "com.android.vending";

    private final Context context;

    public AppEngagePublishClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private boolean hasService() {
        Intent intent = new Intent(BIND_ACTION).setPackage(STORE_PACKAGE);
        PackageManager packageManager = context.getPackageManager();
        return packageManager != null && !packageManager.queryIntentServices(intent, 0).isEmpty();
    }

    private Task<Void> send(Object request) {
        if (request == null) return Tasks.forException(new IllegalArgumentException("request is null"));
        if (!hasService()) {
            return Tasks.forException(new AppEngageException(AppEngageException.ERROR_CODE_SERVICE_NOT_FOUND, "Engage service not found"));
        }
        // The store's service is bound through the real SDK only; this stand-in hands nothing on.
        return Tasks.forException(new AppEngageException(AppEngageException.ERROR_CODE_SERVICE_NOT_FOUND, "Engage service is not bound by this stand-in"));
    }

    public Task<Boolean> isServiceAvailable() {
        return Tasks.forResult(hasService());
    }

    public Task<Void> publishRecommendationClusters(PublishRecommendationClustersRequest request) {
        return send(request);
    }

    public Task<Void> publishFeaturedCluster(PublishFeaturedClusterRequest request) {
        return send(request);
    }

    public Task<Void> deleteClusters(DeleteClustersRequest request) {
        return send(request);
    }

    public Task<Void> publishClusters(ClusterList clusterList) {
        return send(clusterList);
    }

    public Task<Void> updatePublishStatus(PublishStatusRequest request) {
        return send(request);
    }
}
