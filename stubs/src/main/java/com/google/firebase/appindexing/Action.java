/*
 * A stand-in for Firebase App Indexing (com.google.firebase:firebase-appindexing), which the registry
 * does not serve: only the members the app calls. The index and the user actions are kept in memory
 * on the device; nothing is sent anywhere.
 */
package com.google.firebase.appindexing;

/** A user action on a piece of content (name and url). */
public final class Action {
    private final String type;
    private final String name;
    private final String url;

    private Action(String type, String name, String url) {
        this.type = type;
        this.name = name;
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public static final class Builder {
        public static final String VIEW_ACTION = "ViewAction";
        private final String type;
        private String name;
        private String url;

        public Builder(String type) {
            this.type = type;
        }

        public Builder setObject(String name, String url) {
            this.name = name;
            this.url = url;
            return this;
        }

        public Action build() {
            return new Action(type, name, url);
        }
    }
}
