/*
 * A stand-in for the Google Engage SDK (com.google.android.engage:engage-core), which the registry
 * does not serve: only the members the app calls, in the SDK's own names.
 */
package com.google.android.engage.common.datamodel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The one featured entity row. */
public final class FeaturedCluster {
    private final List<Entity> entities;


    FeaturedCluster(Builder builder) {
        entities = Collections.unmodifiableList(new ArrayList<>(builder.entities));

    }

    public List<Entity> getEntities() {
        return entities;
    }


    public static final class Builder {
        private final List<Entity> entities = new ArrayList<>();

        public Builder addEntity(Entity entity) {
            entities.add(entity);
            return this;
        }

        public FeaturedCluster build() {
            return new FeaturedCluster(this);
        }
    }
}
