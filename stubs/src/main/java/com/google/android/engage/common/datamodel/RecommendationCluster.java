/*
 * A stand-in for the Google Engage SDK (com.google.android.engage:engage-core), which the registry
 * does not serve: only the members the app calls, in the SDK's own names.
 */
package com.google.android.engage.common.datamodel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A titled row of recommended entities. */
public final class RecommendationCluster {
    private final List<Entity> entities;
    private final String title;
    private final String subtitle;

    RecommendationCluster(Builder builder) {
        entities = Collections.unmodifiableList(new ArrayList<>(builder.entities));
        title = builder.title;
        subtitle = builder.subtitle;
    }

    public List<Entity> getEntities() {
        return entities;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public static final class Builder {
        private final List<Entity> entities = new ArrayList<>();

        private String title;
        private String subtitle;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public Builder addEntity(Entity entity) {
            entities.add(entity);
            return this;
        }

        public RecommendationCluster build() {
            return new RecommendationCluster(this);
        }
    }
}
