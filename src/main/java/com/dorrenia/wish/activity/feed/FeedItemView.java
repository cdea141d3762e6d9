/*
 * Base FrameLayout for feed items, with visibility hooks. ProductFeedPagerAdapter calls onShown
 * and onHidden on custom headers when the feed resumes or pauses. reset is an optional hook that
 * does nothing by default.
 */
package com.dorrenia.wish.activity.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public abstract class FeedItemView extends FrameLayout {
    public FeedItemView(@NonNull Context context) {
        super(context);
    }

    public FeedItemView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedItemView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void onShown();

    public abstract void onHidden();

    public void reset() {
        // override to perform custom resetting behavior
    }
}
