/*
 * Makes a ViewPager whose height wraps its pages instead of filling the parent. A styled string
 * attribute picks one of three modes in the constructor, and first child is the default. onMeasure
 * runs the base measure, re-measures pages under the chosen rule, then measures again with that
 * height fixed. In tallest-seen mode the pager only grows, because the largest height found stays
 * in a field until resetHeightTracking clears it and requests a new layout.
 */
package com.dorrenia.wish.ui.viewpager;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import app.attrs.AttributeIdTable;

public class SafeWrappingViewPager extends SafeViewPager {
    private HeightMode heightMode;
    /**
     * Largest page height measured so far; it is read as the starting maximum only in tallest-seen
     * mode.
     */
    private int tallestSeenHeight;

    private enum HeightMode {
        FIRST_CHILD,
        TALLEST_CHILD,
        TALLEST_SEEN,
    }

    public SafeWrappingViewPager(@NonNull Context context) {
        this(context, null);
    }

    public SafeWrappingViewPager(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        this.heightMode = HeightMode.FIRST_CHILD;
        this.tallestSeenHeight = 0;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AttributeIdTable.SAFE_WRAPPING_VIEW_PAGER);
        // Index 0 is the only entry read from the styled array; an absent, null or unrecognised
        // value leaves the first-child default in place.
        if (typedArray.hasValue(0)) {
            String attr = typedArray.getString(0);
            if (attr != null) {
                int mode;
                switch (attr) {
                    case "tallest_child":
                        mode = 0;
                        break;
                    case "first_child":
                        mode = 1;
                        break;
                    case "tallest_seen":
                        mode = 2;
                        break;
                    default:
                        mode = -1;
                        break;
                }
                if (mode == 0) {
                    this.heightMode = HeightMode.TALLEST_CHILD;
                } else if (mode == 1) {
                    this.heightMode = HeightMode.FIRST_CHILD;
                } else if (mode == 2) {
                    this.heightMode = HeightMode.TALLEST_SEEN;
                }
            }
        }
        // Every branch above falls through to here, so the array is recycled on every path.
        typedArray.recycle();
    }

    /** Forgets the tallest page seen so far, so the pager may shrink to its new pages. */
    public void resetHeightTracking() {
        this.tallestSeenHeight = 0;
        requestLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass supplies the measured height used below as the size hint for each page.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measureSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        boolean isAtMost = measureSpecMode == MeasureSpec.AT_MOST;
        PagerAdapter pagerAdapter = getAdapter();
        if (this.heightMode == HeightMode.TALLEST_SEEN) {
            // Only tallest-seen mode also wraps when the parent imposes no limit; the other modes
            // keep the first pass under UNSPECIFIED or EXACTLY.
            isAtMost = isAtMost || measureSpecMode == MeasureSpec.UNSPECIFIED;
        }
        if (isAtMost) {
            int size = getMeasuredHeight();
            int childCount = getChildCount();
            // With no children the height stays 0, so the pager is fixed at zero height.
            int height = 0;
            if (childCount > 0) {
                if (this.heightMode == HeightMode.FIRST_CHILD) {
                    View firstChild = getChildAt(0);
                    firstChild.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(size, measureSpecMode));
                    height = firstChild.getMeasuredHeight();
                } else if (this.heightMode == HeightMode.TALLEST_CHILD || this.heightMode == HeightMode.TALLEST_SEEN) {
                    // Tallest-seen mode never shrinks below the largest height measured so far
                    int tallestHeight = this.heightMode == HeightMode.TALLEST_SEEN ? this.tallestSeenHeight : 0;
                    int index = 0;
                    while (index < childCount) {
                        View child = getChildAt(index);
                        // Page width is the spec width minus horizontal padding, scaled by the
                        // adapter's page width when that is under 1. For example, 1080 with 40
                        // padding on each side and a 0.5 page width gives 1000 * 0.5 = 500.
                        int firstViewWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
                        float pagerAdapterWidth = pagerAdapter == null ? 1.0f : pagerAdapter.getPageWidth(index);
                        if (pagerAdapterWidth < 1.0f) {
                            firstViewWidth = (int) (((float) firstViewWidth) * pagerAdapterWidth);
                        }
                        child.measure(MeasureSpec.makeMeasureSpec(firstViewWidth, MeasureSpec.getMode(widthMeasureSpec)), MeasureSpec.makeMeasureSpec(size, measureSpecMode));
                        tallestHeight = Math.max(child.getMeasuredHeight(), tallestHeight);
                        index++;
                    }
                    height = tallestHeight;
                    // Also written in tallest-child mode, where it is never read back.
                    this.tallestSeenHeight = height;
                } else {
                    height = size;
                }
            }
            // The second pass pins the chosen height with EXACTLY.
            int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, heightSpec);
        }
    }
}
