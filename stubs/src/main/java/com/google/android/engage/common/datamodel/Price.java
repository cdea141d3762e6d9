/*
 * A stand-in for the Google Engage SDK (com.google.android.engage:engage-core), which the registry
 * does not serve: only the members the app calls, in the SDK's own names.
 */
package com.google.android.engage.common.datamodel;

/** A price as shown: the current one and, optionally, the struck-through one. */
public final class Price {
    private final String currentPrice;
    private final String strikethroughPrice;

    Price(String currentPrice, String strikethroughPrice) {
        this.currentPrice = currentPrice;
        this.strikethroughPrice = strikethroughPrice;
    }

    public String getCurrentPrice() {
        return currentPrice;
    }

    public String getStrikethroughPrice() {
        return strikethroughPrice;
    }

    public static final class Builder {
        private String currentPrice;
        private String strikethroughPrice;

        public Builder setCurrentPrice(String currentPrice) {
            this.currentPrice = currentPrice;
            return this;
        }

        public Builder setStrikethroughPrice(String strikethroughPrice) {
            this.strikethroughPrice = strikethroughPrice;
            return this;
        }

        public Price build() {
            if (currentPrice == null || currentPrice.isEmpty()) throw new IllegalArgumentException("Current price is required");
            return new Price(currentPrice, strikethroughPrice);
        }
    }
}
