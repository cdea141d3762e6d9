package com.dorrenia.wish.activity.productdetails;

import androidx.annotation.Nullable;

import analytics.EventLogger;

/**
 * The filter chips of the ratings screens. A request sends mFilterType and mRatingValue; ALL sends
 * neither. Filters of different categories stack: a star filter gives the rating value and the
 * other filter the type (see RatingsViewModel.requestPage).
 */
public enum RatingFilter {
    ALL(null, 0, Category.SORT, EventLogger.TrackingEvent.CLICK_REVIEW_FILTER_ALL),
    MOST_HELPFUL("helpful", 0, Category.SORT, EventLogger.TrackingEvent.CLICK_MOBILE_SORT_MODE),
    MOST_RECENT("recent", 0, Category.TYPE, EventLogger.TrackingEvent.CLICK_MOBILE_SORT_MODE),
    TOP("top", 0, Category.TYPE, EventLogger.TrackingEvent.CLICK_REVIEW_FILTER_TOP),
    PHOTO("photo", 0, Category.TYPE, EventLogger.TrackingEvent.CLICK_REVIEW_FILTER_PHOTO),
    RATING_1("rating", 1, Category.STARS, EventLogger.TrackingEvent.CLICK_REVIEW_FILTER_STAR_1),
    RATING_2("rating", 2, Category.STARS, EventLogger.TrackingEvent.CLICK_REVIEW_FILTER_STAR_2),
    RATING_3("rating", 3, Category.STARS, EventLogger.TrackingEvent.CLICK_REVIEW_FILTER_STAR_3),
    RATING_4("rating", 4, Category.STARS, EventLogger.TrackingEvent.CLICK_REVIEW_FILTER_STAR_4),
    RATING_5("rating", 5, Category.STARS, EventLogger.TrackingEvent.CLICK_REVIEW_FILTER_STAR_5);

    public enum Category {
        SORT,
        TYPE,
        STARS
    }

    @Nullable
    public final String mFilterType;
    public final int mRatingValue;
    public final EventLogger.TrackingEvent mLogEvent;
    private final Category mCategory;

    RatingFilter(@Nullable String filterType, int ratingValue, Category category, EventLogger.TrackingEvent logEvent) {
        mFilterType = filterType;
        mRatingValue = ratingValue;
        mCategory = category;
        mLogEvent = logEvent;
    }

    public Category category() {
        return mCategory;
    }

    /**
     * True for a star filter: stacked with another filter, it is the one whose rating value is
     * sent.
     */
    public boolean isSelected() {
        return mCategory == Category.STARS;
    }

    /**
     * The filters a screen opens with (ALL, MOST_HELPFUL) keep the list where it is.
     */
    public boolean shouldScrollToRatings() {
        return mCategory != Category.SORT;
    }
}
