/*
 * A stand-in for the Google Engage SDK (com.google.android.engage:engage-core), which the registry
 * does not serve: only the members the app calls. The app (app.engage.ShoppingCartCluster) builds
 * one from its cart and hands it to the publish client.
 */
package com.google.android.engage.service;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The clusters of one publish request, in the order they were added. */
public final class ClusterList {
    private final List<Object> clusters;

    ClusterList(List<Object> clusters) {
        this.clusters = Collections.unmodifiableList(clusters);
    }

    public List<Object> getClusters() {
        return clusters;
    }

    public static final class Builder {
        private final List<Object> clusters = new ArrayList<>();

        public Builder addCluster(Object cluster) {
            clusters.add(cluster);
            return this;
        }

        public ClusterList build() {
            return new ClusterList(new ArrayList<>(clusters));
        }
    }
}
