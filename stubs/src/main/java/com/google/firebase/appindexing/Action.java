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
    private final String actionStatus;
    private final String actionToken;

    private Action(String type, String name, String url, String actionStatus, String actionToken) {
        this.type = type;
        this.name = name;
        this.url = url;
        this.actionStatus = actionStatus;
        this.actionToken = actionToken;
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

    public static class Builder {
        public static final String VIEW_ACTION = "ViewAction";
        private final String type;
        private String name;
        private String url;
        private String actionStatus;
        protected String actionToken;

        public Builder(String type) {
            this.type = type;
        }

        public Builder setObject(String name, String url) {
            this.name = name;
            this.url = url;
            return this;
        }

        public Builder setActionStatus(String actionStatus) {
            this.actionStatus = actionStatus;
            return this;
        }

        public Action build() {
            return new Action(type, name, url, actionStatus, actionToken);
        }
    }
}
