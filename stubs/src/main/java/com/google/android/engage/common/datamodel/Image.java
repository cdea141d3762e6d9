/*
 * A stand-in for the Google Engage SDK (com.google.android.engage:engage-core), which the registry
 * does not serve: only the members the app calls, in the SDK's own names.
 */
package com.google.android.engage.common.datamodel;

import android.net.Uri;

/** An image of an entity: its address and size in pixels. */
public final class Image {
    private final Uri imageUri;
    private final int widthInPixel;
    private final int heightInPixel;

    Image(Builder builder) {
        imageUri = builder.imageUri;
        widthInPixel = builder.widthInPixel;
        heightInPixel = builder.heightInPixel;
    }

    public Uri getImageUri() {
        return imageUri;
    }

    public int getImageWidthInPixel() {
        return widthInPixel;
    }

    public int getImageHeightInPixel() {
        return heightInPixel;
    }

    public static final class Builder {
        private Uri imageUri;
        private int widthInPixel;
        private int heightInPixel;

        public Builder setImageUri(Uri imageUri) {
            this.imageUri = imageUri;
            return this;
        }

        public Builder setImageWidthInPixel(int widthInPixel) {
            this.widthInPixel = widthInPixel;
            return this;
        }

        public Builder setImageHeightInPixel(int heightInPixel) {
            this.heightInPixel = heightInPixel;
            return this;
        }

        public Image build() {
            if (imageUri == null) throw new IllegalArgumentException("Image uri is required");
            return new Image(this);
        }
    }
}
