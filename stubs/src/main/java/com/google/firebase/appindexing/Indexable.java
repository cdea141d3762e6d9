/*
 * A stand-in for Firebase App Indexing (com.google.firebase:firebase-appindexing), which the registry
 * does not serve: only the members the app calls. The index and the user actions are kept in memory
 * on the device; nothing is sent anywhere.
 */
package com.google.firebase.appindexing;

/** A piece of content of the app that can be indexed (name, url, description). */
public final class Indexable {
    private final String name;
    private final String url;
    private final String description;

    private Indexable(String name, String url, String description) {
        this.name = name;
        this.url = url;
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getDescription() {
        return description;
    }

    public static final class Builder {
        private String name;
        private String url;
        private String description;

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Indexable build() {
            return new Indexable(name, url, description);
        }
    }
}
