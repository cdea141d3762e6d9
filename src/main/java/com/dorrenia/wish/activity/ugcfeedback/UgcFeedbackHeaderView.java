package com.dorrenia.wish.activity.ugcfeedback;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrenia.wish.R;

/**
 * The header of the review-feedback popup: how often the user's reviews were seen, one box per
 * digit, over the interval text and the description. The fired header starts its digits at 0 for
 * the dialog's counter to spin them up; the armed one shows the total and pulses while animated.
 */
public class UgcFeedbackHeaderView extends LinearLayout {
    public enum HeaderTheme {
        YELLOW
    }

    private final LinearLayout content;
    private final LinearLayout digitRow;
    private final TextView viewsLabel;
    private final TextView intervalText;
    private final TextView descriptionText;
    private TextView[] digitViews = new TextView[0];
    private int totalCount;
    private int backgroundColor;
    private int textColor;
    @Nullable
    private ObjectAnimator pulseAnimator;

    public UgcFeedbackHeaderView(@NonNull Context context) {
        this(context, null);
    }

    public UgcFeedbackHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        content = new LinearLayout(context);
        content.setOrientation(VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = dp(16);
        content.setPadding(padding, padding, padding, padding);
        addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        digitRow = new LinearLayout(context);
        digitRow.setGravity(Gravity.CENTER_VERTICAL);
        content.addView(digitRow);
        viewsLabel = new TextView(context);
        viewsLabel.setText(R.string.ugc_feedback_views);
        viewsLabel.setPadding(dp(8), 0, 0, 0);
        intervalText = new TextView(context);
        intervalText.setGravity(Gravity.CENTER);
        content.addView(intervalText);
        descriptionText = new TextView(context);
        descriptionText.setGravity(Gravity.CENTER);
        content.addView(descriptionText);
        setTheme(HeaderTheme.YELLOW);
    }

    public void setTheme(@NonNull HeaderTheme theme) {
        // Yellow is the only theme.
        backgroundColor = getContext().getColor(R.color.ugc_feedback_header_yellow);
        textColor = getContext().getColor(R.color.ugc_feedback_header_yellow_text);
        content.setBackgroundColor(backgroundColor);
        viewsLabel.setTextColor(textColor);
        intervalText.setTextColor(textColor);
        descriptionText.setTextColor(textColor);
        for (TextView digit : digitViews) {
            digit.setTextColor(backgroundColor);
            digit.setBackgroundColor(textColor);
        }
    }

    /** One box per digit of totalViews; the fired header shows 0 in each until the counter runs. */
    public void setup(int totalViews, @Nullable String interval, @Nullable String description, boolean fired) {
        totalCount = Math.max(totalViews, 0);
        String number = Integer.toString(totalCount);
        digitRow.removeAllViews();
        digitViews = new TextView[number.length()];
        for (int i = 0; i < number.length(); i++) {
            TextView digit = new TextView(getContext());
            digit.setTextSize(28);
            digit.setGravity(Gravity.CENTER);
            digit.setTextColor(backgroundColor);
            digit.setBackgroundColor(textColor);
            digit.setText(fired ? "0" : String.valueOf(number.charAt(i)));
            LayoutParams params = new LayoutParams(dp(32), dp(44));
            params.setMargins(dp(2), 0, dp(2), 0);
            digitRow.addView(digit, params);
            digitViews[i] = digit;
        }
        digitRow.addView(viewsLabel);
        intervalText.setText(interval);
        descriptionText.setText(description);
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getNumElements() {
        return digitViews.length;
    }

    public void setDigit(int index, @NonNull String digit) {
        if (index >= 0 && index < digitViews.length) {
            digitViews[index].setText(digit);
        }
    }

    public void setContentVisibility(int visibility) {
        content.setVisibility(visibility);
    }

    /** Pulses the header until stopAnimation or cleanup. */
    public void startAnimation() {
        stopAnimation();
        pulseAnimator = ObjectAnimator.ofPropertyValuesHolder(content,
                PropertyValuesHolder.ofFloat("scaleX", 1f, 1.05f),
                PropertyValuesHolder.ofFloat("scaleY", 1f, 1.05f));
        pulseAnimator.setDuration(600);
        pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        pulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
        pulseAnimator.start();
    }

    public void stopAnimation() {
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
            pulseAnimator = null;
            content.setScaleX(1f);
            content.setScaleY(1f);
        }
    }

    public void cleanup() {
        stopAnimation();
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
