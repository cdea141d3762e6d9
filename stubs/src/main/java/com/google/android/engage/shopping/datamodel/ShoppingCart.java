/*
 * A stand-in for the Google Engage SDK (com.google.android.engage:engage-core), which the registry
 * does not serve: only the members the app calls, in the SDK's own names.
 */
package com.google.android.engage.shopping.datamodel;

import android.net.Uri;

import com.google.android.engage.common.datamodel.Image;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The user's cart: its item count, some item images, and the link that opens it. */
public final class ShoppingCart {
    private final Uri actionLinkUri;
    private final int numberOfItems;
    private final List<Image> posterImages;

    ShoppingCart(Builder builder) {
        actionLinkUri = builder.actionLinkUri;
        numberOfItems = builder.numberOfItems;
        posterImages = Collections.unmodifiableList(new ArrayList<>(builder.posterImages));
    }

    public Uri getActionLinkUri() {
        return actionLinkUri;
    }

    public int getNumberOfItems() {
        return numberOfItems;
    }

    public List<Image> getPosterImages() {
        return posterImages;
    }

    public static final class Builder {
        private final List<Image> posterImages = new ArrayList<>();
        private Uri actionLinkUri;
        private int numberOfItems;

        public Builder addPosterImages(List<Image> images) {
            posterImages.addAll(images);
            return this;
        }

        public Builder setActionLinkUri(Uri actionLinkUri) {
            this.actionLinkUri = actionLinkUri;
            return this;
        }

        public Builder setNumberOfItems(int numberOfItems) {
            this.numberOfItems = numberOfItems;
            return this;
        }

        public ShoppingCart build() {
            if (actionLinkUri == null) throw new IllegalArgumentException("Action link uri is required");
            return new ShoppingCart(this);
        }
    }
}
