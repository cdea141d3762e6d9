/*
 * A stand-in for the Google Engage SDK (com.google.android.engage:engage-core), which the registry
 * does not serve: only the members the app calls, in the SDK's own names.
 */
package com.google.android.engage.service;

import com.google.android.engage.common.datamodel.FeaturedCluster;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The clusters to publish, replacing those of their type published before. */
public final class PublishFeaturedClusterRequest {
    private final List<FeaturedCluster> clusters;

    PublishFeaturedClusterRequest(List<FeaturedCluster> clusters) {
        this.clusters = Collections.unmodifiableList(clusters);
    }

    public List<FeaturedCluster> getClusters() {
        return clusters;
    }

    public static final class Builder {
        private final List<FeaturedCluster> clusters = new ArrayList<>();

        public Builder addFeaturedCluster(FeaturedCluster cluster) {
            clusters.add(cluster);
            return this;
        }

        public PublishFeaturedClusterRequest build() {
            return new PublishFeaturedClusterRequest(new ArrayList<>(clusters));
        }
    }
}
