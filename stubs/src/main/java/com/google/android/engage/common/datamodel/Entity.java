/*
 * A stand-in for the Google Engage SDK (com.google.android.engage:engage-core), which the registry
 * does not serve: only the members the app calls, in the SDK's own names.
 */
package com.google.android.engage.common.datamodel;

import java.util.Collections;
import java.util.List;

/** Base of the entities a cluster holds: each has poster images. */
public abstract class Entity {
    private final List<Image> posterImages;

    protected Entity(List<Image> posterImages) {
        this.posterImages = Collections.unmodifiableList(posterImages);
    }

    public List<Image> getPosterImages() {
        return posterImages;
    }
}
