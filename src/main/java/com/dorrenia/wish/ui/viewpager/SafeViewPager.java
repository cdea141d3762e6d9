/*
 * Extends the stock ViewPager so that page swiping can be switched off at runtime and so that
 * tagged carousel children keep horizontal drags. It also swallows exceptions thrown by the base
 * touch handling or by ending a fake drag. disableSwipe and enableSwipe flip one flag, and both
 * touch methods read it.
 */
package com.dorrenia.wish.ui.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class SafeViewPager extends ViewPager {
    /**
     * False by default; while it is true, neither touch method lets the pager intercept or handle
     * a touch.
     */
    private boolean swipeDisabled;

    public SafeViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public SafeViewPager(Context context) {
        super(context);
    }

    public void disableSwipe() {
        swipeDisabled = true;
    }

    public void enableSwipe() {
        swipeDisabled = false;
    }

    @Override
    protected boolean canScroll(View view, boolean checkV, int dx, int x, int y) {
        // Child views tagged as image carousels consume horizontal scrolls themselves
        boolean scoot = view != this && view.getTag() != null && view.getTag().toString().equals("IMAGE_CAROUSEL");
        // The check applies to the view passed in, whose tag text must equal the string exactly;
        // the pager itself never matches.
        return scoot || super.canScroll(view, checkV, dx, x, y);
    }

    @Override
    public void endFakeDrag() {
        try {
            super.endFakeDrag();
        } catch (Throwable ignored) {
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (isFakeDragging()) {
            return false;
        }
        if (swipeDisabled) {
            return false;
        }
        try {
            boolean result = super.onInterceptTouchEvent(event);
            return result;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            // Short-circuits, so the base handler is not called at all while swiping is disabled.
            return !swipeDisabled && super.onTouchEvent(event);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void setCurrentItem(int item) {
        // The one-argument form is routed to the two-argument one with smooth scrolling requested.
        setCurrentItem(item, true);
    }
}
