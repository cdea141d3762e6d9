/*
 * A stand-in for the Google Engage SDK (com.google.android.engage:engage-core), which the registry
 * does not serve: only the members the app calls, in the SDK's own names.
 */
package com.google.android.engage.service;

import com.google.android.engage.common.datamodel.RecommendationCluster;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The clusters to publish, replacing those of their type published before. */
public final class PublishRecommendationClustersRequest {
    private final List<RecommendationCluster> clusters;

    PublishRecommendationClustersRequest(List<RecommendationCluster> clusters) {
        this.clusters = Collections.unmodifiableList(clusters);
    }

    public List<RecommendationCluster> getClusters() {
        return clusters;
    }

    public static final class Builder {
        private final List<RecommendationCluster> clusters = new ArrayList<>();

        public Builder addRecommendationCluster(RecommendationCluster cluster) {
            clusters.add(cluster);
            return this;
        }

        public PublishRecommendationClustersRequest build() {
            return new PublishRecommendationClustersRequest(new ArrayList<>(clusters));
        }
    }
}
