package com.dorrenia.wish.ui.views.incentives.rewards_dashboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrenia.wish.R;
import com.dorrenia.wish.api_models.incentives.rewards_dashboard.WishRedeemableRewardItem;
import com.dorrenia.wish.ui.text.ThemedTextView;

/**
 * One reward as a row: its title. A click listener makes the row a button; null leaves it plain.
 */
public class RewardsRowItem extends LinearLayout {
    private final ThemedTextView titleText;

    public RewardsRowItem(@NonNull Context context) {
        this(context, null);
    }

    public RewardsRowItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int padding = getResources().getDimensionPixelSize(R.dimen.sixteen_padding);
        setPadding(padding, padding, padding, padding);
        titleText = new ThemedTextView(context);
        addView(titleText);
    }

    public void setItem(@NonNull WishRedeemableRewardItem item, @Nullable View.OnClickListener clickListener) {
        titleText.setText(item.getDialogTitle());
        setOnClickListener(clickListener);
        setClickable(clickListener != null);
    }
}
