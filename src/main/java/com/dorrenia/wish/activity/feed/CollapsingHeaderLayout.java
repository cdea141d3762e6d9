/*
 * Feed header view that fades a collapsed view in as the header scrolls away. When collapsing is
 * enabled, it inflates a container with expanded and collapsed frames and an overlay. Subclasses
 * call attachViews to place their two views. onOffsetChanged then turns a scroll offset into a
 * progress from 0 to 1, which goes through the interpolator to set the collapsed view's alpha and
 * clickability. Clicks reset the progress to zero before the listener runs.
 */
package com.dorrenia.wish.activity.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.dorrenia.wish.R;

/**
 * Wrapper view that collapses from the expanded view to the collapsed view.
 */
public abstract class CollapsingHeaderLayout extends FeedItemView {
    /**
     * Maps collapse progress to the collapsed view's alpha. It is the identity mapping until
     * setInterpolator replaces it.
     */
    private HeaderInterpolator interpolator;
    private FrameLayout expandedContainer;
    private FrameLayout collapsedContainer;
    private View overlayView;
    private View expandedView;
    private View collapsedView;
    /**
     * A value of -1 means the expanded view has not been measured yet. Any measured value,
     * including 0, is kept, and measuring never runs again.
     */
    private int cachedExpandedHeight = -1;

    public interface HeaderInterpolator {
        float interpolate(float p1);
    }

    public static class IdentityInterpolator implements HeaderInterpolator {
        @Override
        public float interpolate(float percentCollapsed) {
            return percentCollapsed;
        }
    }

    public CollapsingHeaderLayout(@NonNull Context context) {
        this(context, null);
    }

    public CollapsingHeaderLayout(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CollapsingHeaderLayout(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(@NonNull Context context) {
        // This check runs during construction. If it returns false, the containers stay null and
        // attachViews only records the views.
        if (isCollapsingEnabled()) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View containerView = inflater.inflate(R.layout.collapsing_header_container, this);

            expandedContainer =
                    containerView.findViewById(R.id.collapsing_header_expanded_container);
            collapsedContainer =
                    containerView.findViewById(R.id.collapsing_header_collapsed_container);
            overlayView = containerView.findViewById(R.id.collapsing_header_collapsed_overlay);
        }
        interpolator = new IdentityInterpolator();
        // Passing null still goes through the override below, so with collapsing enabled a click
        // resets the progress even when no listener is set.
        setOnClickListener(null);
    }

    /**
     * Returns the View that should be displayed when the header is expanded.
     */
    @NonNull
    public abstract View getExpandedView();

    /**
     * Returns the View that should be displayed when the header is collapsed.
     */
    @NonNull
    public abstract View getCollapsedView();

    /**
     * Returns true if the collapsing header transition should be enabled.
     */
    public boolean isCollapsingEnabled() {
        return true;
    }

    public void setOverlayProgress(float progress) {
        // Before attachViews has run, collapsedView is null and progress changes have no effect.
        if (collapsedView != null) {
            float alpha = interpolator.interpolate(progress);
            collapsedView.setAlpha(alpha);
            // The collapsed view accepts clicks only once alpha is above 0.25. With the identity
            // interpolator, a progress of 0.3 makes it clickable and 0.2 does not.
            collapsedView.setClickable(alpha > 0.25f);
        }
    }

    /**
     * The sign of the offset is ignored. For example, an offset of -150 with an expanded height of
     * 300 gives progress 0.5, and -450 gives 1.5, which is capped at 1.0.
     */
    public void onOffsetChanged(int offset) {
        float totalCollapsingDistance = Math.abs(offset);
        float totalExpandedHeight = (float) getExpandedView().getHeight();
        // A height of 0 usually means the view is not laid out yet, so the height falls back to
        // the cached measured height.
        if ((int) totalExpandedHeight == 0) {
            totalExpandedHeight =
                    (float) Math.max((int) totalExpandedHeight, getCachedExpandedMeasuredHeight());
        }
        if ((int) totalExpandedHeight == 0) {
            // The expanded view has no height, so no progress can be computed
            setOverlayProgress(0);
        } else {
            setOverlayProgress(Math.min(totalCollapsingDistance / totalExpandedHeight * 1.0f, 1.0f));
        }
    }

    private int getCachedExpandedMeasuredHeight() {
        if (cachedExpandedHeight == -1) {
            // Measuring with 0 specs means UNSPECIFIED, so the result is the view's natural
            // height.
            getExpandedView().measure(0, 0);
            cachedExpandedHeight = getExpandedView().getMeasuredHeight();
        }
        return cachedExpandedHeight;
    }

    /**
     * Subclasses call this after their views exist. It stores both views and, when the containers
     * exist, places them.
     */
    protected final void attachViews(boolean collapseImmediately) {
        expandedView = getExpandedView();
        collapsedView = getCollapsedView();
        if (isCollapsingEnabled()
                && expandedContainer != null
                && collapsedContainer != null) {
            // Clearing both containers first means a second call replaces the views instead of
            // stacking them.
            expandedContainer.removeAllViews();
            collapsedContainer.removeAllViews();

            if (collapseImmediately) {
                // The overlay is only made visible here and is never hidden again by this method.
                overlayView.setVisibility(View.VISIBLE);
            }
            expandedContainer.addView(expandedView);
            collapsedContainer.addView(collapsedView);
        }
        // Resetting to zero leaves the collapsed view fully transparent and not clickable after
        // each attach.
        setOverlayProgress(0);
    }

    public void setInterpolator(@NonNull HeaderInterpolator interpolator) {
        this.interpolator = interpolator;
    }

    @Override
    public void setOnClickListener(final OnClickListener clickListener) {
        if (!isCollapsingEnabled()) {
            super.setOnClickListener(clickListener);
        } else {
            // The given listener is wrapped so the header returns to the expanded look before the
            // listener's own action.
            super.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(@NonNull View view) {
                    setOverlayProgress(0);
                    if (clickListener != null) {
                        clickListener.onClick(view);
                    }
                }
            });
        }
    }
}
