/*
 * A stand-in for the Google Engage SDK (com.google.android.engage:engage-core), which the registry
 * does not serve: only the members the app calls, in the SDK's own names.
 */
package com.google.android.engage.shopping.datamodel;

import android.net.Uri;

import com.google.android.engage.common.datamodel.Entity;
import com.google.android.engage.common.datamodel.Image;
import com.google.android.engage.common.datamodel.Price;
import com.google.android.engage.common.datamodel.Rating;

import java.util.ArrayList;
import java.util.List;

/** One product shown in a cluster, opened by its action link. */
public final class ShoppingEntity extends Entity {
    private final Uri actionLinkUri;
    private final String title;
    private final String callout;
    private final Price price;
    private final Rating rating;

    ShoppingEntity(Builder builder) {
        super(builder.posterImages);
        actionLinkUri = builder.actionLinkUri;
        title = builder.title;
        callout = builder.callout;
        price = builder.price;
        rating = builder.rating;
    }

    public Uri getActionLinkUri() {
        return actionLinkUri;
    }

    public String getTitle() {
        return title;
    }

    public String getCallout() {
        return callout;
    }

    public Price getPrice() {
        return price;
    }

    public Rating getRating() {
        return rating;
    }

    public static final class Builder {
        private final List<Image> posterImages = new ArrayList<>();
        private Uri actionLinkUri;
        private String title;
        private String callout;
        private Price price;
        private Rating rating;

        public Builder addPosterImage(Image image) {
            posterImages.add(image);
            return this;
        }

        public Builder setActionLinkUri(Uri actionLinkUri) {
            this.actionLinkUri = actionLinkUri;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setCallout(String callout) {
            this.callout = callout;
            return this;
        }

        public Builder setPrice(Price price) {
            this.price = price;
            return this;
        }

        public Builder setRating(Rating rating) {
            this.rating = rating;
            return this;
        }

        public ShoppingEntity build() {
            if (actionLinkUri == null) throw new IllegalArgumentException("Action link uri is required");
            if (posterImages.isEmpty()) throw new IllegalArgumentException("Poster images are required");
            return new ShoppingEntity(this);
        }
    }
}
