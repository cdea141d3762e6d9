/*
 * A stand-in for the Google Engage SDK (com.google.android.engage:engage-core), which the registry
 * does not serve: only the members the app calls, in the SDK's own names.
 */
package com.google.android.engage.common.datamodel;

/** A rating: its value out of a maximum, and the count shown beside it. */
public final class Rating {
    private final double currentValue;
    private final double maxValue;
    private final String count;

    Rating(double currentValue, double maxValue, String count) {
        this.currentValue = currentValue;
        this.maxValue = maxValue;
        this.count = count;
    }

    public double getCurrentValue() {
        return currentValue;
    }

    public double getMaxValue() {
        return maxValue;
    }

    public String getCount() {
        return count;
    }

    public static final class Builder {
        private double currentValue;
        private double maxValue;
        private String count;

        public Builder setCurrentValue(double currentValue) {
            this.currentValue = currentValue;
            return this;
        }

        public Builder setMaxValue(double maxValue) {
            this.maxValue = maxValue;
            return this;
        }

        public Builder setCount(String count) {
            this.count = count;
            return this;
        }

        public Rating build() {
            if (maxValue <= 0 || currentValue < 0 || currentValue > maxValue) {
                throw new IllegalArgumentException("Rating must lie between 0 and a positive max value");
            }
            return new Rating(currentValue, maxValue, count);
        }
    }
}
