/*
 * A stand-in for the Google Engage SDK (com.google.android.engage:engage-core), which the registry
 * does not serve: only the members the app calls, in the SDK's own names.
 */
package com.google.android.engage.service;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/** Names the cluster types (1 recommendation, 2 featured, 4 shopping cart) to delete. */
public final class DeleteClustersRequest {
    private final Set<Integer> clusterTypes;

    DeleteClustersRequest(Set<Integer> clusterTypes) {
        this.clusterTypes = Collections.unmodifiableSet(clusterTypes);
    }

    public Set<Integer> getClusterTypes() {
        return clusterTypes;
    }

    public static final class Builder {
        private final Set<Integer> clusterTypes = new LinkedHashSet<>();

        public Builder addClusterType(int clusterType) {
            clusterTypes.add(clusterType);
            return this;
        }

        public DeleteClustersRequest build() {
            if (clusterTypes.isEmpty()) throw new IllegalArgumentException("No cluster type to delete");
            return new DeleteClustersRequest(new LinkedHashSet<>(clusterTypes));
        }
    }
}
