package com.dorrenia.wish.activity.productdetails;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.dorrenia.wish.R;

/**
 * One filter chip of the ratings screens: the filter's label, with its count when shown. A checked
 * chip is filled dark with white text, an unchecked one is outlined.
 */
public class RatingFilterView extends AppCompatTextView {
    private static final int CHECKED_COLOR = Color.rgb(0x19, 0x2A, 0x32);
    private static final int UNCHECKED_COLOR = Color.WHITE;
    private static final int OUTLINE_COLOR = Color.rgb(0xB0, 0xBE, 0xC5);

    private RatingFilter filterType = RatingFilter.ALL;
    private long count;
    private boolean showCount;
    private boolean checked;

    public RatingFilterView(@NonNull Context context) {
        super(context);
        int padding = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        setPadding(padding * 2, padding, padding * 2, padding);
        setGravity(Gravity.CENTER);
        updateText();
        updateBackground();
    }

    @NonNull
    public RatingFilter getFilterType() {
        return filterType;
    }

    public void setFilterType(@NonNull RatingFilter filterType) {
        this.filterType = filterType;
        updateText();
    }

    public void setCount(long count) {
        this.count = count;
        updateText();
    }

    public void setShowCount(boolean showCount) {
        this.showCount = showCount;
        updateText();
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        updateBackground();
    }

    private String getLabel() {
        switch (filterType) {
            case MOST_HELPFUL:
                return getContext().getString(R.string.rating_filter_most_helpful);
            case MOST_RECENT:
                return getContext().getString(R.string.rating_filter_most_recent);
            case TOP:
                return getContext().getString(R.string.rating_filter_top);
            case PHOTO:
                return getContext().getString(R.string.rating_filter_photo);
            case RATING_1:
            case RATING_2:
            case RATING_3:
            case RATING_4:
            case RATING_5:
                return getContext().getString(R.string.rating_filter_stars, filterType.mRatingValue);
            default:
                return getContext().getString(R.string.rating_filter_all);
        }
    }

    private void updateText() {
        String label = getLabel();
        setText(showCount ? getContext().getString(R.string.rating_filter_count, label, count) : label);
    }

    private void updateBackground() {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
        background.setColor(checked ? CHECKED_COLOR : UNCHECKED_COLOR);
        background.setStroke(2, checked ? CHECKED_COLOR : OUTLINE_COLOR);
        setBackground(background);
        setTextColor(checked ? Color.WHITE : CHECKED_COLOR);
    }
}
